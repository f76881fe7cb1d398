/*
 * Serializable result of a user login, carrying a text message and a nested MqttDto, both null
 * until set.
 */
package nl.pribetec.pba.dto;

public class LoginUserResultDto implements PbaDto {
	private String message;
	private MqttDto mqtt;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public MqttDto getMqtt() {
		return mqtt;
	}

	public void setMqtt(MqttDto mqtt) {
		this.mqtt = mqtt;
	}

}
