/*
 * Runs as an Android started service that connects to an MQTT broker with settings from the app's
 * MqttDto and subscribes to one topic. Incoming invitation messages become user-visible events.
 * onStartCommand builds the client and connects asynchronously, and subscription happens only in
 * the connect success callback. Each payload is parsed into an MqttMessageDto and checked against
 * the previous invite id. It then becomes a notification when the app is in the background, or a
 * SHOW_MESSAGE_ACTION broadcast when it is in front. onDestroy disconnects the client.
 */
package nl.pribetec.pba.controller.mqtt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.JsonParser;
import nl.pribetec.pba.dto.MqttDto;
import nl.pribetec.pba.ui.activities.SplashActivity;
import nl.pribetec.pba.utils.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttService extends Service implements MqttCallback {
	/**
	 * The Intent action of the foreground broadcast. Receivers read the MqttMessageDto from the
	 * "message" extra.
	 */
	public static String SHOW_MESSAGE_ACTION = "SHOW_MESSAGE_ACTION";
	
	private MqttAsyncClient myClient;
	
	/**
	 * The invite id of the last message handled. Only an immediate repeat is suppressed, so ids A,
	 * A, B, A produce three events.
	 */
	private String lastMessageId = "";

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service is only started.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MqttDto mqttDto = PBAApp.getInstance().getMqttDto();
		try {
			MemoryPersistence persistence = new MemoryPersistence();
			// Each start command replaces myClient with a new client. Client state is kept in
			// memory only, so in-flight messages do not survive a process restart.
			myClient = new MqttAsyncClient(mqttDto.getServerUri(), mqttDto.getClientId(), persistence);
			myClient.setCallback(this);
			
			MqttConnectOptions conOpt = new MqttConnectOptions();
			conOpt.setCleanSession(mqttDto.isCleanSession());
			conOpt.setUserName(mqttDto.getUsername());
			conOpt.setPassword(mqttDto.getPassword().toCharArray());
			// If the client drops without a clean disconnect, the broker publishes an empty
			// payload to the same topic with the configured QoS and retain flag.
			conOpt.setWill(mqttDto.getTopic(), "".getBytes(), mqttDto.getQos(), mqttDto.isPersistence());

			// Subscribe to the topic once connected
            IMqttActionListener listener = new IMqttActionListener() {
				
				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
                    try {

						// Subscribing waits for this callback because subscribe on a client whose
						// asynchronous connect has not finished would fail.
						myClient.subscribe(PBAApp.getInstance().getMqttDto().getTopic(), PBAApp.getInstance().getMqttDto().getQos());
					} catch (Exception e) {
						Log.e(e);
					}
				}
				
				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					Log.e(exception);
				}
			};
			myClient.connect(conOpt, null, listener);
		} catch (Exception e) {
			Log.e(e);
		}
		// Restart behaviour is left to Service's default return value.
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		// Gives in-flight work up to 1000 ms to finish before the disconnect completes.
		disconnect(1000, null);
		super.onDestroy();
	}
	
	@Override
	public void connectionLost(Throwable cause) {
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		Log.d("MQTT Message Arrived: " + message);
		// The payload bytes are decoded with the platform default charset before JSON parsing. A
		// null result from the parser is ignored.
		MqttMessageDto msgDto = JsonParser.parseMqttMessage(new String(message.getPayload()));
		if (msgDto != null && !msgDto.getBody().getInviteId().equals(lastMessageId)) {
			lastMessageId = msgDto.getBody().getInviteId();
			// In the background the user gets a notification; in the foreground a broadcast lets
			// the visible screen react instead.
			if (!PBAApp.getInstance().isForeground) {
				generateNotification(msgDto);
			} else {
				Intent intent = new Intent();
				intent.setAction(SHOW_MESSAGE_ACTION);
				intent.putExtra("message",  msgDto);
				sendBroadcast(intent);
			}
		}
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}
	
	 private static void generateNotification(MqttMessageDto message) {
	        int icon = R.drawable.ic_launcher;
	        long when = System.currentTimeMillis();
	        
	        NotificationManager notificationManager = (NotificationManager) PBAApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	        Intent notificationIntent = new Intent(PBAApp.getInstance(), SplashActivity.class);
	        notificationIntent.putExtra("message", message);
	        // If the splash screen is already on top, it is reused instead of being stacked again.
	        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        // FLAG_UPDATE_CURRENT with request code 0 makes every notification share one
	        // PendingIntent whose extras are replaced by the newest message.
	        PendingIntent intent = PendingIntent.getActivity(PBAApp.getInstance(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        Notification notification = new Notification.Builder(PBAApp.getInstance()).setSmallIcon(icon)
	        		.setTicker(message.getBody().getTitle()).setWhen(when)
	        		.setContentTitle(PBAApp.getInstance().getString(R.string.app_name))
	        		.setContentText(message.getBody().getTitle()).setContentIntent(intent).build();
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
	        
	        // The fixed id 0 means a new invitation replaces the previous notification rather than
	        // adding another.
	        notificationManager.notify(0, notification);
	  }

	 
	void disconnect(long quiesceTimeout, String invocationContext) {
		// Does nothing when no client exists or it is not connected, e.g. when onDestroy runs
		// before the connect succeeded.
		if (myClient != null && myClient.isConnected()) {
			IMqttActionListener listener = new IMqttActionListener() {

				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
					Log.d("Mqtt Disconected");
				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					Log.e(exception);
				}
			};
			try {
				myClient.disconnect(quiesceTimeout, invocationContext, listener);
			} catch (Exception e) {
				Log.e(e);
			}
		}
	}

}
