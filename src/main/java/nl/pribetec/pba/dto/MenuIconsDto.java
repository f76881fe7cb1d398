/*
 * Serializable set of icon references for five menu entries (party, media, chats, extra and
 * settings), each held twice, as a base value and a 2x variant. All ten are independent strings
 * with plain getters and setters, and nothing links a base icon to its 2x partner, so a caller can
 * set one and leave the other null. SkinDto holds one of these as its menu icons.
 */
package nl.pribetec.pba.dto;

public class MenuIconsDto implements PbaDto {
	/**
	 * Unset fields stay null after construction, so whoever reads this must handle a missing icon
	 * for any menu.
	 */
	private String partyMenuIcon;
	/**
	 * The 2x variant is a separate field: setting it neither fills nor changes partyMenuIcon, and
	 * the same holds for every pair below.
	 */
	private String partyMenuIcon2x;
	private String mediaMenuIcon;
	private String mediaMenuIcon2x;
	private String chatsMenuIcon;
	private String chatsMenuIcon2x;
	private String extraMenuIcon;
	private String extraMenuIcon2x;
	private String settingsMenuIcon;
	private String settingsMenuIcon2x;

	public String getPartyMenuIcon() {
		return partyMenuIcon;
	}

	public void setPartyMenuIcon(String partyMenuIcon) {
		this.partyMenuIcon = partyMenuIcon;
	}

	public String getPartyMenuIcon2x() {
		return partyMenuIcon2x;
	}

	public void setPartyMenuIcon2x(String partyMenuIcon2x) {
		this.partyMenuIcon2x = partyMenuIcon2x;
	}

	public String getMediaMenuIcon() {
		return mediaMenuIcon;
	}

	public void setMediaMenuIcon(String mediaMenuIcon) {
		this.mediaMenuIcon = mediaMenuIcon;
	}

	public String getMediaMenuIcon2x() {
		return mediaMenuIcon2x;
	}

	public void setMediaMenuIcon2x(String mediaMenuIcon2x) {
		this.mediaMenuIcon2x = mediaMenuIcon2x;
	}

	public String getChatsMenuIcon() {
		return chatsMenuIcon;
	}

	public void setChatsMenuIcon(String chatsMenuIcon) {
		this.chatsMenuIcon = chatsMenuIcon;
	}

	public String getChatsMenuIcon2x() {
		return chatsMenuIcon2x;
	}

	public void setChatsMenuIcon2x(String chatsMenuIcon2x) {
		this.chatsMenuIcon2x = chatsMenuIcon2x;
	}

	public String getExtraMenuIcon() {
		return extraMenuIcon;
	}

	public void setExtraMenuIcon(String extraMenuIcon) {
		this.extraMenuIcon = extraMenuIcon;
	}

	public String getExtraMenuIcon2x() {
		return extraMenuIcon2x;
	}

	public void setExtraMenuIcon2x(String extraMenuIcon2x) {
		this.extraMenuIcon2x = extraMenuIcon2x;
	}

	public String getSettingsMenuIcon() {
		return settingsMenuIcon;
	}

	public void setSettingsMenuIcon(String settingsMenuIcon) {
		this.settingsMenuIcon = settingsMenuIcon;
	}

	public String getSettingsMenuIcon2x() {
		return settingsMenuIcon2x;
	}

	public void setSettingsMenuIcon2x(String settingsMenuIcon2x) {
		this.settingsMenuIcon2x = settingsMenuIcon2x;
	}
}
