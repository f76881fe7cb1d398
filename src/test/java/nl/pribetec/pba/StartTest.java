/*
 * Checks where the splash screen leads for each mix of saved credentials, network and incoming
 * link, and which login status the app ends in. saveCredentials writes the same username and
 * password keys that the profile screen clears on logout. noNetwork removes the active network
 * from Robolectric's shadow connectivity manager, so it has to run before the splash is launched.
 */
package nl.pribetec.pba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;

import nl.pribetec.pba.ui.activities.ForgotPasswordActivity;
import nl.pribetec.pba.ui.activities.LoginActivity;
import nl.pribetec.pba.ui.activities.PartiesActivity;
import nl.pribetec.pba.ui.activities.SplashActivity;

import org.junit.Test;

/** The start screen logs in and moves on. */
public class StartTest extends AppTestBase {

	private void saveCredentials(String username, String password) {
		app().getPrefs().edit().putString("username", username).putString("password", password).commit();
	}

	private void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void newInstallReachesTheLoginScreen() {
		launch(SplashActivity.class);
		started(LoginActivity.class);
		// A new install still logs the organisation in; only the user login is missing.
		assertEquals(PBAApp.Status.ORGANISATION_LOGGED_IN_AND_USER_NOT_LOGGED_IN, app().getStatus());
	}

	@Test
	public void savedCredentialsLogInAndOpenTheParties() {
		saveCredentials(DEMO_USER, DEMO_PASSWORD);
		launch(SplashActivity.class);
		started(PartiesActivity.class);
		assertEquals(PBAApp.Status.ORGANISATION_LOGGED_IN_AND_USER_LOGGED_IN, app().getStatus());
		// The server URI comes from the mqtt part of the user login reply.
		assertEquals("tcp://localhost:1883", app().getMqttDto().getServerUri());
	}

	@Test
	public void withoutNetworkSavedCredentialsStillOpenTheParties() {
		saveCredentials(DEMO_USER, DEMO_PASSWORD);
		noNetwork();
		launch(SplashActivity.class);
		started(PartiesActivity.class);
	}

	@Test
	public void withoutNetworkOrCredentialsTheLoginScreenOpens() {
		noNetwork();
		launch(SplashActivity.class);
		started(LoginActivity.class);
	}

	@Test
	public void changePasswordLinkOpensTheChangePasswordScreenWithItsToken() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8443/pba/user/changePassword/tok123"));
		launch(SplashActivity.class, link);
		// The splash turns the link into a start of ForgotPasswordActivity, and that intent is
		// launched so the screen gets the token. A new_password hint on editEmail shows the screen
		// is in change-password mode rather than asking for an e-mail.
		ForgotPasswordActivity screen = launch(ForgotPasswordActivity.class, started(ForgotPasswordActivity.class));
		assertEquals(app().getString(R.string.new_password),
				((EditText) screen.findViewById(R.id.editEmail)).getHint().toString());
	}
}
