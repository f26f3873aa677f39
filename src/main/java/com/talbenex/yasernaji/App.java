/*
 * Holds the tab lists and settings that every screen shares, and the image loader that all
 * adapters use. The static block fills staticTabs with the built-in screens. Each entry has a
 * fixed id, an English title and the fragment class it opens. workTabs then fetches this store's
 * tabs and settings from the web service, saves the settings to the "settings_pref" preferences,
 * rebuilds webtabs and hands over to MainActivity. The fields are public static, so all screens
 * read and write the same instances for the life of the process.
 */
package com.talbenex.yasernaji;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.models.TabModel;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.views.fragments.AboutFrgmnt;
import com.talbenex.yasernaji.views.fragments.BrandFrag;
import com.talbenex.yasernaji.views.fragments.CategoryFrag;
import com.talbenex.yasernaji.views.fragments.FeedbackFragment;
import com.talbenex.yasernaji.views.fragments.FormFragment;
import com.talbenex.yasernaji.views.fragments.GallaryFrag;
import com.talbenex.yasernaji.views.fragments.HomeFra;
import com.talbenex.yasernaji.views.fragments.LocationFrgmnt;
import com.talbenex.yasernaji.views.fragments.MostProFragment;
import com.talbenex.yasernaji.views.fragments.NewsFrgmnt;
import com.talbenex.yasernaji.views.fragments.OffersFrgmnt;
import com.talbenex.yasernaji.views.fragments.PartnersFrag;
import com.talbenex.yasernaji.views.fragments.StaffFragment;
import com.talbenex.yasernaji.views.fragments.SubscribtionFrgmnt;
import com.talbenex.yasernaji.views.fragments.TimeLineFragment;
import com.talbenex.yasernaji.views.fragments.VideoFragment;
import com.talbenex.yasernaji.views.fragments.WhatsNewFrag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** The application: the store's tabs and settings, loaded by the splash, and image loading. */
public class App extends Application {
	/**
	 * webtabs holds the server's tab descriptions and is rebuilt on each successful workTabs
	 * answer; staticTabs holds the local screens and is filled once, when the class loads.
	 */
	public static ArrayList<TabModel> webtabs = new ArrayList<TabModel>(), staticTabs = new ArrayList<TabModel>();
	public static ArrayList<String> homeCats = new ArrayList<String>();
	public static boolean inhome;

	static {
		// The ids skip some numbers, so look a tab up by its id and not by its index in
		// staticTabs; the order of these calls sets the list order.
		tab(1, "Home", HomeFra.class);
		tab(2, "Categories", CategoryFrag.class);
		tab(3, "Offers", OffersFrgmnt.class);
		tab(4, "News", NewsFrgmnt.class);
		tab(5, "About us", AboutFrgmnt.class);
		tab(6, "What's new", WhatsNewFrag.class);
		tab(7, "Partners", PartnersFrag.class);
		tab(8, "Gallery", GallaryFrag.class);
		tab(9, "Brands", BrandFrag.class);
		tab(11, "Feedback", FeedbackFragment.class);
		tab(13, "Videos", VideoFragment.class);
		tab(14, "Most visited", MostProFragment.class);
		tab(15, "Staff", StaffFragment.class);
		tab(16, "Contact form", FormFragment.class);
		tab(17, "Timeline", TimeLineFragment.class);
		tab(18, "Locations", LocationFrgmnt.class);
		tab(20, "Subscribe", SubscribtionFrgmnt.class);
	}

	private static void tab(int id, String title, Class<? extends Fragment> c) {
		staticTabs.add(new TabModel(id, title, c));
	}

	/**
	 * Fetches this store's tab answer as JSON. When the request or parse fails, json is null and
	 * the screen stays as it is; if first is false, the caller's progress_container is also
	 * hidden, so that view must exist in act's layout. On success it saves the settings, rebuilds
	 * webtabs, starts MainActivity and finishes act, so act should be the screen being replaced.
	 */
	public static void workTabs(final Activity act, final boolean first) {
		new AQuery(act).ajax("http://www.storeapp.example/api/services?action=tabs&stid=" + StaticData.STORE_NUMBER, JSONObject.class,
				new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject json, AjaxStatus status) {
						if (json == null) {
							if (!first)
								act.findViewById(R.id.progress_container).setVisibility(View.GONE);
							return;
						}
						// Each setting falls back when its key is absent: homepage to 1, both
						// visibility flags to true, PRO to "grid", and the contact strings to
						// empty.
						JSONObject settings = json.optJSONObject("settings");
						act.getSharedPreferences("settings_pref", MODE_PRIVATE).edit()
								.putInt("homepage", settings.optInt("homepage", 1))
								.putBoolean("is_ask_visible", settings.optBoolean("is_ask_visible", true))
								.putBoolean("is_price_visible", settings.optBoolean("is_price_visible", true))
								.putString("PRO", settings.optString("PRO", "grid"))
								.putString("phone", settings.optString("phone"))
								.putString("email", settings.optString("email"))
								.putString("twitter", settings.optString("twitter"))
								.putString("facebook", settings.optString("facebook")).commit();
						// Cleared before refilling, so a repeated call never duplicates tabs; the
						// order follows the server's array.
						webtabs.clear();
						JSONArray tabs = json.optJSONArray("tabs");
						for (int i = 0; i < tabs.length(); i++)
							webtabs.add(new TabModel(tabs.optJSONObject(i)));
						// Runs only after the settings are committed and webtabs is rebuilt;
						// finishing act afterwards keeps Back from returning to it.
						act.startActivity(new Intent(act, MainActivity.class));
						act.finish();
					}
				});
	}

	/**
	 * Loads url into iv through AQuery with memory and file caching on (the two true flags) and
	 * shows bar while it loads; bar may be null, as GalleryPagerAdapter passes it.
	 */
	public static void loadImg(Activity act, String url, ProgressBar bar, ImageView iv) {
		new AQuery(act).id(iv).progress(bar).image(url, true, true);
	}

	/**
	 * Delegates unchanged to loadImg, so both methods load images the same way.
	 */
	public static void loadRImg(Activity act, String url, ProgressBar bar, ImageView iv) {
		loadImg(act, url, bar, iv);
	}
}
