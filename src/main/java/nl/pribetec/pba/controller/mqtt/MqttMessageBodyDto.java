/*
 * Holds the fields Gson fills from an MQTT message's body; Serializable, so it can travel in an
 * Intent extra.
 */
package nl.pribetec.pba.controller.mqtt;

import java.io.Serializable;

/**
 * The body of an MQTT message: the invitation it is about and the text to show.
 */
public class MqttMessageBodyDto implements Serializable {
	private String inviteId;
	private String title;

	public String getInviteId() {
		return inviteId;
	}

	public String getTitle() {
		return title;
	}
}
