package nl.pribetec.pba.dto;

/**
 * The user's attendance of a party.
 */
public class AttendeeDto implements PbaDto {
	private String id;
	private String partyId;

	public String getId() {
		return id;
	}

	public String getPartyId() {
		return partyId;
	}
}
