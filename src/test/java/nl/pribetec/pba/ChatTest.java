/*
 * End-to-end Robolectric tests of chatting at a party, with a second participant played by
 * OtherUser, which takes part over MQTT and XMPP at the party's coordinates. openChats registers a
 * fresh account on every call, logs it in, starts MqttService, places the app at the party and
 * opens ChatsActivity, keeping the controller and screen in fields so the @After method can tear
 * them down. Helpers find the other user in the chats list, wait for alerts that pass a check,
 * dial PAM ids into the add-contact wheels and turn session-chat rows into text. The tests then
 * drive invitations, presence and messages, and check what the other side receives.
 */
package nl.pribetec.pba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Predicate;

import kankan.wheel.widget.WheelView;

import nl.pribetec.pba.controller.IsAllowedToUseServiceReceiver;
import nl.pribetec.pba.controller.WsApi;
import nl.pribetec.pba.controller.WsResponse;
import nl.pribetec.pba.controller.mqtt.MqttMessageDto;
import nl.pribetec.pba.controller.mqtt.MqttService;
import nl.pribetec.pba.dto.UserDto;
import nl.pribetec.pba.ui.activities.ChatsActivity;
import nl.pribetec.pba.ui.activities.PartiesActivity;
import nl.pribetec.pba.ui.activities.SessionChatActivity;
import nl.pribetec.pba.ui.activities.SplashActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Chats at a party, invitations over MQTT, the session chat over XMPP, with a second user. */
public class ChatTest extends AppTestBase {

	// Where the seeded party "Maassilo Nights" (running now) takes place.
	private static final double LAT = 51.9068, LNG = 4.4963;

	/**
	 * other and mqtt are set together in openChats, so the cleanup checks only other before
	 * destroying both.
	 */
	private OtherUser other;
	private ServiceController<MqttService> mqtt;
	/**
	 * Kept so the cleanup can destroy a screen a test left open, and so field can read the private
	 * state of chatsScreen.
	 */
	private ActivityController<ChatsActivity> chatsController;
	private ChatsActivity chatsScreen;

	/** Stops what the test started: the chats screen, which stops its refresh timer (after its call in flight), MQTT, the second user. */
	@After
	public void closeOtherUser() throws Exception {
		if (chatsScreen != null) {
			// Some tests destroy the screen themselves; in that case it is not destroyed a second
			// time.
			if (!chatsScreen.isDestroyed()) {
				chatsController.destroy();
			}
			// Reads the private flag by reflection until it turns false, so the next test does not
			// start while that call is still running.
			waitFor(() -> !(Boolean) field("whoAtPartyRunning"));
		}
		if (other != null) {
			mqtt.destroy();
			other.close();
		}
	}

	/**
	 * Reads a private field of chatsScreen, so it works only after openChats has run; a missing
	 * field becomes a test failure instead of a checked exception.
	 */
	private Object field(String name) {
		try {
			Field field = ChatsActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(chatsScreen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Location at(double lat, double lng) {
		Location location = new Location("network");
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	/** A new user logged in through the app at the party, the second user there too; opens the chats screen. */
	private ActivityController<ChatsActivity> openChats() throws Exception {
		// The nanoTime suffix gives every run a new account, so the registration below can succeed
		// each time.
		String user = "chat" + System.nanoTime() + "@test.example";
		// The result of this organisation login is not checked here; login repeats it and asserts
		// that it succeeds.
		call(WsApi::loginOrganization);
		assertEquals(WsResponse.Status.SUCCESS, call(cb -> WsApi.registerUser(cb, user, "pw")).getStatus());
		login(user, "pw");
		// As a login does; it has subscribed by the time the PAMs are known.
		mqtt = Robolectric.buildService(MqttService.class).create().startCommand(0, 1);
		// The app's last location and the other user are both put at the party's coordinates
		// before the screen opens.
		app().setLastLocation(at(LAT, LNG));
		other = new OtherUser(LAT, LNG);
		chatsController = Robolectric.buildActivity(ChatsActivity.class).setup();
		chatsScreen = chatsController.get();
		return chatsController;
	}

	/** Waits until the chats list shows the second user and returns its position. */
	private int otherInList(ListView list) {
		// The list fills asynchronously, so the position is looked up again once the wait has
		// succeeded.
		waitFor(() -> position(list, other.pamId) >= 0);
		return position(list, other.pamId);
	}

	private static int position(ListView list, String pam) {
		for (int i = 0; i < list.getCount(); i++) {
			// Casts every item to UserDto, so the list must hold only UserDto items; -1 means that
			// PAM id is not listed.
			if (((UserDto) list.getItemAtPosition(i)).getPamId().equals(pam)) {
				return i;
			}
		}
		return -1;
	}

	private static String appPam() {
		// The PAM is not set right after login, so callers wait until getPamDto returns non-null.
		waitFor(() -> app().getPamDto() != null);
		return app().getPamDto().getPamId();
	}

	/** Waits for a showing alert that passes the check and returns it. */
	private static AlertDialog alert(Predicate<ShadowAlertDialog> check) {
		// shown is evaluated again after the wait and returns the first dialog in Robolectric's
		// shown list that is an AlertDialog, still showing and passes the check.
		waitFor(() -> shown(check) != null);
		return shown(check);
	}

	private static AlertDialog shown(Predicate<ShadowAlertDialog> check) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing() && check.test(shadowOf((AlertDialog) dialog))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	private static void waitForAlert(String message) {
		// String.valueOf turns a null message into "null", so an alert without a message never
		// matches the expected text.
		alert(a -> message.equals(String.valueOf(a.getMessage())));
	}

	/** Turns the add-contact wheels to a PAM id such as 12SEXY34. */
	private static void dial(Dialog dialog, String pam) {
		// The digit wheels take the id's four digits in order and the name wheel takes the index
		// of its letters; for 12SEXY34 the digit wheels go to 1, 2, 3 and 4 and the name wheel to
		// index 1.
		int[] wheels = {R.id.firstNumber, R.id.secondNumber, R.id.thirdNumber, R.id.fourthNumber};
		for (int i = 0; i < 4; i++) {
			((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(pam.replaceAll("\\D", "").charAt(i) - '0');
		}
		((WheelView) dialog.findViewById(R.id.name)).setCurrentItem(Arrays.asList("CRAZY", "SEXY", "COOL").indexOf(pam.replaceAll("\\d", "")));
	}

	/** A message row of the session chat as shown: "sent text" (right aligned) or "received text". */
	private static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// The mask drops the vertical gravity bits, so RIGHT combined with CENTER_VERTICAL still
		// reads as sent; any other horizontal gravity, END included, reads as received.
		int gravity = ((LinearLayout) row.findViewById(R.id.layoutMessage)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
		return (gravity == Gravity.RIGHT ? "sent " : "received ") + ((TextView) row.findViewById(R.id.txtMessage)).getText();
	}

	@Test
	public void chatsShowThePamAndWhoIsAtThePartyAndPutTheUserOnline() throws Exception {
		ActivityController<ChatsActivity> controller = openChats();
		ChatsActivity chats = controller.get();
		String pam = appPam();
		assertEquals("Maassilo Nights", text(chats, R.id.txtPartyName));
		assertEquals(pam, text(chats, R.id.txtPamId));
		// Two digits, one of the three names the wheels offer, then two digits: the same shape
		// dial and the search for an unknown id rely on.
		assertTrue(pam.matches("\\d\\d(CRAZY|SEXY|COOL)\\d\\d"));
		ListView list = chats.findViewById(R.id.listChats);
		View cell = list.getAdapter().getView(otherInList(list), null, list);
		assertEquals(other.pamId, ((TextView) cell.findViewById(R.id.txtName)).getText().toString());
		assertEquals("Online", ((TextView) cell.findViewById(R.id.txtStatus)).getText().toString());
		// The other side must see this user online, which shows that opening the screen announced
		// this user's presence.
		waitFor(() -> other.seesOnline(pam));

		// Leaving the screen stops its refresh timer.
		controller.pause().stop().destroy();
		Timer refresh = (Timer) field("refreshWhoAtPartyTimer");
		// java.util.Timer throws IllegalStateException on schedule once it has been cancelled, so
		// the throw proves that destroy cancelled the refresh timer.
		assertThrows(IllegalStateException.class, () -> refresh.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 0));
	}

	@Test
	public void addContactWheelsInviteThePamTheyShowAndAnUnknownPamFails() throws Exception {
		ChatsActivity chats = openChats().get();
		ListView list = chats.findViewById(R.id.listChats);
		otherInList(list);
		click(chats, R.id.btnAdd);
		// Taken as the latest dialog right after the click; after the second click below the same
		// object is dialled again, which relies on the screen showing the same dialog instance.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dial(dialog, other.pamId);
		// The title shows the dialled id with a dash after the digits and after the name; for
		// 12SEXY34 the replacement gives 12-SEXY-34.
		assertEquals(other.pamId.replaceAll("(\\d\\d)(\\D+)", "$1-$2-"), ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
		dialog.findViewById(R.id.btnDone).performClick();
		waitForAlert(chats.getString(R.string.chats_invitation_sent));
		// OtherUser.next returns the next MQTT message the other user received, which must be the
		// invitation.
		assertTrue(OtherUser.next(other.mqtt).contains("\"INVITE_FOR_CHATTING_REQUEST\""));

		String unknown = "00COOL00";
		// Starts at 00COOL00 and counts up the first pair (01COOL00, 02COOL00, ...) until the id
		// is neither in the chats list nor this user's own PAM.
		for (int n = 1; position(list, unknown) >= 0 || unknown.equals(appPam()); n++) {
			unknown = String.format("%02dCOOL00", n);
		}
		click(chats, R.id.btnAdd);
		dial(dialog, unknown);
		dialog.findViewById(R.id.btnDone).performClick();
		// Dialling an id that nobody holds must show the failure alert instead of the sent alert.
		waitForAlert(chats.getString(R.string.chats_error_sending_invitation));
	}

	@Test
	public void repeatingCheckKeepsTheChatAtThePartyAndClosesItFarAway() throws Exception {
		openChats();
		String pam = appPam();
		waitFor(() -> other.seesOnline(pam));
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		// peekNextScheduledAlarm returns the alarm without removing it; the repeating check must
		// have been scheduled by the time the other user sees this user online.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// A repeat interval of 60 000 ms, which is one minute.
		assertEquals(60 * 1000, alarm.getIntervalMs());
		Intent check = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(pam, check.getStringExtra("pamId"));

		// Calls the receiver directly with the alarm's saved intent instead of waiting for the
		// alarm to fire.
		new IsAllowedToUseServiceReceiver().onReceive(app(), check);
		// Web calls run one after another: once this one answers, the check's answer has come.
		assertEquals(WsResponse.Status.SUCCESS, call(cb -> WsApi.isAllowedToUseWS(cb, pam)).getStatus());
		assertTrue(other.seesOnline(pam));

		// A location away from the party; the same check run from here must take this user offline
		// for the other side.
		app().setLastLocation(at(52.0, 3.0));
		new IsAllowedToUseServiceReceiver().onReceive(app(), check);
		waitFor(() -> !other.seesOnline(pam));
	}

	@Test
	public void invitationNotifiesInTheBackgroundAndAsksInTheForegroundWithEachAnswerToTheInviter() throws Exception {
		ActivityController<ChatsActivity> chats = openChats();
		String pam = appPam();
		String invites = other.pamId + " invites you to chat";
		// With the chats screen paused the app is in the background, so the invitation must arrive
		// as a notification instead of a dialog.
		chats.pause();
		// The second user sends an invitation through the backend, addressed to this user's PAM.
		other.call("inviteForChatting/" + other.pamId, "to", pam);
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
		Notification first = shadowOf(notifications).getAllNotifications().get(0);
		String firstId = inviteId(first);
		// A second invitation replaces the notification, and its tap carries the second one.
		other.call("inviteForChatting/" + other.pamId, "to", pam);
		// Compares by reference, so the wait ends once the first notification in the list is a new
		// object.
		waitFor(() -> shadowOf(notifications).getAllNotifications().get(0) != first);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(invites, shadowOf(notification).getContentText().toString());
		assertNotEquals(firstId, inviteId(notification));

		// Tapping it goes through the splash screen to the parties screen, which asks.
		notification.contentIntent.send();
		// The starts are consumed in order: first the splash screen from the notification's tap,
		// then the parties screen the splash screen starts, each built with the intent the app
		// used.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, started(SplashActivity.class)).setup();
		ActivityController<PartiesActivity> parties = Robolectric.buildActivity(PartiesActivity.class, started(PartiesActivity.class)).setup();
		alert(a -> invites.equals(String.valueOf(a.getTitle()))).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(OtherUser.next(other.mqtt).contains("\"INVITE_FOR_CHATTING_ACCEPTED_REPLY\""));
		// Both screens are paused so that only the chats screen is in the foreground for the
		// invitations that follow.
		splash.pause();
		parties.pause();

		chats.resume();
		// The three arrays are read together: button i must carry label i and clicking it must
		// send reply i to the inviter, so for example the neutral button reads decline and sends
		// INVITE_FOR_CHATTING_DECLINED_REPLY.
		int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
		int[] labels = {R.string.accept, R.string.decline, R.string.block};
		String[] replies = {"ACCEPTED", "DECLINED", "BLOCKED"};
		for (int i = 0; i < 3; i++) {
			other.call("inviteForChatting/" + other.pamId, "to", pam);
			// Each round sends a new invitation; a dialog dismissed by the previous round's click
			// is no longer showing, so it does not match here.
			AlertDialog dialog = alert(a -> invites.equals(String.valueOf(a.getTitle())));
			assertEquals(app().getString(labels[i]), dialog.getButton(buttons[i]).getText().toString());
			dialog.getButton(buttons[i]).performClick();
			assertTrue(OtherUser.next(other.mqtt).contains("\"INVITE_FOR_CHATTING_" + replies[i] + "_REPLY\""));
		}
	}

	private static String inviteId(Notification notification) {
		// The invitation id is read from the MqttMessageDto extra of the intent that tapping the
		// notification would send.
		return ((MqttMessageDto) shadowOf(notification.contentIntent).getSavedIntent().getSerializableExtra("message")).getBody().getInviteId();
	}

	@Test
	public void sessionChatSendsAndReceivesOverXmppAndPicksEmoticons() throws Exception {
		ChatsActivity chats = openChats().get();
		ListView list = chats.findViewById(R.id.listChats);
		int position = otherInList(list);
		// Tapping the row passes that row's UserDto as the user extra, which is checked below.
		list.performItemClick(null, position, position);
		Intent intent = started(SessionChatActivity.class);
		assertEquals(other.pamId, ((UserDto) intent.getSerializableExtra("user")).getPamId());
		SessionChatActivity session = launch(SessionChatActivity.class, intent);
		String pam = appPam();
		waitFor(() -> other.seesOnline(pam));

		((EditText) session.findViewById(R.id.editMessage)).setText("Hi there");
		click(session, R.id.btnSend);
		ListView messages = session.findViewById(R.id.listMessages);
		waitFor(() -> messages.getCount() == 1);
		assertEquals("sent Hi there", row(messages, 0));
		assertEquals("", text(session, R.id.editMessage));
		Message received = OtherUser.next(other.chat);
		assertEquals("Hi there", received.getBody());
		// The other side knows this user as the lower-cased PAM id at the chat domain; startsWith
		// is used because the sender address carries a resource after that part.
		String me = pam.toLowerCase() + "@" + OtherUser.DOMAIN;
		assertTrue(received.getFrom().startsWith(me));

		other.send(me, "Hello");
		waitFor(() -> messages.getCount() == 2);
		assertEquals("received Hello", row(messages, 1));

		click(session, R.id.btnEmoticons);
		Dialog picker = ShadowDialog.getLatestDialog();
		GridView grid = picker.findViewById(R.id.gridEmoticons);
		// The input was emptied by the send above, so after the pick it must hold exactly the text
		// of the grid item.
		grid.performItemClick(null, 3, 3);
		assertEquals(grid.getItemAtPosition(3), text(session, R.id.editMessage));
		assertFalse(picker.isShowing());
	}

	@Test
	public void sessionChatWithoutAUserCloses() {
		// Launched without a user extra, the screen finishes during setup.
		assertTrue(launch(SessionChatActivity.class).isFinishing());
	}
}
