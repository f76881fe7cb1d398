/*
 * One chat line: its text, a timestamp and whether the user sent it. The setters let code build it
 * for messages sent or received.
 */
package nl.pribetec.pba.dto;

/**
 * A chat message, sent by the user or received.
 */
public class MessageDto implements PbaDto {
	private String message;
	private long timeStamp;
	private boolean sent;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}
}
