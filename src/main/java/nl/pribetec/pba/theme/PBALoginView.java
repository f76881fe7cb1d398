/*
 * Callback contract for a login view, called with the user name and password when login is tapped.
 */
package nl.pribetec.pba.theme;

public interface PBALoginView {
	public void loginButtonTapped(String userName, String password);
}
