/*
 * Settings menu screen whose three handlers each open one sub-screen: profile, notifications or
 * about.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import nl.pribetec.pba.R;

public final class SettingsActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings);
		showTitle(R.string.settings);

		initMenu();
	}

	/**
	 * The unused View parameter gives these methods the signature a layout's onClick attribute
	 * needs.
	 */
	public void showProfile(View view) {
		startActivity(new Intent(this, ProfileActivity.class));
	}

	public void showNotifications(View view) {
		startActivity(new Intent(this, NotificationsActivity.class));
	}

	public void showAbout(View view) {
		startActivity(new Intent(this, AboutActivity.class));
	}
}
