/*
 * Gson fills each field from the JSON key of the same name; absent keys leave null.
 */
package nl.pribetec.pba.dto;

/**
 * An artist; the date of birth is "dd/MM/yyyy" text.
 */
public class ArtistDto implements PbaDto {
	private String id;
	private String name;
	private String dateOfBirthday;
	private String gender;
	private String country;
	private String location;
	/**
	 * Null, not empty, when the answer has no genres.
	 */
	private String[] genres;
	/**
	 * ArtistsAdapter hands this to DrawableManager to load the picture.
	 */
	private String logo;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDateOfBirthday() {
		return dateOfBirthday;
	}

	public String getGender() {
		return gender;
	}

	public String getCountry() {
		return country;
	}

	public String getLocation() {
		return location;
	}

	public String[] getGenres() {
		return genres;
	}

	public String getLogo() {
		return logo;
	}
}
