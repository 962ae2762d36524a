/*
 * Checks the splash screen's timed hand-off: it polls real time for up to ten seconds for a
 * started activity, then requires that at least four seconds have passed, that MainActivity is the
 * target and that the splash is finishing.
 */
package com.du.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void opensMainActivityAfterFourSeconds() throws Exception {
		long start = System.currentTimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() - start < 10000)
			Thread.sleep(50);
		assertTrue(System.currentTimeMillis() - start >= 4000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
