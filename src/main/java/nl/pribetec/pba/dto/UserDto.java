/*
 * Serializable user record holding two identifiers, xmppId and pamId, and an online flag.
 */
package nl.pribetec.pba.dto;

public class UserDto implements PbaDto{
	private String xmppId;
	private String pamId;
	/**
	 * A primitive boolean, so a user whose status was never set reads as offline.
	 */
	private boolean online;

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getPamId() {
		return pamId;
	}

	public void setPamId(String pamId) {
		this.pamId = pamId;
	}

	public String getXmppId() {
		return xmppId;
	}

	public void setXmppId(String xmppId) {
		this.xmppId = xmppId;
	}
}
