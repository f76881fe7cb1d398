package nl.pribetec.pba.dto;

/**
 * A page of parties.
 */
public class GetPartiesResultDto extends CollectionResultDto<PartyDto> {
}
