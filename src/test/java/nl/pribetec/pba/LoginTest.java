/*
 * Robolectric tests of the login screen: valid credentials, refused input, and the buttons to the
 * forgot-password and registration screens. loginScreen reaches the screen through SplashActivity,
 * as a fresh install would, while the forgot-password test launches LoginActivity directly. Alerts
 * are read through alert, which skips the progress dialog shown during a request, and refused
 * resets the recorded alerts first so that each check sees only its own message.
 */
package nl.pribetec.pba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import nl.pribetec.pba.controller.mqtt.MqttService;
import nl.pribetec.pba.ui.activities.ForgotPasswordActivity;
import nl.pribetec.pba.ui.activities.LoginActivity;
import nl.pribetec.pba.ui.activities.PartiesActivity;
import nl.pribetec.pba.ui.activities.RegistrationActivity;
import nl.pribetec.pba.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The login screen. */
public class LoginTest extends AppTestBase {

	/**
	 * Package-private and static, so other test classes in this package can call it too.
	 */
	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The login screen as a new install reaches it: through the splash screen's organisation login. */
	static LoginActivity loginScreen() {
		launch(SplashActivity.class);
		return follow(LoginActivity.class);
	}

	/** The message of the latest alert other than the progress dialog (itself an AlertDialog). */
	static String alert() {
		// Waits until the latest alert is no longer a ProgressDialog, because waitForAlert returns
		// whatever alert is latest, including the progress dialog shown during the request.
		waitFor(() -> !(waitForAlert() instanceof ProgressDialog));
		return alertMessage();
	}

	/** Taps the "forgot password" button (it has no id). */
	static void clickForgotPassword(LoginActivity screen) {
		ArrayList<View> buttons = new ArrayList<>();
		// The button is found by its label in the current locale; get(0) throws if no view shows
		// that text.
		screen.getWindow().getDecorView().findViewsWithText(buttons, app().getString(R.string.forgot_password),
				View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
	}

	/** Types the credentials, taps login and returns the alert it shows. */
	private static String refused(LoginActivity screen, String user, String password) {
		// Clears the recorded alerts so the previous refusal's alert cannot end the wait.
		ShadowAlertDialog.reset();
		type(screen, R.id.editUsername, user);
		type(screen, R.id.editPassword, password);
		click(screen, R.id.btnLogin);
		return alert();
	}

	@Test
	public void loginSavesTheCredentialsStartsMqttAndOpensTheParties() {
		LoginActivity screen = loginScreen();
		// Drains the services started while reaching the screen, so the check below sees the
		// MqttService started by this login.
		while (shadowOf(app()).getNextStartedService() != null) {
		}
		type(screen, R.id.editUsername, DEMO_USER);
		type(screen, R.id.editPassword, DEMO_PASSWORD);
		click(screen, R.id.btnLogin);
		started(PartiesActivity.class);
		assertEquals(DEMO_USER, app().getPrefs().getString("username", null));
		assertEquals(DEMO_PASSWORD, app().getPrefs().getString("password", null));
		assertEquals(MqttService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals("tcp://localhost:1883", app().getMqttDto().getServerUri());
		assertEquals("pba/users/" + DEMO_USER, app().getMqttDto().getTopic());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		LoginActivity screen = loginScreen();
		// A username made only of a space counts as no email, even though a password is given.
		assertEquals(app().getString(R.string.please_enter_email), refused(screen, " ", "x"));
		assertEquals(app().getString(R.string.please_enter_email_and_password), refused(screen, "", ""));
		assertEquals(app().getString(R.string.please_enter_password), refused(screen, DEMO_USER, ""));
		// A wrong password for a known user is reported with the registration_error text.
		assertEquals(app().getString(R.string.registration_error), refused(screen, DEMO_USER, "wrong"));
		// follow in loginScreen consumed the login screen's own start, so any intent left here
		// would come from one of the refused attempts.
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordTakesTheTypedEmailAndRegisterOpensRegistration() {
		LoginActivity screen = launch(LoginActivity.class);
		type(screen, R.id.editUsername, "someone@test.example");
		clickForgotPassword(screen);
		// The address typed into the username field is handed over as the email extra.
		assertEquals("someone@test.example", started(ForgotPasswordActivity.class).getStringExtra("email"));
		click(screen, R.id.btnRegister);
		started(RegistrationActivity.class);
	}
}
