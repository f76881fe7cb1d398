// Stand-in for the Facebook SDK session states.
package com.facebook;

public enum SessionState {
	/**
	 * Only three values here; the SDK also has OPENING, CLOSED_LOGIN_FAILED and other states.
	 */
	CREATED, OPENED, CLOSED
}
