/*
 * Base for the app's Robolectric tests. It starts the backend when the class loads, empties
 * FileProvider's process-wide cache before each test, and supplies helpers that drive screens and
 * wait for asynchronous work. All waiting goes through waitFor, which idles the main looper
 * between polls so that callbacks posted by background work get run. started and follow chain
 * screens by reading the next intent the app started, call turns one WsApi request into a blocking
 * call, and login builds on call to put the app in a logged-in state.
 */
package nl.pribetec.pba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app under Robolectric against the stub backend, which it starts once per JVM outside
 * the sandbox (through the system class loader) unless one already serves.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	public static final String DEMO_USER = "demo@partyapp.example";
	public static final String DEMO_PASSWORD = "secret";

	static {
		try {
			// Reflection is needed because the class is reached only through the system class
			// loader; if it cannot be found or start fails, class initialisation fails and so does
			// every test in the class.
			ClassLoader.getSystemClassLoader().loadClass("stubbackend.StubBackend").getMethod("start").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** FileProvider keeps the folders it found for the whole process, and each test has folders of its own. */
	@Before
	public void forgetSharedFolders() throws ReflectiveOperationException {
		// Reads the private static map sCache by reflection and empties it; a renamed field makes
		// every test fail here with NoSuchFieldException.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Lets the main looper run until the condition holds, for at most 20 seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// Polls every 10 ms. The deadline is only checked after a failed check, so a condition
		// that already holds returns at once without idling the looper.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Runs the tasks already due on the main looper, such as callbacks posted by
			// background work, before the next check.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static PBAApp app() {
		return (PBAApp) RuntimeEnvironment.getApplication();
	}

	protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start, postCreate, resume and visible, so the
		// returned screen is already showing.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static <T extends Activity> T launch(Class<T> screen) {
		return launch(screen, new Intent(app(), screen));
	}

	/** Waits for the next screen the app starts, checks it is the expected one and returns its intent. */
	protected static Intent started(Class<? extends Activity> screen) {
		AtomicReference<Intent> intent = new AtomicReference<>();
		waitFor(() -> {
			// getNextStartedActivity removes the intent it returns, so each call of started
			// consumes one start; an earlier start left unconsumed comes out first and fails the
			// class check.
			intent.set(shadowOf(app()).getNextStartedActivity());
			return intent.get() != null;
		});
		assertEquals(screen.getName(), intent.get().getComponent().getClassName());
		return intent.get();
	}

	/** Opens the screen the app starts next. */
	protected static <T extends Activity> T follow(Class<T> screen) {
		return launch(screen, started(screen));
	}

	protected static AlertDialog waitForAlert() {
		// An alert from earlier in the test also satisfies this wait, so a test expecting a new
		// alert resets ShadowAlertDialog first, as LoginTest's refused does.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String alertMessage() {
		return shadowOf(waitForAlert()).getMessage().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	/** Runs one web-service call of the app and waits for its answer. */
	protected static WsResponse call(java.util.function.Consumer<WsCallBack> request) {
		AtomicReference<WsResponse> response = new AtomicReference<>();
		// Both outcomes store the response, so an error also ends the wait and the caller has to
		// check the status itself.
		request.accept(new WsCallBack() {
			@Override
			public void onSuccessful(WsResponse r) {
				response.set(r);
			}

			@Override
			public void onError(WsResponse r) {
				response.set(r);
			}
		});
		waitFor(() -> response.get() != null);
		return response.get();
	}

	/** Logs the organisation and the user in through the app's own calls, as a saved login does. */
	protected static void login(String username, String password) {
		assertEquals(WsResponse.Status.SUCCESS, call(WsApi::loginOrganization).getStatus());
		WsResponse user = call(cb -> WsApi.loginUser(cb, username, password, "push-id"));
		assertEquals(WsResponse.Status.SUCCESS, user.getStatus());
		// The MQTT settings are parsed from the user login's entity. Setting the status and saving
		// the credentials leaves the app in the same state a login leaves it in, and commit writes
		// the preferences synchronously before the test goes on.
		app().setMqttDto(JsonParser.parseLoginUserResult(user.getEntity().toString()).getMqtt());
		app().setStatus(PBAApp.Status.ORGANISATION_LOGGED_IN_AND_USER_LOGGED_IN);
		app().getPrefs().edit().putString("username", username).putString("password", password).commit();
	}
}
