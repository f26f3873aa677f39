/*
 * Catalogue tests for the home list, the Categories and Brands grids and the product screens.
 * shown joins the titles an adapter would show, shows waits for an expected joining, back sends
 * Back to a fragment's view, and products checks the intent a leaf tap starts and opens that
 * screen. The category titles and ids are those the service answers with.
 */
package com.talbenex.yasernaji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.views.ProductGridActivity;
import com.talbenex.yasernaji.views.ProductsDetailsActivity;
import com.talbenex.yasernaji.views.ProducttListActivity;
import com.talbenex.yasernaji.views.ZoomWvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	/**
	 * These are joined the way shown returns them, each title followed by a comma. TOP holds the
	 * top categories and SUB holds Electronics' subcategories.
	 */
	static final String TOP = "Electronics,Home,Books,", SUB = "Phones,Laptops,Accessories,";

	static String shown(AdapterView<?> v) {
		String s = "";
		// Rows are built straight from the adapter rather than read from laid-out children. No
		// adapter gives the empty string.
		for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++)
			s += ((TextView) v.getAdapter().getView(i, null, v).findViewById(R.id.row_txt_title)).getText() + ",";
		return s;
	}

	static void shows(final AdapterView<?> v, final String want) throws Exception {
		try {
			AppRunner.until(() -> shown(v).equals(want));
		} catch (AssertionError e) {
			assertEquals(want, shown(v));
		}
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean back(Fragment f) {
		// Focus is requested before the key is sent. The result tells whether anything handled
		// Back.
		f.getView().requestFocus();
		return f.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Electronics, then Accessories twice with Back between: Back returns to Electronics each time, then to the top. */
	static void drillsTwoLevelsAndBacksUp(Fragment f, AdapterView<?> v) throws Exception {
		// Position 0 is Electronics, and position 2 under it is Accessories, whose only child is
		// Cables.
		v.performItemClick(null, 0, 0);
		shows(v, SUB);
		// Going down twice checks that a second visit after Back leaves no extra level behind.
		for (int i = 0; i < 2; i++) {
			v.performItemClick(null, 2, 2);
			shows(v, "Cables,");
			assertTrue(back(f));
			shows(v, SUB);
		}
		assertTrue(back(f));
		shows(v, TOP);
	}

	/** Checks the products screen the intent names, and opens it. */
	static ProductGridActivity products(Intent in, Class<?> screen, long id, String title, String type) {
		assertEquals(screen.getName(), in.getComponent().getClassName());
		assertEquals(id, in.getLongExtra("id", 0));
		assertEquals(title, in.getStringExtra("cattitle"));
		assertEquals(type, in.getStringExtra(StaticData.PRO_TYPE));
		// The intent is built into the class it names, so grid and list intents each open the
		// screen they name.
		ProductGridActivity a = (ProductGridActivity) Robolectric.buildActivity(screen.asSubclass(ProductGridActivity.class), in).setup().get();
		assertEquals(title, text(a, R.id.title_txt_title));
		return a;
	}

	@Test
	public void homeListFiltersDrillsDownAndBacksUp() throws Exception {
		MainActivity main = AppRunner.main();
		Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
		AdapterView<?> list = main.findViewById(R.id.homeFrag_list_categories);
		EditText search = main.findViewById(R.id.homeFrag_et_search);
		shows(list, TOP);
		// Typing "Bo" keeps only Books, and clearing the text restores all three categories.
		search.setText("Bo");
		shows(list, "Books,");
		search.setText("");
		shows(list, TOP);
		drillsTwoLevelsAndBacksUp(home, list);
		// After climbing back, no levels are left in App.homeCats, and Back at the top is not
		// consumed.
		assertTrue(App.homeCats.isEmpty());
		assertFalse(back(home));
	}

	@Test
	public void homeLeafOpensProductsGridOrListAndAProductItsDetails() throws Exception {
		MainActivity main = AppRunner.main();
		AdapterView<?> list = main.findViewById(R.id.homeFrag_list_categories);
		shows(list, TOP);
		// Books has no subcategories, so the tap opens its products: category 3 of type cat.
		list.performItemClick(null, 2, 2);
		ProductGridActivity grid = products(AppRunner.forStart(main), ProductGridActivity.class, 3, "Books", "cat");
		AdapterView<?> pros = grid.findViewById(R.id.products_grid);
		shows(pros, "Jordan travel guide,Arabic cookbook,");
		pros.performItemClick(null, 1, 1);
		Intent det = AppRunner.forStart(grid);
		assertEquals(ProductsDetailsActivity.class.getName(), det.getComponent().getClassName());
		assertEquals(108, det.getLongExtra("pro_det_id", 0));

		// With the "PRO" setting at "list", a leaf opens ProducttListActivity instead of the grid.
		main.getSharedPreferences("settings_pref", 0).edit().putString("PRO", "list").commit();
		list.performItemClick(null, 0, 0);
		shows(list, SUB);
		list.performItemClick(null, 1, 1);
		// Laptops is category 12 under Electronics.
		ProductGridActivity l = products(AppRunner.forStart(main), ProducttListActivity.class, 12, "Laptops", "cat");
		shows((AdapterView<?>) l.findViewById(R.id.products_list), "Falcon Book 14,");
	}

	@Test
	public void categoriesGridDrillsDownBacksUpAndOpensALeaf() throws Exception {
		MainActivity main = AppRunner.main();
		Fragment f = AppRunner.tab(main, "Categories");
		AdapterView<?> grid = main.findViewById(R.id.catsFrag_gridview);
		shows(grid, TOP);
		drillsTwoLevelsAndBacksUp(f, grid);
		// After climbing back, position 2 of the top grid is Books again, and it opens its
		// products as the home list does.
		grid.performItemClick(null, 2, 2);
		products(AppRunner.forStart(main), ProductGridActivity.class, 3, "Books", "cat");
	}

	@Test
	public void brandOpensItsProducts() throws Exception {
		MainActivity main = AppRunner.main();
		AppRunner.tab(main, "Brands");
		AdapterView<?> grid = main.findViewById(R.id.brands_gride_view);
		shows(grid, "Falcon,Olive,Petra Press,");
		// The first brand is Falcon, with id 1, opened with the type brand.
		grid.performItemClick(null, 0, 0);
		ProductGridActivity pros = products(AppRunner.forStart(main), ProductGridActivity.class, 1, "Falcon", "brand");
		shows((AdapterView<?>) pros.findViewById(R.id.products_grid), "Falcon X1 phone,Falcon Book 14,");
	}

	@Test
	public void productDetailsShowItHideThePriceAndZoomTheImage() throws Exception {
		// The screen is started directly with product 103 and no title extra, so the title comes
		// from the fetched details.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ProductsDetailsActivity.class).putExtra("pro_det_id", 103L);
		final ProductsDetailsActivity d = Robolectric.buildActivity(ProductsDetailsActivity.class, in).setup().get();
		AppRunner.until(() -> "Falcon Book 14".equals(text(d, R.id.title_txt_title)));
		assertEquals("14 inch laptop, 8 GB RAM", text(d, R.id.details_txt_desc));
		assertEquals("549.00", text(d, R.id.details_txt_price));
		// is_price_visible is unset here, which counts as true.
		assertEquals(View.VISIBLE, d.findViewById(R.id.details_txt_price).getVisibility());
		d.findViewById(R.id.view_detail_iv).performClick();
		Intent zoom = AppRunner.forStart(d);
		assertEquals(ZoomWvActivity.class.getName(), zoom.getComponent().getClassName());
		assertEquals("http://www.storeapp.example/img/red.png", zoom.getStringExtra(StaticData.IMAGEZOOM));

		// The setting is committed before the second screen is created, so its onCreate reads
		// false and the price view stays GONE.
		d.getSharedPreferences("settings_pref", 0).edit().putBoolean("is_price_visible", false).commit();
		ProductsDetailsActivity hidden = Robolectric.buildActivity(ProductsDetailsActivity.class, in).setup().get();
		assertEquals(View.GONE, hidden.findViewById(R.id.details_txt_price).getVisibility());
	}
}
