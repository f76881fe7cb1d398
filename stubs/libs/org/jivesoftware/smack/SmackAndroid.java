// Replacement for asmack's org.jivesoftware.smack.SmackAndroid (no registry serves asmack): plain
// Smack 3.2.1 needs nothing set up on the JVM, so init only hands out the one instance.
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

	private static SmackAndroid instance;

	/**
	 * Ignores context; asmack's init registers a connectivity receiver with it.
	 */
	public static synchronized SmackAndroid init(Context context) {
		if (instance == null) {
			instance = new SmackAndroid();
		}
		return instance;
	}
}
