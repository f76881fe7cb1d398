/*
 * Sets up a second participant against the backend with its own connections, so tests can watch
 * from the other side what the app causes. The constructor runs in a fixed order. First a form
 * login through post stores the session cookie. Then partyUserRegister returns MQTT credentials,
 * whose topic feeds the mqtt queue. Then obtainPamId returns the PAM id and the XMPP login, whose
 * chat messages feed the chat queue. Every later call reuses the cookie that post keeps, next
 * drains either queue, and close disconnects both clients.
 */
package nl.pribetec.pba;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.HttpsURLConnection;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;

/**
 * The second party-goer of the chat tests: a newly registered user at a place, as a plain client of the
 * stub backend (its own HTTPS session, its MQTT topic, its XMPP account), not through the app.
 */
class OtherUser {
	static final String DOMAIN = "xmpp.partyapp.example";

	final String pamId;
	final BlockingQueue<String> mqtt = new LinkedBlockingQueue<>();
	final BlockingQueue<Message> chat = new LinkedBlockingQueue<>();
	/**
	 * Sent as lat and lng in the body of every call.
	 */
	private final double lat, lng;
	/**
	 * Holds only the name=value pair of the session cookie. It is null until a response sets one,
	 * then post sends it on every request and replaces it whenever a response carries Set-Cookie.
	 */
	private String cookie;
	private final MqttClient mqttClient;
	private final XMPPConnection xmpp;

	OtherUser(double lat, double lng) throws Exception {
		this.lat = lat;
		this.lng = lng;
		PBAApp app = PBAApp.getInstance();
		// This login must come first, because it sets the cookie that the register and obtainPamId
		// calls below are sent with.
		post("/j_spring_security_check", "j_username=" + app.getString(R.string.j_username) + "&j_password="
				+ app.getString(R.string.j_password), "application/x-www-form-urlencoded");
		// The nanoTime suffix keeps the username unique across tests and runs against the same
		// backend. The same string serves as the email.
		String name = "other" + System.nanoTime() + "@test.example";
		JsonObject m = call("partyUserRegister", "username", name, "password", "pw", "email", name).getAsJsonObject("mqtt");
		mqttClient = new MqttClient(str(m, "serverUri"), str(m, "clientId"), new MemoryPersistence());
		MqttConnectOptions options = new MqttConnectOptions();
		options.setUserName(str(m, "username"));
		options.setPassword(str(m, "password").toCharArray());
		mqttClient.connect(options);
		// Subscribes with QoS 1. Payloads are decoded as UTF-8 and queued from the MQTT client's
		// callback thread, which the blocking queue tolerates.
		mqttClient.subscribe(str(m, "topic"), 1, (topic, message) -> mqtt.add(new String(message.getPayload(), StandardCharsets.UTF_8)));

		JsonObject pam = call("obtainPamId");
		pamId = str(pam, "pamId");
		// DOMAIN is both the host and the service name, and 5222 is the standard XMPP client port.
		ConnectionConfiguration config = new ConnectionConfiguration(DOMAIN, 5222, DOMAIN);
		config.setTruststoreType("AndroidCAStore");
		config.setTruststorePath(null);
		config.setTruststorePassword(null);
		xmpp = new XMPPConnection(config);
		xmpp.connect();
		xmpp.login(str(pam, "xmppId"), str(pam, "xmppPassword"));
		// Only chat-type messages pass the filter, so the cast to Message always holds.
		xmpp.addPacketListener(packet -> chat.add((Message) packet), new MessageTypeFilter(Message.Type.chat));
	}

	/** POSTs to /api/v2/{path} a JSON body with this user's location and the given keys and values. */
	JsonObject call(String path, String... keysAndValues) {
		JsonObject in = new JsonObject();
		in.addProperty("lat", lat);
		in.addProperty("lng", lng);
		// keysAndValues must alternate key and value, so an odd count throws on the last key. A
		// given key of lat or lng replaces the location property.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			in.addProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return post("/api/v2/" + path, in.toString(), "application/json");
	}

	/** Whether the server lists that PAM at this user's party with an XMPP session. */
	boolean seesOnline(String pam) {
		// Asks for the list at this user's own PAM. A PAM that is missing from the list gives
		// false, just as one listed offline does.
		for (JsonElement e : call("whoAtTheParty/" + pamId).getAsJsonArray("collection")) {
			if (str(e.getAsJsonObject(), "pamId").equals(pam)) {
				return e.getAsJsonObject().get("online").getAsBoolean();
			}
		}
		return false;
	}

	/** The next MQTT message on this user's topic or chat message to it, letting the app run meanwhile. */
	static <T> T next(BlockingQueue<T> queue) {
		AppTestBase.waitFor(() -> !queue.isEmpty());
		// poll takes the oldest entry, so messages come back in arrival order.
		return queue.poll();
	}

	void send(String to, String body) {
		Message message = new Message(to, Message.Type.chat);
		message.setBody(body);
		xmpp.sendPacket(message);
	}

	void close() throws Exception {
		xmpp.disconnect();
		// The Paho client is disconnected before close, because close needs a disconnected client.
		mqttClient.disconnect();
		mqttClient.close();
	}

	private JsonObject post(String path, String body, String type) {
		try {
			// The base URL comes from the app's ws_url resource, so this user talks to the same
			// server as the app.
			HttpsURLConnection c = (HttpsURLConnection) new URL(PBAApp.getInstance().getString(R.string.ws_url) + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			c.setRequestProperty("X-Requested-With", "ajax");
			if (cookie != null) {
				c.setRequestProperty("Cookie", cookie);
			}
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			// Any status other than 200 becomes an IOException naming the path and the code. It is
			// rethrown unchecked below, so callers need no throws clause.
			if (c.getResponseCode() != 200) {
				throw new IOException(path + " answered " + c.getResponseCode());
			}
			if (c.getHeaderField("Set-Cookie") != null) {
				// Keeps only the part before the first ';', which drops attributes such as Path. A
				// response without Set-Cookie leaves the old cookie in place.
				cookie = c.getHeaderField("Set-Cookie").split(";")[0];
			}
			try (InputStream in = c.getInputStream()) {
				// The body must be a JSON object, and an array or a non-JSON body throws.
				return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String str(JsonObject o, String key) {
		// Throws NullPointerException when the key is absent.
		return o.get(key).getAsString();
	}
}
