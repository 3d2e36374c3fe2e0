package com.qq.e.splash;

/** Stand-in for the GDT ad SDK's splash listener (an ad service). */
public interface SplashAdListener {
	void onAdDismissed();

	void onAdFailed(int errorCode);

	void onAdPresent();
}
