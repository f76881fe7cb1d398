/*
 * Serializable appearance bundle: app icon and splash screen references as strings, plus a nested
 * ColorSchemaDto and MenuIconsDto. There are only plain getters and setters. The nested records
 * are held by reference, so changing a returned ColorSchemaDto or MenuIconsDto also changes this
 * skin.
 */
package nl.pribetec.pba.dto;

public class SkinDto implements PbaDto {

	private String customAppIcon;
	private String customAppIcon2x;
	private String splashscreen;
	private String splashscreen2x;
	/**
	 * splashscreen568h2x is a third splash value beside splashscreen and splashscreen2x; each of
	 * the three is set separately and may be null.
	 */
	private String splashscreen568h2x;
	/**
	 * The nested records are null until set, so callers must check them before reading colours or
	 * menu icons.
	 */
	private ColorSchemaDto colorSchema;
	private MenuIconsDto menuIcons;

	public String getCustomAppIcon() {
		return customAppIcon;
	}

	public void setCustomAppIcon(String customAppIcon) {
		this.customAppIcon = customAppIcon;
	}

	public String getCustomAppIcon2x() {
		return customAppIcon2x;
	}

	public void setCustomAppIcon2x(String customAppIcon2x) {
		this.customAppIcon2x = customAppIcon2x;
	}

	public String getSplashscreen() {
		return splashscreen;
	}

	public void setSplashscreen(String splashscreen) {
		this.splashscreen = splashscreen;
	}

	public String getSplashscreen2x() {
		return splashscreen2x;
	}

	public void setSplashscreen2x(String splashscreen2x) {
		this.splashscreen2x = splashscreen2x;
	}

	public String getSplashscreen568h2x() {
		return splashscreen568h2x;
	}

	public void setSplashscreen568h2x(String splashscreen568h2x) {
		this.splashscreen568h2x = splashscreen568h2x;
	}

	public ColorSchemaDto getColorSchema() {
		return colorSchema;
	}

	public void setColorSchema(ColorSchemaDto colorSchema) {
		this.colorSchema = colorSchema;
	}

	public MenuIconsDto getMenuIcons() {
		return menuIcons;
	}

	public void setMenuIcons(MenuIconsDto menuIcons) {
		this.menuIcons = menuIcons;
	}
}
