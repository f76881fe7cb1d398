/*
 * Plays one track. onCreate reads the "media" extra, shows its title and hands its URL to a
 * MediaPlayer prepared asynchronously, so buffering stays off the main thread and playback starts
 * from the prepared callback. Any failure, at setup or later while streaming, shows the same
 * alert, and the player is released when the screen is destroyed.
 */
package nl.pribetec.pba.ui.activities;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.io.IOException;

import nl.pribetec.pba.R;
import nl.pribetec.pba.dto.MediaDto;

/**
 * Streams the MediaDto passed under "media" as soon as the player is prepared.
 */
public final class PlayMusicActivity extends AbstractActivity {

	private MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play_music);
		findViewById(R.id.btnSettings).setVisibility(View.GONE);
		showTitle(R.string.partymedia_party_music);

		// The intent must carry the media; its title and URL are read unchecked.
		MediaDto media = (MediaDto) getIntent().getSerializableExtra("media");
		((TextView) findViewById(R.id.txtAudioName)).setText(media.getTitle());

		player = new MediaPlayer();
		// Set before the data source and prepare, so the stream plays as music.
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				showAlertDialog(PlayMusicActivity.this, getString(R.string.error_player));
				// Returning true marks the error handled, so the player does not also call a
				// completion listener.
				return true;
			}
		});
		try {
			player.setDataSource(media.getUrl());
			player.prepareAsync();
		} catch (IOException | IllegalArgumentException | IllegalStateException e) {
			showAlertDialog(this, getString(R.string.error_player));
		}
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			// Frees the native player whether it is preparing, playing or failed.
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}
