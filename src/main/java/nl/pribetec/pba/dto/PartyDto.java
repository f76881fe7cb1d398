/*
 * Gson fills a party, with nested price, line-up, reports, address and map location, from the
 * detail and list answers; screens read it only through the getters.
 */
package nl.pribetec.pba.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A party as the web service describes it; dates are "dd/MM/yyyy HH:mm" text.
 */
public class PartyDto implements PbaDto {
	/**
	 * Has the single value OVERDUE, while the status field below is kept as text.
	 */
	public enum Status {
		OVERDUE
	}

	private String id;
	private String name;
	private String logo;
	private String infoStartDateTime;
	private String infoEndDateTime;
	private String status;
	/**
	 * 0 when the answer leaves it out.
	 */
	private int numberOfAttendees;
	private PriceDto price;
	private String musicStyle;
	private String minAge;
	private String description;
	/**
	 * Both lists start empty, so a party without them gives no items instead of null, unless the
	 * JSON sets them to null.
	 */
	private List<LineUpDto> lineup = new ArrayList<>();
	private List<PartyReportDto> partyReports = new ArrayList<>();
	/**
	 * PhotoActivity falls back to this address for venue and city when they are not passed
	 * separately.
	 */
	private AddressDto address;
	private LocationDto location;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getInfoStartDateTime() {
		return infoStartDateTime;
	}

	public String getInfoEndDateTime() {
		return infoEndDateTime;
	}

	public String getStatus() {
		return status;
	}

	public int getNumberOfAttendees() {
		return numberOfAttendees;
	}

	public PriceDto getPrice() {
		return price;
	}

	public String getMusicStyle() {
		return musicStyle;
	}

	public String getMinAge() {
		return minAge;
	}

	public String getDescription() {
		return description;
	}

	public List<LineUpDto> getLineup() {
		return lineup;
	}

	public List<PartyReportDto> getPartyReports() {
		return partyReports;
	}

	public AddressDto getAddress() {
		return address;
	}

	public LocationDto getLocation() {
		return location;
	}
}
