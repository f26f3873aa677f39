/*
 * Checks the splash screen. A new device must be registered once, even across a second launch.
 * Push payloads must route straight to the product, service or offer detail screens with their
 * ids. The retry control must ask for internet when offline and reload when online. registrations
 * counts records for one device key in the service state, so each count covers only the key that
 * newDevice just produced.
 */
package com.talbenex.yasernaji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.views.OffersDetailsActivity;
import com.talbenex.yasernaji.views.ProductsDetailsActivity;
import com.talbenex.yasernaji.views.ServiceDetailsActivity;
import com.talbenex.yasernaji.views.SplashAct;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Returns how many registration records carry the given devkey; 1 means registered exactly
	 * once.
	 */
	private int registrations(String key) throws Exception {
		JSONArray regs = AppRunner.state().getJSONArray("registrations");
		int n = 0;
		for (int i = 0; i < regs.length(); i++)
			if (key.equals(regs.getJSONObject(i).optString("devkey")))
				n++;
		return n;
	}

	@Test
	public void registersOnceLoadsTabsAndOpensMain() throws Exception {
		String key = AppRunner.newDevice();
		MainActivity main = AppRunner.main();
		assertEquals(1, registrations(key));
		assertEquals("Home", main.getTitle().toString());
		assertTrue(App.webtabs.size() > 0);

		// A second launch must go straight to the main screen without adding another registration
		// for the same key.
		SplashAct again = Robolectric.buildActivity(SplashAct.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		assertEquals(MainActivity.class.getName(), AppRunner.forStart(again).getComponent().getClassName());
		assertEquals(1, registrations(key));
	}

	/**
	 * Builds a payload under com.parse.Data that names an action and an object id, runs the splash
	 * with it, and returns the intent it started. The splash must finish itself so the detail
	 * screen takes its place.
	 */
	private Intent push(String action, String id) throws Exception {
		Intent intent = new Intent().putExtra("com.parse.Data", "{\"action\":\"" + action + "\",\"objectId\":\"" + id + "\"}");
		SplashAct splash = Robolectric.buildActivity(SplashAct.class, intent).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertTrue(splash.isFinishing());
		return next;
	}

	@Test
	public void pushPayloadOpensItsItem() throws Exception {
		Intent product = push("product", "101");
		assertEquals(ProductsDetailsActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(101, product.getLongExtra("pro_det_id", 0));
		final ProductsDetailsActivity details = Robolectric.buildActivity(ProductsDetailsActivity.class, product).setup().get();
		// The product screen's title comes from the loaded product, so the test polls until it
		// arrives.
		AppRunner.until(() -> "Falcon X1 phone".equals(details.getTitle().toString()));

		Intent service = push("service", "2");
		assertEquals(ServiceDetailsActivity.class.getName(), service.getComponent().getClassName());
		assertEquals(2, service.getLongExtra("id", 0));
		Intent offer = push("offer", "1");
		assertEquals(OffersDetailsActivity.class.getName(), offer.getComponent().getClassName());
		assertEquals(1, offer.getLongExtra("id", 0));
	}

	@Test
	public void retryAsksForInternetOfflineAndReloadsTabsOnline() throws Exception {
		SplashAct splash = Robolectric.buildActivity(SplashAct.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		AppRunner.forStart(splash);
		shadowOf(splash).resetIsFinishing(); // as if that load had not got through: AQuery drops answers to a finishing activity
		ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Clearing the active network simulates being offline; the original info is kept so it can
		// be restored.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashAct.conTv.performClick();
		assertEquals(splash.getString(R.string.core_no_net), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(cm).setActiveNetworkInfo(online);
		View progress = splash.findViewById(R.id.progress_container);
		// Hiding the progress view first lets the later VISIBLE check prove that the retry click
		// itself showed it.
		progress.setVisibility(View.GONE);
		SplashAct.conTv.performClick();
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(MainActivity.class.getName(), AppRunner.forStart(splash).getComponent().getClassName());
	}
}
