/*
 * A report's id, date text and title, as Gson reads them from a party's partyReports list.
 */
package nl.pribetec.pba.dto;

/**
 * A report written about a party.
 */
public class PartyReportDto implements PbaDto {
	private String id;
	private String date;
	private String title;

	public String getId() {
		return id;
	}

	public String getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}
}
