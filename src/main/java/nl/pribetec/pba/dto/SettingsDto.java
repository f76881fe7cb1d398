/*
 * Holds the skin Gson reads; it has no getter.
 */
package nl.pribetec.pba.dto;

/**
 * The organisation's settings: how the app looks.
 */
public class SettingsDto implements PbaDto {
	private SkinDto skin;
}
