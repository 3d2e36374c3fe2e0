/*
 * Shows activity_circle. main_google_image is the only view given a listener here, and its click
 * starts TencentLocation with an explicit Intent that carries no extras.
 */
package net.jalvirel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Main screen: its search item opens TencentLocation (location, then the VIP check).
 */
public class MainCircle extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);
		findViewById(R.id.main_google_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainCircle.this, TencentLocation.class));
			}
		});
	}
}
