/*
 * Splash screen: shows the app_start layout and records an onCreate event with StatService. After
 * 2000 ms it opens MainCircle on the main-thread Handler, then finishes itself so Back cannot
 * return to it.
 */
package net.jalvirel.bean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.stat.StatService;

import net.jalvirel.MainCircle;
import net.jalvirel.R;

public class AppStart extends Activity {	
	
	private Handler mHandler = new Handler();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_start);	
		StatService.trackCustomEvent(this, "onCreate", "");
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(AppStart.this, MainCircle.class);
				AppStart.this.startActivity(intent);
				AppStart.this.finish();
			}
		}, 2000);
	}
}
