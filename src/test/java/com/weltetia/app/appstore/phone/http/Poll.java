/*
 * Waiting helper for the tests in this package: it alternates between advancing Robolectric's
 * paused main looper, which delivers callbacks posted to it, and sleeping, which gives worker
 * threads real time to run.
 */
package com.weltetia.app.appstore.phone.http;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the paused main looper, its clock going on, while background threads work, until done or 20 s pass. */
public final class Poll {

	public static void until(BooleanSupplier done) throws InterruptedException {
		// Each round checks the condition first, so a condition already true returns at once
		// without touching the looper; the 20 s deadline is wall-clock time, and each round adds
		// 20 ms to the looper clock plus 20 ms of real sleep.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
			// Fails the calling test with the message timed out.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
}
