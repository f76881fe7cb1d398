/*
 * PhotoActivity loads url as a picture and PlayMusicActivity streams it; the setters let code
 * build one without JSON.
 */
package nl.pribetec.pba.dto;

/**
 * A picture, track or video: where it is and its title.
 */
public class MediaDto implements PbaDto {
	private String url;
	private String title;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
