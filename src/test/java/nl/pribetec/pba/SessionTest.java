/*
 * Checks how the app reacts when web calls fail. With the cookie store cleared, the parties list's
 * call is answered UNAUTHORIZED. That must restart at the splash screen, finish the list, reset
 * the status and drop the saved password. The saved email survives only with rememberEmail set.
 * Having no network and a dropped connection each show their own alert.
 */
package nl.pribetec.pba;

import static nl.pribetec.pba.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.ui.activities.ArtistActivity;
import nl.pribetec.pba.ui.activities.ForgotPasswordActivity;
import nl.pribetec.pba.ui.activities.PartiesActivity;
import nl.pribetec.pba.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** An UNAUTHORIZED answer logs out; the connection failures show their alerts. */
public class SessionTest extends AppTestBase {

	private static void expireSessionOnTheParties(boolean rememberEmail) {
		login(DEMO_USER, DEMO_PASSWORD);
		app().getPrefs().edit().putBoolean("rememberEmail", rememberEmail).commit();
		// Without its session cookies, the next call from the parties screen is answered as not
		// logged in.
		app().getCookieStore().clear();
		PartiesActivity parties = launch(PartiesActivity.class);
		Intent splash = started(SplashActivity.class);
		assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(parties.isFinishing());
		assertEquals(PBAApp.Status.ORGANISATION_NOT_LOGGED_IN_AND_USER_NOT_LOGGED_IN, app().getStatus());
		assertFalse(app().getPrefs().contains("password"));
		// The username stays only when rememberEmail is true. The test checks each value once.
		assertEquals(rememberEmail, app().getPrefs().contains("username"));
	}

	@Test
	public void anUnauthorizedAnswerLogsOut() {
		expireSessionOnTheParties(true);
		// The second run logs in again first, so both cases start from a live session.
		expireSessionOnTheParties(false);
	}

	@Test
	public void noNetworkAndAFailingConnectionShowTheirAlerts() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored for the second half.
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ForgotPasswordActivity screen = launch(ForgotPasswordActivity.class);
		type(screen, R.id.editEmail, DEMO_USER);
		click(screen, R.id.btnSubmit);
		// first the screen's own check, then the organisation login it falls back to
		assertEquals(app().getString(R.string.no_internet_connection), LoginTest.alert());
		ShadowAlertDialog.reset();
		assertEquals(app().getString(R.string.no_internet_connection), LoginTest.alert());

		// an artist whose id makes a request line longer than the server reads: it drops the connection
		shadowOf(cm).setActiveNetworkInfo(network);
		ShadowAlertDialog.reset();
		launch(ArtistActivity.class, new Intent(app(), ArtistActivity.class).putExtra("artist",
				JsonParser.parseGetArtistDetail("{\"id\": \"" + "9".repeat(500000) + "\"}")));
		// A dropped connection shows server_unavailable instead of the no-internet alert.
		assertEquals(app().getString(R.string.server_unavailable), LoginTest.alert());
	}
}
