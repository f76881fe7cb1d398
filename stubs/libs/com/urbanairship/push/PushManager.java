// Stand-in for the Urban Airship push service: a random push id per process and an on/off switch
// (starts on) that tests can read; no push is received.
package com.urbanairship.push;

import java.util.UUID;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();
	private static volatile boolean pushEnabled = true;
	/**
	 * A random UUID from the start; Urban Airship's APID comes from registering with its servers.
	 */
	private final String apid = UUID.randomUUID().toString();

	private PushManager() {
	}

	public static PushManager shared() {
		return INSTANCE;
	}

	public String getAPID() {
		return apid;
	}

	public static void enablePush() {
		pushEnabled = true;
	}

	public static void disablePush() {
		pushEnabled = false;
	}

	public static boolean isPushEnabled() {
		return pushEnabled;
	}
}
