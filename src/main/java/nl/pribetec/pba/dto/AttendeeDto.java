/*
 * Has no getters: Gson fills it and callers only test whether parseAttend returned one.
 */
package nl.pribetec.pba.dto;

/**
 * The user's attendance of a party.
 */
public class AttendeeDto implements PbaDto {
	private String id;
	private String partyId;

}
