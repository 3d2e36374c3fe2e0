/*
 * Follows the path from MainCircle to TencentLocation and on to Notice or MentionsActivity,
 * checking what TencentLocation writes to the localmessage preferences. The TencentLocationManager
 * stub listens to Android's LocationManager on the network provider, so simulateFix is how a fix
 * reaches the activity. Each test gets a fresh AppServer, and markVip decides which screen a
 * stored user reaches.
 */
package net.jalvirel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import net.jalvirel.liulanqi.MentionsActivity;
import net.jalvirel.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {
	private AppServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start("30元", 1);
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("localmessage", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void mainCircleItemOpensTencentLocation() {
		MainCircle activity = Robolectric.buildActivity(MainCircle.class).setup().get();
		activity.findViewById(R.id.main_google_image).performClick();
		assertEquals(TencentLocation.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void locationFixIsStoredUntilDestroy() throws Exception {
		ActivityController<TencentLocation> controller = Robolectric.buildActivity(TencentLocation.class).setup();
		// peek rather than get, so the started Intent stays queued. The wait ends once
		// TencentLocation has started its next screen, so its background work is done before any
		// fix is simulated.
		Async.idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
		simulateFix(31.25, 121.5);
		assertEquals("31.25@121.5", prefs.getString("weizhi", ""));

		// After destroy the activity must no longer receive fixes, so the fix 1, 2 leaves the
		// stored value unchanged.
		controller.destroy();
		simulateFix(1, 2);
		assertEquals("31.25@121.5", prefs.getString("weizhi", ""));
	}

	@Test
	public void unknownUserGetsComputedIdAndNotice() throws Exception {
		TencentLocation activity = Robolectric.buildActivity(TencentLocation.class).setup().get();
		Async.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// With no stored id, a new one is stored: 32 upper-case hex characters, that is 16 bytes.
		assertTrue(prefs.getString("uniqueid", "").matches("[0-9A-F]{32}"));
		// An unknown user is sent to Notice, the screen that shows the VIP price.
		assertEquals(Notice.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void storedVipUserOpensBrowser() throws Exception {
		// The stored id must be kept as it is, not recomputed. markVip makes the server accept it,
		// so the browser opens instead of Notice.
		prefs.edit().putString("uniqueid", "USER0123456789").commit();
		server.markVip("USER0123456789");
		TencentLocation activity = Robolectric.buildActivity(TencentLocation.class).setup().get();
		Async.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("USER0123456789", prefs.getString("uniqueid", ""));
		assertEquals(MentionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Sends the fix through the shadow LocationManager and then idles the main looper, where the
	 * stub's listener was registered, so the app's callback has run before this returns.
	 */
	private void simulateFix(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
		shadowOf(getMainLooper()).idle();
	}
}
