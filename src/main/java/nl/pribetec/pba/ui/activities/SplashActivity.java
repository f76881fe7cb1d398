/*
 * Launch screen that logs the app in on each resume and then leaves for good. A passing network
 * pre-check starts loginApp, and success opens PartiesActivity. Failure or no network opens
 * PartiesActivity when credentials are saved, and LoginActivity otherwise.
 */
package nl.pribetec.pba.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.bugsense.trace.BugSenseHandler;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;

public class SplashActivity extends AbstractActivity {

	private static final long TIMEOUT = 3000;
	private long startTime = System.currentTimeMillis();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BugSenseHandler.initAndStartSession(this, "BUGSENSE_API_KEY");

		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		

		startTime = System.currentTimeMillis();

	}

	@Override
	public void onFailedPBAOrganisationAndUserLogin() {
		if (PBAApp.getInstance().userCredentialsSaved()) {
			this.showPartiesActivity();
		} else {
			showLoginActivity();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (preCheckNetworkCall(true)) {
			loginApp();
		} else {
			onFailedPBAOrganisationAndUserLogin();
		}

		
	}

	private void showLoginActivity() {
		startServices();
		// Both routes start services and finish the splash before starting the next screen, so
		// back does not return here.
		SplashActivity.this.finish();
		SplashActivity.this.startActivity(new Intent(SplashActivity.this,
				LoginActivity.class));
	}
	
	private void showPartiesActivity() {
		startServices();
		SplashActivity.this.finish();
		// Hands on the invitation of a tapped notification ("message").
		SplashActivity.this.startActivity(new Intent(SplashActivity.this,
				PartiesActivity.class).putExtras(getIntent()));
	}

	@Override
	public void onSuccesPBAOrganisationAndUserLogin() {
		showPartiesActivity();
		
	}
}
