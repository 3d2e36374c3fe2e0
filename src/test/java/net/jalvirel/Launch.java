/*
 * Each round advances the app's clock by one second and takes at most one started Intent, so a
 * chain of timed screens is followed until five rounds pass with no new screen. show builds the
 * named class by reflection and passes it the Intent, so extras reach the new activity. Earlier
 * activities are left as they are, and the AppServer started here is never stopped.
 */
package net.jalvirel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.jalvirel.bean.AppStart;
import net.jalvirel.gdt.FullscreenActivity;
import net.jalvirel.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would (mvn test -Dtest=Launch): the server stand-in behind the proxy
 * settings, then the launcher activity AppStart, or the splash-ad entry with
 * -Dactivity=net.jalvirel.gdt.FullscreenActivity. It does the host's part only: builds each activity that a
 * started Intent names and lets the main looper run the app's own timers, prints each screen reached
 * and saves the last one as target/screen.png. It asserts nothing and is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void run() throws Exception {
		AppServer.start("30元", 1);
		// Only the two launcher entries can be named: every other screen sits behind them.
		boolean splash = FullscreenActivity.class.getName().equals(System.getProperty("activity"));
		Activity activity = show(new Intent(RuntimeEnvironment.getApplication(), splash ? FullscreenActivity.class : AppStart.class));
		// Stops after five quiet seconds of the app's time with no new screen.
		for (int quiet = 0; quiet < 5; quiet++) {
			// The real sleep gives background threads, such as HTTP fetches, time to post before
			// the looper is advanced.
			Thread.sleep(100);
			// idleFor moves the looper's clock forward, so delayed posts fire, for example
			// AppStart's two-second start of MainCircle.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				activity = show(next);
				// The value is -1 because the loop's increment brings it back to 0, so all five
				// quiet rounds start again after each new screen.
				quiet = -1;
			}
		}
		View screen = activity.getWindow().getDecorView();
		// The decor view has a size because setup laid it out. A width or height of 0 would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so target must already exist there.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/screen.png");
	}

	private static Activity show(Intent intent) throws Exception {
		// Only the component's class name is used, so the Intent must be explicit. An implicit
		// Intent has a null component and throws here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		List<CharSequence> texts = new ArrayList<CharSequence>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		System.out.println("screen: " + type.getName() + " " + texts);
		return activity;
	}

	private static void collectTexts(View view, List<CharSequence> texts) {
		// Empty texts are skipped, so the printed list holds only views that show some text.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText());
		}
		// Depth-first, children in index order, so texts print in the order the view tree holds
		// them.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
