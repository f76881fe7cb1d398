/*
 * Holds the map centre Gson reads for a party; null when the answer has none.
 */
package nl.pribetec.pba.dto;

/**
 * A party's place on the map.
 */
public class LocationDto implements PbaDto {
	private CenterDto center;

	public CenterDto getCenter() {
		return center;
	}
}
