/*
 * Wraps the artist of one line-up entry, as Gson reads it.
 */
package nl.pribetec.pba.dto;

/**
 * One act of a party's line-up.
 */
public class LineUpDto implements PbaDto {
	private ArtistDto artist;

	public ArtistDto getArtist() {
		return artist;
	}
}
