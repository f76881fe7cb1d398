/*
 * Filled by Gson from a party's address; PhotoActivity takes location and city from it.
 */
package nl.pribetec.pba.dto;

/**
 * Where a party is: the venue's name, street and city.
 */
public class AddressDto implements PbaDto {
	private String location;
	private String street;
	private String city;

	public String getLocation() {
		return location;
	}

	public String getStreet() {
		return street;
	}

	public String getCity() {
		return city;
	}
}
