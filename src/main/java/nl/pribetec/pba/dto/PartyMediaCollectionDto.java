package nl.pribetec.pba.dto;

/**
 * A page of parties with pictures, tracks or videos.
 */
public class PartyMediaCollectionDto extends CollectionResultDto<PartyMediaDto> {
}
