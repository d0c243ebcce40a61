/*
 * Checks that Reflector signals a missing class or method with the matching checked exception, and
 * that a null type array calls a no-argument method. It also checks that ProxySplashView and
 * SplashManager cope without throwing when the implementation object lacks the expected methods or
 * is null.
 */
package app.normal.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.Reflector;

@RunWith(RobolectricTestRunner.class)
public class FacadeTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void reflectorThrowsForMissingClassesAndMethodsAndTakesNullAsNoArguments() throws Exception {
		try {
			Reflector.loadClass("core.NoSuchImpl");
			fail();
		} catch (ClassNotFoundException expected) {
		}
		try {
			Reflector.invoke(String.class, "noSuchMethod", null, "abc", null);
			fail();
		} catch (NoSuchMethodException expected) {
		}
		// length() on "abc" with null types and arguments shows that null is read as an empty
		// argument list; the int comes back boxed as 3.
		assertEquals(3, Reflector.invoke(String.class, "length", null, "abc", null));
		assertEquals("7", Reflector.invokeStatic("java.lang.String", "valueOf", new Class[] { int.class },
				new Object[] { 7 }));
	}

	@Test
	public void facadeSwallowsAnImplementationWithoutTheMethodsOrNone() {
		// A bare Object has none of the methods the proxy calls, so each call must be absorbed and
		// getView must give null.
		ProxySplashView wrong = new ProxySplashView(context, new Object());
		wrong.handleIntent(new Intent());
		wrong.setSkipEnabled(true);
		assertNull(wrong.getView());
		ProxySplashView none = new ProxySplashView(context, null);
		assertNull(none.getProxy());
		assertNull(none.getView());
		// Passing nulls must not throw; the test fails only if an exception escapes.
		SplashManager.getInstance(context).show(context, null, null);
	}
}
