/*
 * Writes to the Android log under one tag, filtered by LEVEL, which starts at DEBUG when the debug
 * resource is true and at ERROR otherwise. Each plain-message overload passes its text as the
 * argument to "%s", so a percent sign in it is not read as a format specifier.
 */
package nl.pribetec.pba.utils;

public class Log {
	
	public static final String TAG = "pba-android";
	/**
	 * This field is public and mutable, so lowering it at runtime enables more output. The is*
	 * checks compare it with android.util.Log's ascending priority constants.
	 */
	public static int LEVEL = Utils.isDebug() ? android.util.Log.DEBUG : android.util.Log.ERROR;

	public static void d(String msg) {
		d("%s", msg);
	}

	public static void d(String msgFormat, Object... args) {
		if ( isDebug() ) {
			android.util.Log.d(TAG, String.format(msgFormat, args));
		}
	}

	/**
	 * A null throwable is ignored, here and in the other Throwable overloads.
	 */
	public static void d(Throwable t) {
		if ( t != null && isDebug() ) {
			android.util.Log.d(TAG, t.getMessage(), t);
		}
	}

	public static void i(String msg) {
		i("%s", msg);
	}

	public static void i(String msgFormat, Object... args) {
		if ( isInfo() ) {
			android.util.Log.i(TAG, String.format(msgFormat, args));
		}
	}

	public static void i(Throwable t) {
		if ( t != null && isInfo() ) {
			android.util.Log.i(TAG, t.getMessage(), t);
		}
	}

	public static void w(String msg) {
		w("%s", msg);
	}

	public static void w(String msgFormat, Object... args) {
		if ( isWarn() ) {
			android.util.Log.w(TAG, String.format(msgFormat, args));
		}
	}

	public static void w(Throwable t) {
		if ( t != null && isWarn() ) {
			android.util.Log.w(TAG, t.getMessage(), t);
		}
	}

	public static void e(String msg) {
		e("%s", msg);
	}

	public static void e(String msgFormat, Object... args) {
		if ( isError() ) {
			android.util.Log.e(TAG, String.format(msgFormat, args));
		}
	}

	public static void e(Throwable t) {
		if ( t != null && isError() ) {
			android.util.Log.e(TAG, t.getMessage(), t);
		}
	}

	public static boolean isDebug() {
		return LEVEL <= android.util.Log.DEBUG;
	}

	public static boolean isInfo() {
		return LEVEL <= android.util.Log.INFO;
	}

	public static boolean isWarn() {
		return LEVEL <= android.util.Log.WARN;
	}

	public static boolean isError() {
		return LEVEL <= android.util.Log.ERROR;
	}

}
