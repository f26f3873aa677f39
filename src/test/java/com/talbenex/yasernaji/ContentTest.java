/*
 * Tests that the content tabs show the service's data and that taps start the right screens or
 * links. text collects the text of every TextView under a view, and shows waits for given pieces
 * of it. tap waits for a row and clicks it, and viewed checks the views the service recorded for a
 * device key.
 */
package com.talbenex.yasernaji;

import static com.talbenex.yasernaji.AppRunner.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.models.TabModel;
import com.talbenex.yasernaji.views.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	static String text(View v) {
		// Each text is followed by "|", so a match cannot run across two neighbouring views.
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s += text(((ViewGroup) v).getChildAt(i));
		return s;
	}

	static void shows(View v, String... s) throws Exception {
		until(() -> {
			for (String x : s)
				if (!text(v).contains(x))
					return false;
			return true;
		});
	}

	static Intent tap(MainActivity m, AdapterView<?> l, int p) throws Exception {
		// Waits until row p exists as a child, so that its view can be passed to the click.
		until(() -> l.getChildCount() > p);
		l.performItemClick(l.getChildAt(p), p, l.getItemIdAtPosition(p));
		return forStart(m);
	}

	static boolean viewed(String key, String k, String v) throws Exception {
		JSONArray a = state().getJSONArray("views");
		for (int n = 0; n < a.length(); n++) {
			JSONObject o = a.getJSONObject(n);
			// A view record matches when both its clientkey and the given field equal the expected
			// values.
			if (key.equals(o.optString("clientkey")) && v.equals(o.optString(k)))
				return true;
		}
		return false;
	}

	static String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void offersListedOpenAndShown() throws Exception {
		String key = newDevice();
		MainActivity m = main();
		tab(m, "Offers");
		AdapterView<?> l = m.findViewById(R.id.offers_list_offers);
		shows(l, "Summer sale", "Back to school");
		Intent i = tap(m, l, 1);
		assertEquals(OffersDetailsActivity.class.getName(), cls(i));
		assertEquals(2, i.getLongExtra("id", 0));
		OffersDetailsActivity d = Robolectric.buildActivity(OffersDetailsActivity.class, i).setup().get();
		shows(d.findViewById(R.id.details_txt_desc), "A free bag with every laptop.");
		// The fresh device key tells this test's view records apart. Opening Offers records pageid
		// 3, and opening the offer records offerid 2.
		until(() -> viewed(key, "pageid", "3") && viewed(key, "offerid", "2"));
	}

	@Test
	public void newsAboutStaffGalleryShown() throws Exception {
		MainActivity m = main();
		tab(m, "News");
		shows(m.findViewById(R.id.newsFrag_list_news), "New branch in Zarqa", "Longer opening hours");
		tab(m, "About");
		shows(m.findViewById(R.id.about_scroll), "About the store", "A family store in Amman since 1998");
		assertEquals(View.VISIBLE, m.findViewById(R.id.about_scroll).getVisibility());
		tab(m, "Staff");
		shows(m.findViewById(R.id.grid_staff), "Sami Khalil", "Lina Haddad");
		tab(m, "Gallery");
		ViewPager p = m.findViewById(R.id.view_fullscreen_vpager);
		// until waits while the pager has no adapter, then returns its page count.
		assertEquals(3, (int) until(() -> p.getAdapter() == null ? null : p.getAdapter().getCount()));
	}

	@Test
	public void tapsOpenTheirItems() throws Exception {
		newDevice();
		MainActivity m = main();
		// The static tab with id 6 shows its items in the home list view, mixing products and
		// services.
		for (TabModel t : App.staticTabs)
			if (t.getId() == 6)
				m.switchContent(t, true);
		idle(500);
		AdapterView<?> l = m.findViewById(R.id.homeFrag_list_categories);
		Intent i = tap(m, l, 0);
		assertEquals(ProductsDetailsActivity.class.getName(), cls(i));
		assertEquals(101, i.getLongExtra("pro_det_id", 0));
		// Position 3 is a service, so the tap opens ServiceDetailsActivity with its id under the
		// "id" extra.
		i = tap(m, l, 3);
		assertEquals(ServiceDetailsActivity.class.getName(), cls(i));
		assertEquals(2, i.getLongExtra("id", 0));

		tab(m, "Partners");
		View g = m.findViewById(R.id.partner_grid);
		shows(g, "Partner One", "Partner Two");
		((ViewGroup) ((ViewGroup) ((ViewGroup) g).getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
		i = forStart(m);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.partner-two.example/home", i.getDataString());

		tab(m, "Videos");
		i = tap(m, (AdapterView<?>) m.findViewById(R.id.videowFragment_list), 1);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// Tapping the second video opens its embed link with autoplay rather than a player screen.
		assertEquals("http://www.youtube.com/embed/kLmNoPqRsT2?autoplay=1&vq=small", i.getDataString());

		tab(m, "Most visited");
		AdapterView<?> p = m.findViewById(R.id.products_list);
		// until returns the count once products are loaded, and six are expected.
		assertEquals(6, (int) until(() -> p.getCount() > 0 ? p.getCount() : null));
		i = tap(m, p, 2);
		assertEquals(ProductsDetailsActivity.class.getName(), cls(i));
		// The expected id is taken from the row itself, so the check holds whatever order the list
		// comes in.
		assertEquals(((Products) p.getItemAtPosition(2)).getProId(), i.getLongExtra("pro_det_id", 0));
	}
}
