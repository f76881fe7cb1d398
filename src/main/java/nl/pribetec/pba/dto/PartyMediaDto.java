/*
 * Serializable summary of one party's media: its id, name, info start and end times and logo, plus
 * counts of pictures, audio and video items. Every member is a plain getter or setter with no
 * checks between fields.
 */
package nl.pribetec.pba.dto;

public class PartyMediaDto implements PbaDto {
	private String partyId;
	private String partyName;
	/**
	 * Start and end are kept as strings, not parsed dates, so their format and whether start comes
	 * before end are not checked here.
	 */
	private String infoStartDateTime;
	private String infoEndDateTime;
	private String partyLogo;
	/**
	 * The three totals are ints that default to 0 when never set. The setters take any int,
	 * negatives included, and nothing ties the totals to one another.
	 */
	private int totalPictures;
	private int totalAudio;
	private int totalVideo;

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getInfoStartDateTime() {
		return infoStartDateTime;
	}

	public void setInfoStartDateTime(String infoStartDateTime) {
		this.infoStartDateTime = infoStartDateTime;
	}

	public String getInfoEndDateTime() {
		return infoEndDateTime;
	}

	public void setInfoEndDateTime(String infoEndDateTime) {
		this.infoEndDateTime = infoEndDateTime;
	}

	public String getPartyLogo() {
		return partyLogo;
	}

	public void setPartyLogo(String partyLogo) {
		this.partyLogo = partyLogo;
	}

	public int getTotalPictures() {
		return totalPictures;
	}

	public void setTotalPictures(int totalPictures) {
		this.totalPictures = totalPictures;
	}

	public int getTotalAudio() {
		return totalAudio;
	}

	public void setTotalAudio(int totalAudio) {
		this.totalAudio = totalAudio;
	}

	public int getTotalVideo() {
		return totalVideo;
	}

	public void setTotalVideo(int totalVideo) {
		this.totalVideo = totalVideo;
	}
}
