package com.du.speed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, as the host does, while the app's own threads work, until the condition holds. */
public final class Idle {

	public static void until(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			// The condition is checked before the deadline, so a condition already true never
			// times out.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			// Robolectric runs main-looper work only when told. This runs the posts the app's
			// threads made meanwhile.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
