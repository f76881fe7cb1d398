/*
 * Supplies the views for one theme: getLoginView builds a new LoginView for the given context on
 * each call, and getChangePasswordView returns null.
 */
package nl.pribetec.pba.theme.pbabasicblack;

import android.content.Context;

import nl.pribetec.pba.theme.PBAChangePasswordView;
import nl.pribetec.pba.theme.PBALoginView;
import nl.pribetec.pba.theme.PBATheme;
import nl.pribetec.pba.theme.pbabasicblack.views.LoginView;

public class PBABasicBlackTheme implements PBATheme {


	@Override
	public PBALoginView getLoginView(Context context) {
		return new LoginView(context);
	}
	
	@Override
	public PBAChangePasswordView getChangePasswordView() {
		return null;
	}

}
