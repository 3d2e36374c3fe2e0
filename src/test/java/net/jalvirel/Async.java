/*
 * Real sleeps are needed because the app's worker threads run on the JVM's clock. Robolectric's
 * main looper runs posted work only when a test idles it. Both helpers give up silently after 500
 * rounds of 10 ms, so the failure is reported by the caller's next assertion.
 */
package net.jalvirel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

/** The app's network calls run on threads of their own and post back to the main looper. */
final class Async {
	/** Runs the main looper until done holds, 5 s at most. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// The condition is checked before each idle, so if it already holds the looper is not run
		// at all.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	/** Waits (5 s at most) until a background thread has posted to the idle main looper, then runs it. */
	static void awaitPost() throws InterruptedException {
		// Waiting stops at the first post, so only one background post is certain to have run. A
		// second post that arrives later stays queued.
		for (int i = 0; i < 500 && shadowOf(getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		shadowOf(getMainLooper()).idle();
	}
}
