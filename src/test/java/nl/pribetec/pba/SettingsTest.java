/*
 * Drives the settings hub and its profile, notifications and about screens through Robolectric,
 * checking what each screen writes to the app's shared preferences and which activity it starts.
 * Each test seeds the preferences or the login status itself before launching a screen, so that
 * the screen finds them. The profile test relies on names being saved only on back while the
 * e-mail switch is saved at once. The logout test runs for both values of rememberEmail. The push
 * test relies on the switch starting checked in a fresh app.
 */
package nl.pribetec.pba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.urbanairship.push.PushManager;

import nl.pribetec.pba.ui.activities.AboutActivity;
import nl.pribetec.pba.ui.activities.ForgotPasswordActivity;
import nl.pribetec.pba.ui.activities.NotificationsActivity;
import nl.pribetec.pba.ui.activities.PartiesActivity;
import nl.pribetec.pba.ui.activities.ProfileActivity;
import nl.pribetec.pba.ui.activities.SettingsActivity;
import nl.pribetec.pba.ui.activities.SplashActivity;
import nl.pribetec.pba.ui.components.Switch;

import org.junit.Test;

/** The settings hub, the profile, the notifications and the about screen. */
public class SettingsTest extends AppTestBase {

	private static SharedPreferences prefs() {
		return app().getPrefs();
	}

	/** Taps a switch that shows its track and a thumb whose look follows the tap. */
	private static void tapShowingTheThumb(Switch toggle) {
		assertNotNull(toggle.getTrackDrawable());
		// assertNotSame passes only if the click changed the thumb's current Drawable object, so a
		// switch that toggles its state without changing its thumb's look fails here.
		Drawable before = toggle.getThumbDrawable().getCurrent();
		toggle.performClick();
		assertNotSame(before, toggle.getThumbDrawable().getCurrent());
	}

	@Test
	public void settingsFromTheMenuOpenProfileNotificationsAndAbout() {
		login(DEMO_USER, DEMO_PASSWORD);
		MediaTest.menu(launch(PartiesActivity.class), R.string.settings);
		SettingsActivity settings = follow(SettingsActivity.class);
		// Each entry is found by its label inside the settings content view, and its effect is
		// checked through the activity it starts.
		MediaTest.press(settings.findViewById(R.id.animation_layout_content), R.string.profile);
		started(ProfileActivity.class);
		MediaTest.press(settings.findViewById(R.id.animation_layout_content), R.string.notifications);
		started(NotificationsActivity.class);
		MediaTest.press(settings.findViewById(R.id.animation_layout_content), R.string.about);
		started(AboutActivity.class);
	}

	@Test
	public void profileSavesNamesOnBackTheSwitchAtOnceAndPassesTheUsernameToForgotPassword() {
		// The username is stored before launch because the change-password button at the end
		// passes it on as the email extra.
		prefs().edit().putString("username", DEMO_USER).commit();
		ProfileActivity profile = launch(ProfileActivity.class);
		((EditText) profile.findViewById(R.id.editFirstName)).setText("Ann");
		((EditText) profile.findViewById(R.id.editLastName)).setText("Smith");
		tapShowingTheThumb(profile.findViewById(R.id.switchEmail));
		assertTrue(prefs().getBoolean("rememberEmail", false));
		// No firstname key yet: typed names are not saved while the screen stays open.
		assertFalse(prefs().contains("firstname"));
		// Back has to save the names and also finish the screen; the second launch then shows
		// whether they were saved.
		profile.onBackPressed();
		assertTrue(profile.isFinishing());

		ProfileActivity again = launch(ProfileActivity.class);
		assertEquals("Ann", text(again, R.id.editFirstName));
		assertEquals("Smith", text(again, R.id.editLastName));
		// The switch comes back checked from rememberEmail, which the tap above wrote.
		assertTrue(((Switch) again.findViewById(R.id.switchEmail)).isChecked());
		MediaTest.press(again.findViewById(android.R.id.content), R.string.profile_change_password);
		assertEquals(DEMO_USER, started(ForgotPasswordActivity.class).getStringExtra("email"));
	}

	@Test
	public void logoutForgetsThePasswordAndTheUsernameUnlessRemembered() {
		for (boolean remember : new boolean[] { true, false }) {
			// Username and password are seeded again on every pass because the previous pass's
			// logout removed them.
			prefs().edit().putString("username", DEMO_USER).putString("password", DEMO_PASSWORD)
					.putBoolean("rememberEmail", remember).commit();
			app().setStatus(PBAApp.Status.ORGANISATION_LOGGED_IN_AND_USER_LOGGED_IN);
			ProfileActivity profile = launch(ProfileActivity.class);
			click(profile, R.id.btnLogout);
			started(SplashActivity.class);
			assertTrue(profile.isFinishing());
			// Logout clears both the organisation login and the user login, not only the user's.
			assertEquals(PBAApp.Status.ORGANISATION_NOT_LOGGED_IN_AND_USER_NOT_LOGGED_IN, app().getStatus());
			assertFalse(prefs().contains("password"));
			// The username survives exactly when rememberEmail was set: remember true expects
			// contains true, remember false expects false.
			assertEquals(remember, prefs().contains("username"));
		}
	}

	@Test
	public void pushSwitchSavesItsChoiceAndTurnsPushOffAndOn() {
		Switch push = launch(NotificationsActivity.class).findViewById(R.id.switchPushNotifications);
		assertTrue(push.isChecked());
		tapShowingTheThumb(push);
		// The default true means this passes only if false was actually written, not merely if the
		// key is absent.
		assertFalse(prefs().getBoolean("pushNotifications", true));
		assertFalse(PushManager.isPushEnabled());

		// A second launch checks that the saved false is read back into the switch; the next tap
		// must restore both the preference and push.
		push = launch(NotificationsActivity.class).findViewById(R.id.switchPushNotifications);
		assertFalse(push.isChecked());
		push.performClick();
		assertTrue(prefs().getBoolean("pushNotifications", false));
		assertTrue(PushManager.isPushEnabled());
	}

	@Test
	public void aboutNamesTheAppAndVisitsTheWebSite() {
		AboutActivity about = launch(AboutActivity.class);
		// The expected text is the about_description format filled with the app name, so the test
		// still matches if either string changes.
		assertEquals(app().getString(R.string.about_description, app().getString(R.string.app_name)),
				text(about, R.id.txtDescription));
		click(about, R.id.btnVisitWebSite);
		// getNextStartedActivity takes the intent the click fired from the application's queue of
		// started activities.
		Intent visit = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, visit.getAction());
		assertEquals("http://product.example/", visit.getDataString());
	}
}
