/*
 * Helpers that drive the Robolectric main looper from tests. waitFor idles it until a condition
 * holds or ten seconds pass, nextStarted polls for the next activity started, and start builds an
 * activity through its full lifecycle.
 */
package com.zalranix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Runs the main looper until the app has done what a test waits for. */
public final class Ui {
    private Ui() {
    }

    public static void waitFor(BooleanSupplier done) {
        // Between checks the thread sleeps 10 ms, so work on other threads, such as network
        // replies, can post back to the looper. A condition that is true at once returns after a
        // single idle.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one, and returns the intent it started. */
    public static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so the array keeps it
        // for the return.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    public static <T extends Activity> T start(Class<T> activityClass) {
        // setup runs create, start, post-create and resume, and makes the activity visible.
        return Robolectric.buildActivity(activityClass).setup().get();
    }
}
