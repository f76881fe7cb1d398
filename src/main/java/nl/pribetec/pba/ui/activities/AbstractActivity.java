/*
 * Provides the shared base for the app's activities: a sliding sidebar menu, progress and alert
 * dialogs, push-message popups, analytics sessions and a login state machine. While the activity
 * is resumed it listens for MQTT message broadcasts and shows each one as a dialog. loginApp reads
 * the status held by PBAApp and moves it forward one step at a time: organisation login, then user
 * login, then starting services. Each successful web-service callback calls loginApp again.
 * Subclasses react to the final result by overriding the two empty login hooks.
 */
package nl.pribetec.pba.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.urbanairship.push.PushManager;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.PBAApp.Status;
import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.controller.LocationHelper;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.controller.mqtt.MqttMessageDto;
import nl.pribetec.pba.controller.mqtt.MqttService;
import nl.pribetec.pba.dto.LoginUserResultDto;
import nl.pribetec.pba.utils.Log;
import nl.pribetec.pba.utils.NetworkUtils;

import org.springframework.util.StringUtils;
import org.zeroxlab.widget.AnimationLayout;

public abstract class AbstractActivity extends Activity implements AnimationLayout.Listener {

	/**
	 * Holds the single progress dialog that showProgressDialog and hideProgressDialog share.
	 */
	protected ProgressDialog progressDialog;
	protected AnimationLayout mLayout;
	/**
	 * Tracks the sidebar state through the listener callbacks. It starts true, so the menu
	 * navigation methods do nothing until the sidebar has reported that it opened.
	 */
	protected boolean sideBarClose = true;

	/**
	 * Call this after setContentView. If the layout has no animation_layout, mLayout stays null,
	 * which onBackPressed checks for.
	 */
	protected void initMenu() {
		mLayout = (AnimationLayout) findViewById(R.id.animation_layout);
		if (mLayout != null) {
			mLayout.setListener(this);
		}
	}

	public ProgressDialog showProgressDialog(String text) {
		// Cancels any dialog still showing, so the field never loses track of a visible dialog.
		if (progressDialog != null) {
			progressDialog.cancel();
		}

		progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.loading), true);
		progressDialog.setCancelable(true);
		progressDialog.show();
		// Swaps the standard content for the custom layout once the dialog is already showing.
		progressDialog.setContentView(R.layout.custom_progress_dialog);
		return progressDialog;
	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	public void showMenu(View view) {
		// While the sidebar is opening it is closed; in any other state it is toggled.
		if (mLayout.isOpening()) {
			mLayout.closeSidebar();
		} else {
			mLayout.toggleSidebar();
		}
	}

	public static void showAlertDialog(Context context, String message,
			final Handler handler) {

		String s = message;
		// A message containing the quoted MESSAGE_KEY followed by a colon is treated as a JSON
		// body, and only the extracted message text is shown.
		if(message.contains("\"" + JsonParser.MESSAGE_KEY + "\":")){
			s = JsonParser.parseMessage(message);
		}

		final AlertDialog ad = new AlertDialog.Builder(context)
				.setPositiveButton(
						context.getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.cancel();
								dialog.dismiss();

								if (handler != null) {
									// Sends an empty message with what 0 after OK is pressed, so
									// the caller can continue once the user has confirmed.
									handler.sendEmptyMessage(0);
								}
							}
						}).create();
		ad.setMessage(s);
		ad.show();
	}

	public static void showAlertDialog(Context context, String message) {
		showAlertDialog(context, message, null);
	}

	/**
	 * Expects the current layout to contain a txtTitle view.
	 */
	public void showTitle(int id) {
		TextView titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText(id);
	}

	public void showTitle(String text) {
		TextView titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText(text);
	}

	public void showParties(View view) {
		// Menu items act only while the sidebar is open. They close the sidebar, start the target
		// screen and finish this activity, so the back stack does not grow with each menu jump.
		if (!sideBarClose) {
			mLayout.closeSidebar();

			Intent i = new Intent(this, PartiesActivity.class);
			startActivity(i);
			hideActivity();
		}
	}

	public void showPictures(View view) {
		if (!sideBarClose) {
			mLayout.closeSidebar();

			Intent i = new Intent(this, PartiesMediaActivity.class);
			// PartiesMediaActivity reads the "type" extra to choose between pictures, audio and
			// videos.
			i.putExtra("type", PartiesMediaActivity.SHOW_PICTURES);
			startActivity(i);
			hideActivity();
		}

	}

	public void showAudio(View view) {
		if (!sideBarClose) {
			mLayout.closeSidebar();

			Intent i = new Intent(this, PartiesMediaActivity.class);
			i.putExtra("type", PartiesMediaActivity.SHOW_AUDIO);
			startActivity(i);
			hideActivity();
		}

	}

	public void showVideos(View view) {
		if (!sideBarClose) {
			mLayout.closeSidebar();

			Intent i = new Intent(this, PartiesMediaActivity.class);
			i.putExtra("type", PartiesMediaActivity.SHOW_VIDEOS);
			startActivity(i);
			hideActivity();
		}

	}

	public void showArtists(View view) {
		if (!sideBarClose) {
			mLayout.closeSidebar();

			Intent i = new Intent(this, ArtistsActivity.class);
			startActivity(i);
			hideActivity();
		}
	}

	public void showChat(View view) {
		if (!sideBarClose) {
			mLayout.closeSidebar();

			Intent i = new Intent(this, ChatsActivity.class);
			startActivity(i);
			hideActivity();
		}
	}

	public void showSettings(View view) {
		if(!sideBarClose){
			mLayout.closeSidebar();

			Intent i = new Intent(this, SettingsActivity.class);
			startActivity(i);
			hideActivity();
		}
	}

	private void hideActivity() {
		// Calls Activity.finish directly, so any finish override in a subclass is skipped.
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an opening sidebar; only when no sidebar is opening does it leave the
		// screen.
		if (mLayout != null && mLayout.isOpening()) {
			mLayout.closeSidebar();
		} else {
			finish();
		}
	}

	@Override
	public void onSidebarOpened() {
		sideBarClose = false;
	}

	@Override
	public void onSidebarClosed() {
		sideBarClose = true;
	}

	@Override
	public boolean onContentTouchedWhenOpening() {
		mLayout.closeSidebar();
		// Returning true consumes the touch, so the content beneath does not react while the
		// sidebar closes.
		return true;
	}

	public void doRegister(View view) {
		Intent i = new Intent(this, RegistrationActivity.class);
		startActivity(i);
	}

	protected void saveValues(String username, String password) {
		SharedPreferences prefs = PBAApp.getInstance().getPrefs();
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("username", username);
		editor.putString("password", password);
		// commit writes synchronously. doUserLogin later reads these same "username" and
		// "password" keys.
		editor.commit();

	}

	// ###############################################################
	// ############### Lifecycle & Broadcastevents herre##############
	// ###############################################################

	protected void doShowParties() {
		Intent intent = new Intent(this, PartiesActivity.class);
		startActivity(intent);
		this.finish();
	}
	@Override
	public void finish() {
		super.finish();
	}

	public void stopLocationHelper() {
		// GPS is stopped only when this activity is the task's root.
		if (this.isTaskRoot() && LocationHelper.getInstance() != null) {
			LocationHelper.getInstance().stopGPS(this);
		}
	}

	@Override
	protected void onPause() {
		PBAApp.getInstance().isForeground = false;
		// Unregistering here pairs with the registration in onResume. Unregistering a receiver
		// that was never registered throws, so the two must stay balanced.
		unregisterReceiver(mMessagesReceiver);
		super.onPause();
	}

	@Override
	protected void onResume() {
		PBAApp.getInstance().isForeground = true;
		registerReceiver(mMessagesReceiver, mIntentFilter);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each visible period of an activity is reported as one analytics session, ended in
		// onStop.
		FlurryAgent.onStartSession(this, getString(R.string.flurryAppKey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	// ###############################################################
	// ############################ Utills herre #####################
	// ###############################################################

	protected void handleWsError(WsResponse response) {
		// Only three statuses produce a reaction. UNAUTHORIZED finishes this screen before logging
		// out, and every other status is ignored.
		switch (response.getStatus()) {
		case NO_INTERNET_CONNECTION:
			showAlertDialog(this, getString(R.string.no_internet_connection));
			break;
		case SERVER_UNAVAILABLE:
			showAlertDialog(this, getString(R.string.server_unavailable));
			break;
		case UNAUTHORIZED:
			Log.d("##### PBA UNAUTHORIZED #####");
			finish();
			PBAApp.getInstance().doLogout();
			break;
		default:
			break;
		}
	}

	// ###############################################################
	// ##################### MQTT & IntentFilter herre############
	// ###############################################################

	private BroadcastReceiver mMessagesReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter passes only SHOW_MESSAGE_ACTION. A message is shown only when the extra
			// is present and deserialises to a non-null value, but the result code is set to OK
			// either way.
			String action = intent.getAction();

			if (action.equals(MqttService.SHOW_MESSAGE_ACTION)) {
				if (intent.hasExtra("message")) {
					MqttMessageDto message = (MqttMessageDto) intent
							.getSerializableExtra("message");

					if (message != null) {
						showMessage(message);
					}
				}
				setResultCode(Activity.RESULT_OK);
			}
		}
	};

	private IntentFilter mIntentFilter = new IntentFilter(
			MqttService.SHOW_MESSAGE_ACTION);

	protected void showMessage(final MqttMessageDto message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

		dialogBuilder.setTitle(message.getBody().getTitle());

		// An invitation gets accept, block and decline buttons, each of which sends the current
		// pam id and the invite id to WsApi with no callback. Any other message type gets only an
		// OK button.
		if (message.getType().equals(MqttMessageDto.TYPE_INVITATION)) {
			dialogBuilder.setPositiveButton(getString(R.string.accept),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							WsApi.acceptInviteForChatting(null, PBAApp
									.getInstance().getPamDto().getPamId(),
									message.getBody().getInviteId());
						}
					});

			dialogBuilder.setNegativeButton(getString(R.string.block),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							WsApi.blockInviteForChatting(null, PBAApp
									.getInstance().getPamDto().getPamId(),
									message.getBody().getInviteId());
						}
					});

			dialogBuilder.setNeutralButton(getString(R.string.decline),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							WsApi.declineInviteForChatting(null, PBAApp
									.getInstance().getPamDto().getPamId(),
									message.getBody().getInviteId());
						}
					});
		} else {
			dialogBuilder.setPositiveButton(getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
		}

		dialogBuilder.show();
	}

	// ###############################################################
	// ############### Login Organisation & Login User herre ##########
	// ###############################################################

	private void onSuccesLoginUser(WsResponse response) {
		Object result = response.getEntity();
		// With a null entity nothing happens: no service is started, no status is set and no hook
		// is called. Otherwise the MQTT settings are stored before the service starts, and
		// loginApp then takes the fully-logged-in branch.
		if (result != null) {
			LoginUserResultDto dto = JsonParser.parseLoginUserResult(result
					.toString());
			PBAApp.getInstance().setMqttDto(dto.getMqtt());

			Intent intent = new Intent(this, MqttService.class);
			startService(intent);

			PBAApp.getInstance().setStatus(
					Status.ORGANISATION_LOGGED_IN_AND_USER_LOGGED_IN);

			loginApp();
		}
	}

	private void onSuccesLoginOrganization(WsResponse response) {
		Object result = response.getEntity();
		JsonParser.parseLoginResult(result.toString());

		// A data URI on the launching intent sends the user to ForgotPasswordActivity instead of
		// going on with login.
		Uri data = getIntent().getData();
		
		if (data != null) {
			final Intent intent = new Intent(this, ForgotPasswordActivity.class);
			intent.setData(data);
			this.finish();
			startActivity(intent);
		}
		else {
		// login must be done for the user after this one

			if (PBAApp.getInstance().getPrefs().contains("username")
					&& StringUtils
					.hasText(PBAApp.getInstance().getPrefs().getString("username", ""))) {
			PBAApp.getInstance().setStatus(
					Status.ORGANISATION_LOGGED_IN_AND_USER_NOT_LOGGED_IN);
			loginApp();
			} else {
			PBAApp.getInstance().setStatus(
					Status.ORGANISATION_LOGGED_IN_AND_USER_NOT_LOGGED_IN);
			this.finish();
			startActivity(new Intent(this, LoginActivity.class));
			}
		}
	}

	private void doUserLogin() {
		Uri data = getIntent().getData();
		if (data != null) {
			final Intent intent = new Intent(this, ForgotPasswordActivity.class);
			intent.setData(data);
			this.finish();
			startActivity(intent);
		}
		else {
			// Uses the Urban Airship APID as the push token and the saved credentials, falling
			// back to empty strings when none are stored.
			String uatoken = PushManager.shared().getAPID();
			String username = PBAApp.getInstance().getPrefs()
					.getString("username", "");
			String password = PBAApp.getInstance().getPrefs()
					.getString("password", "");
			WsApi.loginUser(new WsCallBack() {

				@Override
				public void onSuccessful(WsResponse response) {
					onSuccesLoginUser(response);
				}

				@Override
				public void onError(WsResponse response) {
					// An error shows or handles the failure first and then calls the failure hook.
					handleWsError(response);
					onFailedPBAOrganisationAndUserLogin();
				}

			}, username, password, uatoken);
		}
	}

	private void doLoginOrganization() {

		WsApi.loginOrganization(new WsCallBack() {

			@Override
			public void onSuccessful(WsResponse response) {
				onSuccesLoginOrganization(response);
			}

			@Override
			public void onError(WsResponse response) {
				handleWsError(response);
				onFailedPBAOrganisationAndUserLogin();
			}
		});
	}

	protected void loginApp() {

		// Example trace with a saved username: NOT/NOT runs the organisation login, which sets
		// ORG-in/USER-not and calls this again. That runs the user login, which sets both logged
		// in and calls this again, starting services and calling the success hook.
		switch (PBAApp.getInstance().getStatus()) {
		case ORGANISATION_NOT_LOGGED_IN_AND_USER_NOT_LOGGED_IN:
			doLoginOrganization();
			break;
		case ORGANISATION_LOGGED_IN_AND_USER_NOT_LOGGED_IN:
			doUserLogin();
			break;
		case ORGANISATION_LOGGED_IN_AND_USER_LOGGED_IN:
			startServices();
			onSuccesPBAOrganisationAndUserLogin();
			break;
		default:
			break;
		}
	}

	protected void startServices() {
		// Passes true to checkLocation along with this activity.
		LocationHelper.getInstance().checkLocation(this, true);
	}

	public void onFailedPBAOrganisationAndUserLogin() {
		// to be used in the overridden classes
	}

	public void onSuccesPBAOrganisationAndUserLogin() {
		// to be used in the overridden classes
	}

	// ###############################################################
	// ####################### network availability herre ############
	// ###############################################################

	public boolean preCheckNetworkCall() {
		return preCheckNetworkCall(false);
	}

	/**
	 * With no connection it returns false and resets the status to fully logged out, so the next
	 * loginApp starts again from the organisation login. A dialog is shown unless supressDialog is
	 * true.
	 */
	public boolean preCheckNetworkCall(boolean supressDialog) {

		boolean ret = true;

		if (!NetworkUtils.isNetworkConnected(this)) {
			ret = false;
			
			if (!supressDialog) {
				showAlertDialog(this, getString(R.string.no_internet_connection));
			}
			
			PBAApp.getInstance().setStatus(
					Status.ORGANISATION_NOT_LOGGED_IN_AND_USER_NOT_LOGGED_IN);
		}

		return ret;
	}
}
