/*
 * PBAApp keeps the current one via setPamDto; xmppId and xmppPassword are the chat account's
 * login, partyName the party it belongs to.
 */
package nl.pribetec.pba.dto;

/**
 * The user's PAM id at the party and the chat account that goes with it.
 */
public class PamDto implements PbaDto {
	private String pamId;
	private String partyName;
	private String xmppId;
	private String xmppPassword;

	public String getPamId() {
		return pamId;
	}

	public String getPartyName() {
		return partyName;
	}

	public String getXmppId() {
		return xmppId;
	}

	public String getXmppPassword() {
		return xmppPassword;
	}
}
