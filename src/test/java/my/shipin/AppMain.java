/*
 * Runs a full launch as a test: it resolves the launcher activity through the package manager,
 * builds it, and advances time in steps of 100 until that activity starts another. It then builds
 * the next activity and waits until some text is on screen and the server has seen the first-list
 * call. The adsdk.show property is read before TestSupport.setUp and written back after it, so a
 * value passed in survives whatever setUp does to it. The result is printed, not asserted.
 */
package my.shipin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start: runs the app under Robolectric against the stand-ins in stubs/, from the
 * launcher intent to the main screen, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppMain {

	@Test
	public void start() throws Exception {
		String show = System.getProperty("adsdk.show");
		TestSupport.setUp();
		if (show != null) {
			System.setProperty("adsdk.show", show);
		}
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("my.shipin");
		// get(0) requires a launcher activity declared for my.shipin; the class is loaded by name,
		// so the test does not name the splash class.
		ResolveInfo info = ShipinApp.getContext().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> splashClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
		// A one-element array lets the lambda hand the started intent out, since captured locals
		// must be effectively final.
		Intent[] next = new Intent[1];
		TestSupport.waitFor(() -> {
			TestSupport.advance(100);
			return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
		});
		Class<? extends Activity> mainClass = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(mainClass, next[0]).setup().get();
		TestSupport.waitFor(() -> !texts(main.getWindow().getDecorView(), new StringBuilder()).toString().isEmpty()
				&& TestSupport.server().calls.contains("mobileVideoAction_firstList"));
		TestSupport.advance(500);
		System.out.println("ad switch: " + ShipinApp.adSwitch);
		System.out.println("screen: " + main.getClass().getSimpleName());
		System.out.print(texts(main.getWindow().getDecorView(), new StringBuilder()));
	}

	/** The text of every TextView on the screen, one a line, in layout order. */
	private static StringBuilder texts(View view, StringBuilder out) {
		// A view that is not shown or has no visible rectangle is skipped along with its whole
		// subtree, so off-screen content prints nothing; TextViews "A" then "B" print as two
		// indented lines.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
