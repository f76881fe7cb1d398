/*
 * Covers the registration screen. One test is a successful sign-up whose confirmation passes the
 * credentials on to the login screen. The other covers the refusals for missing fields and for an
 * email already in use. register clears earlier dialogs, so each text it returns is the alert from
 * that click.
 */
package nl.pribetec.pba;

import static nl.pribetec.pba.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.ui.activities.LoginActivity;
import nl.pribetec.pba.ui.activities.PartiesActivity;
import nl.pribetec.pba.ui.activities.RegistrationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Registration. */
public class RegistrationTest extends AppTestBase {

	private static String register(RegistrationActivity screen, String email, String password) {
		ShadowAlertDialog.reset();
		type(screen, R.id.editEmail, email);
		type(screen, R.id.editPassword, password);
		click(screen, R.id.btnRegister);
		return LoginTest.alert();
	}

	@Test
	public void registeringCreatesTheUserAndLogsInWithIt() {
		click(LoginTest.loginScreen(), R.id.btnRegister);
		RegistrationActivity screen = follow(RegistrationActivity.class);
		String email = "r" + System.nanoTime() + "@test.example";
		assertEquals("Welcome " + email + ", your account has been created", register(screen, email, "pw1"));
		waitForAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent login = started(LoginActivity.class);
		// The login screen receives the new credentials as extras, and launching it with them
		// reaches the parties without any typing.
		assertTrue(login.getBooleanExtra("justRegistered", false));
		assertEquals(email, login.getStringExtra("username"));
		assertEquals("pw1", login.getStringExtra("password"));
		launch(LoginActivity.class, login);
		started(PartiesActivity.class);
	}

	@Test
	public void emptyFieldsAndAKnownEmailAreRefused() {
		call(WsApi::loginOrganization);
		RegistrationActivity screen = launch(RegistrationActivity.class);
		// Each case hits a different check. An empty email alone, then both fields empty (a space
		// counting as empty), then an empty password. Last, the known demo user is refused with
		// the registration error.
		assertEquals(app().getString(R.string.please_enter_email), register(screen, "", "x"));
		assertEquals(app().getString(R.string.please_enter_email_and_password), register(screen, " ", ""));
		assertEquals(app().getString(R.string.please_enter_password), register(screen, "a@test.example", ""));
		assertEquals(app().getString(R.string.registration_error), register(screen, DEMO_USER, "x"));
	}
}
