// Stand-in for the BugSense crash reporting service: nothing is reported.
package com.bugsense.trace;

import android.content.Context;

public final class BugSenseHandler {

	private BugSenseHandler() {
	}

	/**
	 * Empty here, so nothing is reported; BugSense would start a session that reports uncaught
	 * exceptions.
	 */
	public static void initAndStartSession(Context context, String apiKey) {
	}
}
