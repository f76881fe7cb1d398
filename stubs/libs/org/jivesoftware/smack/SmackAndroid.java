// Replacement for asmack's org.jivesoftware.smack.SmackAndroid (no registry serves asmack): keeps the
// context handed to init; plain Smack 3.2.1 needs nothing more on the JVM.
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

	private static SmackAndroid instance;
	private final Context context;

	private SmackAndroid(Context context) {
		this.context = context;
	}

	public static synchronized SmackAndroid init(Context context) {
		if (instance == null) {
			instance = new SmackAndroid(context);
		}
		return instance;
	}
}
