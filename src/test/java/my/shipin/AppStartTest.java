/*
 * Checks that the test application is the ShipinApp instance and that the launcher intent for
 * my.shipin resolves to SplashActivity, whose layout contains rl_splash_ad. After 3000 of advanced
 * time, with "show" unanswered, the splash must have started MainActivity.
 */
package my.shipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import my.shipin.activity.MainActivity;
import my.shipin.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	@Test
	public void hostCreatesTheAppAndTheLauncherOpensTheSplash() throws Exception {
		assertSame(RuntimeEnvironment.getApplication(), ShipinApp.getInstance());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("my.shipin");
		List<ResolveInfo> found = ShipinApp.getContext().getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		assertNotNull(splash.findViewById(R.id.rl_splash_ad));
		// "show" unanswered: the splash path runs, and its duration leads to the main screen
		TestSupport.advance(3000);
		// Robolectric returns null if nothing was started, and the next line would then fail with
		// a NullPointerException rather than an assertion.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
