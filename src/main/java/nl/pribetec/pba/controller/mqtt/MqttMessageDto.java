/*
 * Carries one chat-invitation event received over MQTT: a type string to compare with the TYPE_
 * constants, and a body with the invite details. It is Serializable so MqttService can pass it as
 * an Intent extra.
 */
package nl.pribetec.pba.controller.mqtt;

import java.io.Serializable;

public class MqttMessageDto implements Serializable {
	public static String TYPE_INVITATION = "INVITE_FOR_CHATTING_REQUEST";
	public static String TYPE_INVITATION_ACCEPTED = "INVITE_FOR_CHATTING_ACCEPTED_REPLY";
	public static String TYPE_INVITATION_DECLINED = "INVITE_FOR_CHATTING_DECLINED_REPLY";
	public static String TYPE_INVITATION_BLOCKED = "INVITE_FOR_CHATTING_BLOCKED_REPLY";
	private String type;
	/**
	 * Java serialization of this object also writes the body, so the body must be Serializable or
	 * null for the Intent extra to work.
	 */
	private MqttMessageBodyDto body;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public MqttMessageBodyDto getBody() {
		return body;
	}
	public void setBody(MqttMessageBodyDto body) {
		this.body = body;
	}
}
