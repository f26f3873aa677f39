/*
 * Helpers for Robolectric tests that drive the real screens against the service. idle and until
 * drain the main looper while answers arrive from other threads. newDevice sets the device key the
 * app sends, main and tab reach a screen the way a user would, and state reads what the service
 * has recorded.
 */
package com.talbenex.yasernaji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.talbenex.yasernaji.views.SlidList;
import com.talbenex.yasernaji.views.SplashAct;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: runs the app against the stub service and lets its answers reach the main looper. */
public class AppRunner {

	public static void idle(long millis) throws Exception {
		// Sleeping between drains lets background requests finish and post their callbacks, which
		// run only when the looper is idled.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until value gives something other than null or false. */
	public static <T> T until(Callable<T> value) throws Exception {
		// Makes about 300 tries at 20 ms each, roughly six seconds, before failing. A Callable of
		// Boolean therefore waits for true.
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

	/** Gives this test a device key of its own, so that the stub service's records are this test's. */
	public static String newDevice() {
		String key = "dev" + System.nanoTime();
		// Writing ANDROID_ID changes what StaticData.getDeviceKey returns. The nano time keeps the
		// keys of different tests apart.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, key);
		return key;
	}

	/** Starts the app from its splash and returns the main screen it opens. */
	public static MainActivity main() throws Exception {
		SplashAct splash = Robolectric.buildActivity(SplashAct.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		// The intent the splash starts is used to build the main screen, so main succeeds only
		// once the splash has started it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, forStart(splash)).setup().get();
		idle(300);
		return main;
	}

	/** Opens the menu entry with this title, as a tap on it would, and waits for its screen. */
	public static Fragment tab(final MainActivity main, String title) throws Exception {
		// A title not found in the menu clicks nothing, and the method then returns whatever
		// fragment is already shown.
		for (int i = 0; i < SlidList.visibletabs.size(); i++)
			if (SlidList.visibletabs.get(i).getTitle().equals(title))
				SlidList.lv.performItemClick(null, i, i);
		idle(700);
		return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	/** What the stub service keeps in memory. */
	public static JSONObject state() throws Exception {
		try (InputStream in = new URL("http://www.storeapp.example/api/services?action=state&stid=1").openStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}
}
