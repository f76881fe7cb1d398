package nl.pribetec.pba.dto;

/**
 * The other users at the party.
 */
public class UsersDto extends CollectionResultDto<UserDto> {
}
