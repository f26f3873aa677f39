/*
 * Checks the main screen's side menu and title bar: the menu entries and their order in English
 * and Arabic, which tab opens first under the stored homepage setting, the menu button's show and
 * hide toggle, and the intents of the social buttons. entries reads labels straight from the
 * adapter through the static SlidList.lv, so it reflects the menu built by the most recently
 * created main screen.
 */
package com.talbenex.yasernaji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talbenex.yasernaji.views.SlidList;
import com.talbenex.yasernaji.views.SplashAct;
import com.talbenex.yasernaji.views.fragments.BrandFrag;
import com.talbenex.yasernaji.views.fragments.HomeFra;
import com.talbenex.yasernaji.views.fragments.OffersFrgmnt;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Builds each row with a null convertView and joins the row texts with a trailing comma, so
	 * the expected strings end with a comma too.
	 */
	static String entries() {
		ListAdapter a = SlidList.lv.getAdapter();
		String s = "";
		for (int i = 0; i < a.getCount(); i++)
			s += ((TextView) a.getView(i, null, SlidList.lv)).getText() + ",";
		return s;
	}

	static String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.title_txt_title)).getText().toString();
	}

	/**
	 * Runs the splash first, then writes the homepage preference, then builds the main screen from
	 * the splash's next intent. This order puts the chosen value in place when the main screen
	 * picks its first tab. The short idle lets that tab settle before the caller inspects it.
	 */
	static MainActivity open(int homepage) throws Exception {
		SplashAct splash = Robolectric.buildActivity(SplashAct.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		Intent next = AppRunner.forStart(splash);
		splash.getSharedPreferences("settings_pref", 0).edit().putInt("homepage", homepage).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		AppRunner.idle(300);
		return main;
	}

	@Test
	public void menuListsVisibleTabsByPositionInTheDeviceLanguage() throws Exception {
		AppRunner.main();
		assertEquals("Home,Offers,Categories,News,Brands,Gallery,Most visited,Videos,Timeline,Branches,Partners,"
				+ "Staff,Subscribe,Feedback,Contact form,About,", entries());
		// The default locale is switched only around building the main screen and is restored in
		// finally, so a failing build cannot leave later tests in Arabic. The menu built under
		// Arabic is the one entries reads next.
		Locale en = Locale.getDefault();
		Locale.setDefault(new Locale("ar"));
		MainActivity main;
		try {
			main = AppRunner.main();
		} finally {
			Locale.setDefault(en);
		}
		assertTrue(entries(), entries().startsWith("الرئيسية,العروض,الأقسام,الأخبار,الماركات,"));
		assertEquals("الرئيسية", title(main));
	}

	@Test
	public void opensTheHomepageTabElseTheFirstEntry() throws Exception {
		// Homepage 3 must open the Offers tab, while 6 must end on Home, the first menu entry.
		MainActivity main = open(3);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof OffersFrgmnt);
		assertEquals("Offers", title(main));
		main = open(6);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomeFra);
		assertEquals("Home", title(main));
	}

	@Test
	public void menuButtonTogglesMenuAndAnEntrySwitchesScreen() throws Exception {
		MainActivity main = AppRunner.main();
		View menu = main.findViewById(R.id.main_menu), button = main.findViewById(R.id.title_btn_menu);
		assertEquals(View.GONE, menu.getVisibility());
		button.performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Choosing an entry must return its fragment, set the title and close the menu again.
		assertTrue(AppRunner.tab(main, "Brands") instanceof BrandFrag);
		assertEquals("Brands", title(main));
		assertEquals(View.GONE, menu.getVisibility());
		// Two more clicks show and then hide the menu, so the toggle still works after an entry
		// closed the menu.
		button.performClick();
		button.performClick();
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void socialButtonsOpenTheStoreAddresses() throws Exception {
		MainActivity main = AppRunner.main();
		main.findViewById(R.id.title_btn_menu).performClick();
		// The ids and the expected action and data strings are paired by index, and each click's
		// started intent is read in turn.
		int[] ids = { R.id.slid_btn_twitter, R.id.slid_btn_face, R.id.slid_btn_email };
		String[] want = { Intent.ACTION_VIEW + " http://twitter.com/storeapp_example",
				Intent.ACTION_VIEW + " http://www.facebook.com/storeapp.example",
				Intent.ACTION_SENDTO + " mailto:info@storeapp.example" };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(want[i], intent.getAction() + " " + intent.getData());
		}
	}
}
