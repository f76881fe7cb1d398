/*
 * Keeps app-wide state in the single Application object: the login status, one cookie store shared
 * by every web-service call, the last known location, and the MQTT and PAM details. All of it is
 * reachable through the static getInstance once onCreate has run. Screens and services read and
 * write these fields directly, and only the username and password are stored, in the default
 * shared preferences. doLogout undoes a login in a fixed order: status and stored password first,
 * then cookies, the MqttService and the chat connection, and last a fresh splash screen.
 */
package nl.pribetec.pba;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import nl.pribetec.pba.controller.XMPPManager;
import nl.pribetec.pba.controller.mqtt.MqttService;
import nl.pribetec.pba.dto.MqttDto;
import nl.pribetec.pba.dto.PamDto;
import nl.pribetec.pba.ui.activities.SplashActivity;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.springframework.util.StringUtils;

/**
 * The application: holds the login state and what the screens and services share.
 */
public class PBAApp extends Application {

	public enum Status {
		ORGANISATION_NOT_LOGGED_IN_AND_USER_NOT_LOGGED_IN,
		ORGANISATION_LOGGED_IN_AND_USER_NOT_LOGGED_IN,
		ORGANISATION_LOGGED_IN_AND_USER_LOGGED_IN
	}

	private static PBAApp instance;

	public boolean isForeground;
	private Status status = Status.ORGANISATION_NOT_LOGGED_IN_AND_USER_NOT_LOGGED_IN;
	// One store for every web-service call and image download, so the session cookie goes out on each.
	private final CookieStore cookieStore = new BasicCookieStore();
	private Location lastLocation;
	private MqttDto mqttDto;
	private PamDto pamDto;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here and nowhere else, so getInstance returns null to anything that runs before the
		// Application's onCreate.
		instance = this;
	}

	public static PBAApp getInstance() {
		return instance;
	}

	public SharedPreferences getPrefs() {
		// Always the app's default preferences file, where the keys username, password and
		// rememberEmail live.
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public CookieStore getCookieStore() {
		return cookieStore;
	}

	public Location getLastLocation() {
		return lastLocation;
	}

	public void setLastLocation(Location lastLocation) {
		this.lastLocation = lastLocation;
	}

	public MqttDto getMqttDto() {
		return mqttDto;
	}

	public void setMqttDto(MqttDto mqttDto) {
		this.mqttDto = mqttDto;
	}

	public PamDto getPamDto() {
		return pamDto;
	}

	public void setPamDto(PamDto pamDto) {
		this.pamDto = pamDto;
	}

	public boolean userCredentialsSaved() {
		// Both values must hold a non-whitespace character: a username of three spaces, or a
		// missing password read as "", counts as not saved.
		return StringUtils.hasText(getPrefs().getString("username", ""))
				&& StringUtils.hasText(getPrefs().getString("password", ""));
	}

	/**
	 * Forgets the session and the password (and the username unless it is to be remembered), stops
	 * the push and chat connections and starts over at the splash screen, which logs in again.
	 */
	public void doLogout() {
		status = Status.ORGANISATION_NOT_LOGGED_IN_AND_USER_NOT_LOGGED_IN;
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.remove("password");
		if (!getPrefs().getBoolean("rememberEmail", false)) {
			editor.remove("username");
		}
		// commit writes synchronously, so the removals are on disk before the splash screen
		// starts.
		editor.commit();
		// Without this the next call would still send the old session cookie.
		cookieStore.clear();
		stopService(new Intent(this, MqttService.class));
		XMPPManager.getInstance().disconnect();

		Intent intent = new Intent(this, SplashActivity.class);
		// NEW_TASK is needed because an Application context starts the activity; CLEAR_TASK drops
		// every open screen so Back cannot return to a logged-in one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
