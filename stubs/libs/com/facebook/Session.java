// Stand-in for the Facebook SDK session: no login; only the callback type the app implements.
package com.facebook;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
}
