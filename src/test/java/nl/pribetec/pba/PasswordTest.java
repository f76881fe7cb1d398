/*
 * Runs the password reset from end to end. The login screen leads to the forgot-password screen,
 * and the link the backend mails is captured from standard output. Opening that link through the
 * splash screen asks for the new password, and logging in with it reaches the parties. submit
 * clears earlier dialogs, so the alert it returns belongs to that submission.
 */
package nl.pribetec.pba;

import static nl.pribetec.pba.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.ui.activities.ForgotPasswordActivity;
import nl.pribetec.pba.ui.activities.LoginActivity;
import nl.pribetec.pba.ui.activities.PartiesActivity;
import nl.pribetec.pba.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Forgot password and change password. */
public class PasswordTest extends AppTestBase {

	private static String submit(ForgotPasswordActivity screen, String text) {
		ShadowAlertDialog.reset();
		type(screen, R.id.editEmail, text);
		click(screen, R.id.btnSubmit);
		return LoginTest.alert();
	}

	private static void ok() {
		waitForAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Submits the email and returns the link the backend mails, read from what it prints on System.out. */
	private static String mailedLink(ForgotPasswordActivity screen, String email) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Copies every byte to the capture and to the real stream, so the output still appears.
		// The stream flushes automatically.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				printed.write(b);
				out.write(b);
			}
		}, true));
		try {
			assertEquals("An email to change your password was sent to " + email, submit(screen, email));
		} finally {
			// Restored in finally, so a failed assertion does not leave System.out redirected for
			// later tests.
			System.setOut(out);
		}
		// The email is quoted, so characters such as '.' match literally. The link is the run of
		// non-whitespace after the colon.
		Matcher link = Pattern.compile("MAIL to " + Pattern.quote(email) + ": (\\S+)").matcher(printed.toString());
		assertTrue(printed.toString(), link.find());
		return link.group(1);
	}

	@Test
	public void aMailedLinkChangesThePassword() {
		String email = "p" + System.nanoTime() + "@test.example";
		call(WsApi::loginOrganization);
		assertEquals(WsResponse.Status.SUCCESS, call(cb -> WsApi.registerUser(cb, email, "old")).getStatus());
		LoginActivity login = LoginTest.loginScreen();
		type(login, R.id.editUsername, email);
		LoginTest.clickForgotPassword(login);
		String link = mailedLink(follow(ForgotPasswordActivity.class), email);
		ok();

		// The link reaches the app as a VIEW intent on the splash screen, which then opens the
		// forgot-password screen.
		launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		// Opened from the link, the screen's email field takes the new password.
		assertEquals("Your password has been changed", submit(follow(ForgotPasswordActivity.class), "new"));
		ok();
		login = follow(LoginActivity.class);
		type(login, R.id.editUsername, email);
		type(login, R.id.editPassword, "new");
		click(login, R.id.btnLogin);
		started(PartiesActivity.class);
	}

	@Test
	public void unknownEmailsAndBadTokensAreRefused() {
		call(WsApi::loginOrganization);
		ForgotPasswordActivity screen = launch(ForgotPasswordActivity.class);
		// A single space counts as an empty email.
		assertEquals(app().getString(R.string.please_enter_email), submit(screen, " "));
		assertEquals(app().getString(R.string.forgot_password_name_incorrect), submit(screen, "nobody@test.example"));
		screen = launch(ForgotPasswordActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://localhost:8443/pba/user/changePassword/bad")));
		// A token the server does not accept gives the same message as an unknown email.
		assertEquals(app().getString(R.string.forgot_password_name_incorrect), submit(screen, "new"));
	}
}
