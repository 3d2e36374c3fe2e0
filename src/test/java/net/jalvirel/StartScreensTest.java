/*
 * Checks the two launcher entries by moving the main looper's clock by hand. AppStart must wait
 * the full two seconds before it starts MainCircle and finishes. FullscreenActivity must go to
 * MainCircle and finish when the splash ad fails.
 */
package net.jalvirel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import java.time.Duration;

import net.jalvirel.bean.AppStart;
import net.jalvirel.gdt.FullscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
	@Test
	public void appStartOpensMainCircleAfterTwoSeconds() {
		AppStart activity = Robolectric.buildActivity(AppStart.class).setup().get();
		// At 1900 ms nothing has started. 100 ms more reaches 2000 ms, and the delayed start runs.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainCircle.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void splashAdFailureOpensMainCircleAndBackIsSwallowed() {
		FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
		// onKeyDown returns true for back, so the key is consumed and the splash screen does not
		// close on its own.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		// The SplashAd stub posts onAdFailed to the main looper, so idle is what delivers the
		// failure.
		shadowOf(getMainLooper()).idle();
		assertEquals(MainCircle.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
