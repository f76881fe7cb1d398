/*
 * Plays one video from the "media" extra in an embedded YouTube player. onCreate starts the player
 * view with the API key resource and this activity as listener. onInitializationSuccess then cues
 * the id taken from the media URL.
 */
package nl.pribetec.pba.ui.activities;

import android.os.Bundle;
import android.view.Window;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import nl.pribetec.pba.R;
import nl.pribetec.pba.dto.MediaDto;
import nl.pribetec.pba.utils.Utils;

public class YoutubeVideoActivity extends YouTubeFailureRecoveryActivity {

	protected MediaDto video;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_video);

		// Without the extra the player is never initialized and video stays null.
		if (getIntent().hasExtra("media")) {
			video = (MediaDto) this.getIntent().getSerializableExtra("media");
			YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
			youTubeView.initialize(getString(R.string.google_api_key), this);
		}

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its own state, so the video is cued only on a fresh start.
		if (!wasRestored) {
			player.cueVideo(Utils.getVideoId(this.video.getUrl()));
		}

	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}
}
