/*
 * Callback contract for a change-password view, called with the rePassword value when submit is
 * tapped.
 */
package nl.pribetec.pba.theme;

public interface PBAChangePasswordView {
	public void submitButtonTapped(String rePassword);
}
