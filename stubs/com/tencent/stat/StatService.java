package com.tencent.stat;

import android.content.Context;
import android.util.Log;

/** Stand-in for Tencent's statistics service (analytics, not to be had here): it logs each event. */
public class StatService {
	/**
	 * args are ignored and nothing is reported.
	 */
	public static void trackCustomEvent(Context context, String event, String... args) {
		Log.i("StatService", context.getClass().getName() + " " + event);
	}
}
