// Stand-in for the YouTube Android Player API view: initialize succeeds at once with a player that only
// keeps the cued video id (getCuedVideoId); nothing is played or shown.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

	private String cuedVideoId;

	public YouTubePlayerView(Context context) {
		super(context);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// Succeeds at once on the caller's thread and ignores developerKey; the library binds to
		// the YouTube app and answers asynchronously.
		listener.onInitializationSuccess(this, videoId -> cuedVideoId = videoId, false);
	}

	public String getCuedVideoId() {
		return cuedVideoId;
	}
}
