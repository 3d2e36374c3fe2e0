/*
 * Shows a splash ad in the splashcontainer frame, using the app and position IDs from Constants,
 * then moves on to MainCircle. The SplashAdListener callbacks drive navigation. Dismissal and load
 * failure both start MainCircle and finish this activity, while onAdPresent only logs. Back and
 * Home key events that reach onKeyDown are consumed, so Back does not close the ad.
 */
package net.jalvirel.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.qq.e.splash.SplashAd;
import com.qq.e.splash.SplashAdListener;

import net.jalvirel.MainCircle;
import net.jalvirel.R;

public class FullscreenActivity extends Activity {

	private static final String TAG = "SPLASH_ACTIVITY";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_fullscreen);
    	
		FrameLayout container = this.findViewById(R.id.splashcontainer);
		new SplashAd(this, container, Constants.APPId, Constants.SplashPosId, new SplashAdListener() {
			 @Override
			 public void onAdDismissed() {
				 Log.i(TAG, "splash dismissed");	
				 Intent intent = new Intent(FullscreenActivity.this, MainCircle.class);
		    	 FullscreenActivity.this.startActivity(intent);
		    	 FullscreenActivity.this.finish();
			 }
	
			 @Override
			 public void onAdFailed(int arg0) {
				 Log.i(TAG, "splash fail fail"+arg0);
				 Intent intent = new Intent(FullscreenActivity.this, MainCircle.class);
		    	 FullscreenActivity.this.startActivity(intent);
		    	 FullscreenActivity.this.finish();
			 }
	
			 @Override
			 public void onAdPresent() {
				 Log.i( TAG, "splash  present");
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the key as handled; every other key falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
