/*
 * Checks the wish list. Adding a product from the most visited list must update the counter and
 * the stored wishes, and the wish screen must then list it. Buying asks for confirmation before it
 * dials and records a call request, and removal takes effect only after confirming. The second
 * test guards adapter row reuse. wishes reads this device's entry from the state, so key must be
 * set by newDevice first.
 */
package com.talbenex.yasernaji;

import static com.talbenex.yasernaji.AppRunner.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.views.WishListActivity;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WishListTest {
	String key;

	/**
	 * Returns the stored wish ids for key as JSON text, or [] when the device has none yet.
	 */
	String wishes() throws Exception {
		JSONArray w = state().getJSONObject("wishes").optJSONArray(key);
		return w == null ? "[]" : w.toString();
	}

	AlertDialog press(View b) {
		b.performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void addOpenBuyAndRemove() throws Exception {
		key = newDevice();
		MainActivity m = main();
		tab(m, "Most visited");
		ListView l = m.findViewById(R.id.products_list);
		// Waiting for the counter to read 0 as well as for rows means the initial wish count has
		// arrived before the add.
		until(() -> l.getChildCount() > 0 && "0".equals(m.txtWish.getText().toString()));
		Products p = (Products) l.getItemAtPosition(0);
		l.getChildAt(0).findViewById(R.id.row_btn_wish).performClick();
		until(() -> "1".equals(m.txtWish.getText().toString()));
		assertEquals("[" + p.getProId() + "]", wishes());

		m.btnWish.performClick();
		Intent i = forStart(m);
		assertEquals(WishListActivity.class.getName(), i.getComponent().getClassName());
		WishListActivity w = Robolectric.buildActivity(WishListActivity.class, i).setup().get();
		ListView wl = w.findViewById(R.id.products_list);
		ContentTest.shows(wl, p.getTitle());
		View row = wl.getChildAt(0);

		AlertDialog d = press(row.findViewById(R.id.wishItem_btn_buy));
		assertTrue(ContentTest.text(d.getWindow().getDecorView()).contains("+96265550100"));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("tel:+96265550100", forStart(w).getDataString());
		// Polls call requests until one carries this device's key; it must have type 2 and the
		// product's id.
		JSONObject c = until(() -> {
			JSONArray a = state().getJSONArray("callrequests");
			for (int n = 0; n < a.length(); n++)
				if (key.equals(a.getJSONObject(n).optString("clientkey")))
					return a.getJSONObject(n);
			return null;
		});
		assertEquals("2", c.optString("type"));
		assertEquals("" + p.getProId(), c.optString("id"));

		// Declining the removal must leave both the stored wish and the list untouched.
		press(row.findViewById(R.id.wishItem_btn_removeFromWish)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(500);
		assertEquals("[" + p.getProId() + "]", wishes());
		assertEquals(1, wl.getCount());
		press(row.findViewById(R.id.wishItem_btn_removeFromWish)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> wl.getCount() == 0);
		assertEquals("[]", wishes());
	}

	@Test
	public void recycledRowShowsItsNewProduct() throws Exception {
		key = newDevice();
		// Adds products 101 and 103 directly through the service, so the screen opens with two
		// wishes.
		for (int id : new int[] { 101, 103 })
			new URL("http://www.shopservice.example/shop/services?action=addwish&stid=1&clientkey=" + key + "&proid=" + id).openStream().close();
		ListView l = Robolectric.buildActivity(WishListActivity.class).setup().get().findViewById(R.id.products_list);
		ListAdapter a = until(l::getAdapter);
		// Row 0's view is built, then passed back as convertView for position 1, so its title must
		// change to the second product's.
		View row = a.getView(0, null, null);
		a.getView(1, null, null);
		a.getView(1, row, null);
		assertEquals("Falcon Book 14", ((TextView) row.findViewById(R.id.wishItem_txt_title)).getText().toString());
	}
}
