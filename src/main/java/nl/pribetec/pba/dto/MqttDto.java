/*
 * Gson fills it and PBAApp keeps it through setMqttDto. The fields are the connection options an
 * MQTT client needs: server URI, client id, credentials, topic, QoS level, clean-session flag and
 * whether to persist messages.
 */
package nl.pribetec.pba.dto;

/**
 * The MQTT broker and topic on which the user gets pushed messages.
 */
public class MqttDto implements PbaDto {
	private String serverUri;
	private String clientId;
	private String username;
	private String password;
	private String topic;
	private int qos;
	private boolean cleanSession;
	private boolean persistence;

	public String getServerUri() {
		return serverUri;
	}

	public String getClientId() {
		return clientId;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getTopic() {
		return topic;
	}

	public int getQos() {
		return qos;
	}

	public boolean isCleanSession() {
		return cleanSession;
	}

	public boolean isPersistence() {
		return persistence;
	}
}
