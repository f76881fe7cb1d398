/*
 * Theme contract that supplies the change-password view and, given an Android Context, the login
 * view.
 */
package nl.pribetec.pba.theme;

import android.content.Context;

public interface PBATheme {

	public PBAChangePasswordView getChangePasswordView();

	public PBALoginView getLoginView(Context context);

}
