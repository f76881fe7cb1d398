/*
 * Declares an empty class with no fields or methods.
 */
package nl.pribetec.pba.theme.pbabasicblack.uicomponents;

public class EditTextUiComponent {
}
