/*
 * Keeps one XMPP chat connection for the app and buffers incoming chat messages per sender.
 * getInstance lazily creates the single object, whose constructor initialises Smack for Android
 * before any connection exists. connect opens the connection, logs in and registers a message
 * listener on a background thread; that listener appends to the shared chats map and refreshes the
 * open SessionChatActivity. sendMessage and disconnect act on the connection only once connect's
 * thread has stored it.
 */
package nl.pribetec.pba.controller;

import java.util.ArrayList;
import java.util.HashMap;

import nl.pribetec.pba.PBAApp;
import nl.pribetec.pba.dto.MessageDto;
import nl.pribetec.pba.dto.PamDto;
import nl.pribetec.pba.ui.activities.SessionChatActivity;
import nl.pribetec.pba.utils.Log;

import org.jivesoftware.smack.AndroidConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class XMPPManager {
	
	private static XMPPManager instance = null;
	
	private XMPPConnection connection = null;
	/**
	 * Maps a bare JID (no resource part) to its message history. The listener only appends to
	 * lists already present, so an entry must exist before messages from that peer are kept.
	 */
	public HashMap<String, ArrayList<MessageDto>> chats;
	/**
	 * The chat screen currently shown, or null. Its XMPP id is compared case-insensitively with
	 * each sender to decide whether to refresh it.
	 */
	public SessionChatActivity actualSessionChatActivity;

	private XMPPManager() {
		SmackAndroid.init(PBAApp.getInstance().getApplicationContext());
		chats = new HashMap<>();
	}
	
	public static XMPPManager getInstance() {
		if (instance == null) {
			instance = new XMPPManager();
		}
		return instance;
	}
	
	/**
	 * Returns immediately, because the connection field is set on the new thread, so calls made
	 * right after this may still see null.
	 */
	public void connect(final PamDto pamDto){
		new Thread(new Runnable() {
            public void run() {
                try {
                	AndroidConnectionConfiguration connConfig = new AndroidConnectionConfiguration("xmpp.partyapp.example", 30000);
                	
                	// Server certificates are checked against Android's system CA store, which is
                	// opened by type and needs no file path or password.
                	connConfig.setTruststoreType("AndroidCAStore");
    				connConfig.setTruststorePassword(null);
    				connConfig.setTruststorePath(null);
    				
    				connection = new XMPPConnection(connConfig);
    				connection.connect();
    				Log.i("[SettingsDialog] Connected to " + connection.getHost());
    				connection.login(pamDto.getXmppId(), pamDto.getXmppPassword());
    				Log.i("Logged in as " + connection.getUser());
    				
    				// Sent only after login succeeds, so the user appears available to contacts.
    				Presence presence = new Presence(Presence.Type.available);
    				connection.sendPacket(presence);
    				
    				PacketFilter filter = new PacketFilter() {
    					@Override
    					public boolean accept(Packet packet) {
    						// An exact class match, so only plain Message packets reach the
    						// listener, not presence or other packet types.
    						return packet.getClass().equals(Message.class);
    					}
    				};
    				connection.addPacketListener(new PacketListener() {
    					
    					@Override
    					public void processPacket(Packet packet) {
    						if (packet instanceof Message) {
    							Message message = (Message) packet;
    							String from = message.getFrom();
                    			// Drops the resource, e.g. "peer@host/phone" becomes "peer@host",
                    			// so messages from any device of a peer land in one list.
                    			if (from.contains("/")) {
                    				from = from.substring(0, from.indexOf('/'));
								}
                    			String body = message.getBody();
                    			
                    			MessageDto messageDto = new MessageDto();
                    			messageDto.setMessage(body);
                    			messageDto.setTimeStamp(System.currentTimeMillis());
                    			// Marks the message as received rather than sent by this device.
                    			messageDto.setSent(false);
                    			// Messages from a sender with no chats entry are discarded.
                    			if (chats.containsKey(from)) {
                    				ArrayList<MessageDto> messages = chats.get(from);
                    				messages.add(messageDto);

                    				if (actualSessionChatActivity != null && actualSessionChatActivity.getXmppId().equalsIgnoreCase(from)) {
                    					actualSessionChatActivity.refreshAdapter();
									}
								}
                    		}
    						
    					}
    				}, filter);
    			}
    			catch (XMPPException ex) {
    				Log.e("[SettingsDialog] Failed to log in as " + pamDto.getXmppId());
    				Log.e(ex.toString());
    			}
            }
		}).start();
	}	
	
	public void disconnect(){
		if (connection != null) {
			connection.disconnect();
		}
	}
	
	public void sendMessage(String to, String message){
		if (to != null) {
			// Uses the same resource stripping as the listener, so the message goes to the peer's
			// bare JID.
			int index = to.indexOf('/');
			if(index >= 0) {
				to = to.substring(0, index);
			}
			// Before connect's thread has created the connection, the message is dropped without a
			// log.
			if (connection != null) {
				Message msg = new Message(to, Message.Type.chat);
				msg.setBody(message);
				try {
					connection.sendPacket(msg);
				} catch (IllegalStateException e) {
					Log.e("Disconnected. Failed to send: " + message);
				}
			}
		}
	}
}
