/*
 * Serializable holder for two colour values, a top toolbar gradient tint and a background, both
 * kept as plain strings.
 */
package nl.pribetec.pba.dto;

public class ColorSchemaDto implements PbaDto {
	/**
	 * Neither colour is parsed or checked here, so any text, or null when unset, passes straight
	 * through.
	 */
	private String topToolbarGradientTintColor;
	private String backgroundColor;

	public String getTopToolbarGradientTintColor() {
		return topToolbarGradientTintColor;
	}

	public void setTopToolbarGradientTintColor(String topToolbarGradientTintColor) {
		this.topToolbarGradientTintColor = topToolbarGradientTintColor;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
