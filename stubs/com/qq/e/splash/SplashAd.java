package com.qq.e.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the GDT ad SDK's splash ad (an ad service that can't be had here): no ad can be
 * fetched, so it reports onAdFailed on the main thread.
 */
public class SplashAd {
	/** The failure code reported: no ad to show. */
	private static final int NO_AD = 501;

	/**
	 * appId, posId and container are ignored, and onAdPresent is never called.
	 */
	public SplashAd(Activity activity, ViewGroup container, String appId, String posId, final SplashAdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailed(NO_AD);
			}
		});
	}
}
