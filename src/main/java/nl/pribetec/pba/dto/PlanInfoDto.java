/*
 * Serializable set of nine on/off plan flags covering party info, lineup and location, social
 * sharing, three kinds of gallery media, and chat and push messaging. LoginOrgResultDto carries
 * one of these as its plan. Each flag has a plain getter and setter, and no flag depends on
 * another.
 */
package nl.pribetec.pba.dto;

public class PlanInfoDto implements PbaDto {
	/**
	 * Primitive booleans default to false, so a newly built or partly filled plan reports every
	 * flag that was never set as off rather than unknown.
	 */
	private boolean partyInfo;
	private boolean partyLineup;
	private boolean partyLocation;
	private boolean socialSharing;
	/**
	 * Video, pictures and audio are separate flags: turning on one gallery kind leaves the other
	 * two as they are.
	 */
	private boolean galleryVideo;
	private boolean galleryPictures;
	private boolean galleryAudio;
	/**
	 * Chat and push messaging are likewise independent, so either can be on while the other is
	 * off.
	 */
	private boolean chatMessaging;
	private boolean pushMessaging;

	public boolean isPartyInfo() {
		return partyInfo;
	}

	public void setPartyInfo(boolean partyInfo) {
		this.partyInfo = partyInfo;
	}

	public boolean isPartyLineup() {
		return partyLineup;
	}

	public void setPartyLineup(boolean partyLineup) {
		this.partyLineup = partyLineup;
	}

	public boolean isPartyLocation() {
		return partyLocation;
	}

	public void setPartyLocation(boolean partyLocation) {
		this.partyLocation = partyLocation;
	}

	public boolean isSocialSharing() {
		return socialSharing;
	}

	public void setSocialSharing(boolean socialSharing) {
		this.socialSharing = socialSharing;
	}

	public boolean isGalleryVideo() {
		return galleryVideo;
	}

	public void setGalleryVideo(boolean galleryVideo) {
		this.galleryVideo = galleryVideo;
	}

	public boolean isGalleryPictures() {
		return galleryPictures;
	}

	public void setGalleryPictures(boolean galleryPictures) {
		this.galleryPictures = galleryPictures;
	}

	public boolean isGalleryAudio() {
		return galleryAudio;
	}

	public void setGalleryAudio(boolean galleryAudio) {
		this.galleryAudio = galleryAudio;
	}

	public boolean isChatMessaging() {
		return chatMessaging;
	}

	public void setChatMessaging(boolean chatMessaging) {
		this.chatMessaging = chatMessaging;
	}

	public boolean isPushMessaging() {
		return pushMessaging;
	}

	public void setPushMessaging(boolean pushMessaging) {
		this.pushMessaging = pushMessaging;
	}
}
