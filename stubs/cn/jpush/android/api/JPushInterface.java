package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for the JPush push service (not to be had here): init only logs. */
public class JPushInterface {
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	/**
	 * Never registers with the JPush service; at most this logs.
	 */
	public static void init(Context context) {
		if (debug) {
			Log.d("JPush", "init " + context.getPackageName());
		}
	}
}
