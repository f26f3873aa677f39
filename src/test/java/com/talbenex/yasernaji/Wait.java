package com.talbenex.yasernaji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

/** Test helper: lets the stub service's answers reach the main looper. */
public class Wait {

	public static void idle(long millis) throws Exception {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static <T> T until(Callable<T> value) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = value.call();
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	public static Intent forStart(final Activity act) throws Exception {
		return until(new Callable<Intent>() {
			public Intent call() {
				return shadowOf(act).getNextStartedActivity();
			}
		});
	}
}
