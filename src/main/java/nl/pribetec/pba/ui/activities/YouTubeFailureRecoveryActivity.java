/*
 * Base for screens that show a YouTube player; subclasses supply the player view or fragment
 * through getYouTubePlayerProvider and initialize it with this activity as listener. A recoverable
 * failure opens the library's recovery dialog. When that dialog returns, the provider is
 * initialized again with the google_api_key string. Other failures show as a toast.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import nl.pribetec.pba.R;

/**
 * Shows the player's recovery dialog on a recoverable init failure and retries once it returns.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	/**
	 * Request code that lets onActivityResult tell the dialog's return from other results.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			Toast.makeText(this, errorReason.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// Retries whatever resultCode the dialog reports.
			getYouTubePlayerProvider().initialize(getString(R.string.google_api_key), this);
		}
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
