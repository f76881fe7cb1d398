package nl.pribetec.pba.dto;

/**
 * A page of a party's pictures, tracks or videos.
 */
public class MediaCollectionDto extends CollectionResultDto<MediaDto> {
}
