/*
 * Checks the branches map. Markers must load, the branch dialog must call the branch's first
 * number, and navigation must draw a route from the device location to the branch, or ask for
 * location settings when GPS is off. Both tests go through open, which sets the providers and a
 * last known fix before the main screen starts, so the app sees them from its first query. The
 * fields m and map are filled there for the test bodies to use.
 */
package com.talbenex.yasernaji;

import static android.location.LocationManager.*;
import static com.talbenex.yasernaji.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	MainActivity m;
	GoogleMap map;

	/**
	 * on decides only whether GPS is enabled; the network provider is always disabled, so GPS is
	 * the sole possible source of a fix. Returns the dialog shown after clicking the second marker
	 * view, which the tests expect to describe the Zarqa branch.
	 */
	Dialog open(boolean on) throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(GPS_PROVIDER, on);
		shadowOf(lm).setProviderEnabled(NETWORK_PROVIDER, false);
		Location here = new Location(GPS_PROVIDER);
		here.setLatitude(31.5);
		here.setLongitude(35.5);
		shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, here);
		m = main();
		tab(m, "Branches");
		SupportMapFragment f = (SupportMapFragment) m.getSupportFragmentManager().findFragmentById(R.id.mapview_mapfragment);
		map = f.getMap();
		// Both branch markers must be on the map before the marker views are inspected and
		// clicked.
		until(() -> map.getMarkers().size() == 2);
		ViewGroup v = (ViewGroup) ((ViewGroup) f.getView()).getChildAt(0);
		ContentTest.shows(v, "Amman branch", "Zarqa branch");
		v.getChildAt(1).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void branchDialogCallsAndNavigates() throws Exception {
		Dialog d = open(true);
		ContentTest.shows(d.getWindow().getDecorView(), "Zarqa branch", "+96253930200", "+96253930201", "Sat-Thu 10:00-21:00");
		d.findViewById(R.id.locationDialog_btn_callBranch).performClick();
		Intent i = forStart(m);
		assertEquals(Intent.ACTION_CALL, i.getAction());
		assertEquals("tel:+96253930200", i.getDataString());
		d.findViewById(R.id.locationDialog_btn_navigate).performClick();
		// Polls until a polyline exists and returns its points; the first point must equal the
		// faked fix at 31.5, 35.5 and the last the branch position.
		List<LatLng> p = until(() -> map.getPolylines().isEmpty() ? null : map.getPolylines().get(0).getPoints());
		assertEquals(31.5, p.get(0).latitude, 1e-6);
		assertEquals(35.5, p.get(0).longitude, 1e-6);
		assertEquals(32.0728, p.get(p.size() - 1).latitude, 1e-6);
		assertEquals(36.088, p.get(p.size() - 1).longitude, 1e-6);
	}

	@Test
	public void navigateWithLocationOffAsksForSettings() throws Exception {
		open(false).findViewById(R.id.locationDialog_btn_navigate).performClick();
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(a.isShowing());
		assertEquals(m.getString(R.string.gps_settings_msg), shadowOf(a).getMessage().toString());
		// Idling half a second shows that no route is drawn later while the settings prompt is up.
		idle(500);
		assertTrue(map.getPolylines().isEmpty());
	}
}
