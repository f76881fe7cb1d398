package nl.pribetec.pba.dto;

/**
 * A page of artists.
 */
public class GetArtistsResultDto extends CollectionResultDto<ArtistDto> {
}
