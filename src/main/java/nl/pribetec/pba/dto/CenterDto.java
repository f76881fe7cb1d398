/*
 * Gson fills it; a missing coordinate stays 0.0.
 */
package nl.pribetec.pba.dto;

/**
 * Latitude and longitude in degrees.
 */
public class CenterDto implements PbaDto {
	private double lat;
	private double lng;

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
