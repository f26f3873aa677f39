/*
 * Builds the slide-menu list from the server tab list, keeping only the tabs that are visible and
 * also have a matching local definition. It then opens the saved home tab when the menu is
 * created. The visible tabs live in a static list that the adapter, the click handler and the home
 * selection all read. The footer buttons hand off to the social and email helpers.
 */
package com.talbenex.yasernaji.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.talbenex.yasernaji.App;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.SlideMenuAdapter;
import com.talbenex.yasernaji.models.TabModel;
import com.talbenex.yasernaji.utilities.StaticData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class SlidList extends ListFragment implements View.OnClickListener {

	Button btnTwitter, btnFace, btnEmail;
	ImageView ivAppIcon;
	View layout;
	/**
	 * Static and shared by every instance. It is rebuilt by updateMenuTabs and is the same list
	 * the adapter shows, so list positions index it directly.
	 */
	public static ArrayList<TabModel> visibletabs = new ArrayList<TabModel>();
	private SlideMenuAdapter adapter;
	ListView listView;
	/**
	 * Static handle on the list view, set once the adapter is attached.
	 */
	public static ListView lv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		layout = inflater.inflate(R.layout.frgmnt_sm_list, null);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		btnTwitter = (Button) layout.findViewById(R.id.slid_btn_twitter);
		btnFace = (Button) layout.findViewById(R.id.slid_btn_face);
		btnEmail = (Button) layout.findViewById(R.id.slid_btn_email);
		ivAppIcon = (ImageView) layout.findViewById(R.id.list_iv_appIcon);
		btnTwitter.setOnClickListener(this);
		btnFace.setOnClickListener(this);
		btnEmail.setOnClickListener(this);

		// Must run before the adapter is created, so the adapter is built on the filled list.
		updateMenuTabs();

		adapter = new SlideMenuAdapter(getActivity(), visibletabs);
		setListAdapter(adapter);
		lv = getListView();

		settingHomeMenuTab();
	}

	private void settingHomeMenuTab() {

		if (visibletabs.size() > 0) {
			boolean inthere = false;
			SharedPreferences settings = getActivity()
					.getSharedPreferences("settings_pref",
							Context.MODE_PRIVATE);

			// The saved home tab id defaults to 1. If no visible tab has that id, the first tab
			// after sorting opens instead. For example, with homepage 3 and visible ids [1, 5],
			// index 0 opens. With no visible tabs, nothing opens.
			int homepage = settings.getInt("homepage", 1);
			for (int i = 0; i < visibletabs.size(); i++) {

				if (visibletabs.get(i).getId() == homepage) {
					onItemClick(visibletabs.get(i));
					inthere = true;
					break;
				}
			}

			if (!inthere)
				onItemClick(visibletabs.get(0));
		}

	}

	private void updateMenuTabs() {
		visibletabs.clear();

		boolean is_en = true;
		// Only the language code "en" selects the English title; every other locale takes
		// getTitleAr().
		if (!Locale.getDefault().getLanguage().equals("en"))
			is_en = false;
		if (App.webtabs.size() > 0) {
			for (int i = 0; i < App.webtabs.size(); i++) {
				if (App.webtabs.get(i).getVisibility()) {

					// The returned object comes from App.staticTabs itself, so the title and
					// position set below change that shared tab too. Server ids with no local tab
					// are skipped.
					TabModel t = getTabOfId(App.webtabs.get(i).getId());
					if (t == null)
						continue;
					String title ;
					if(is_en)
					 title=App.webtabs.get(i).getTitle();
					else
					 title=App.webtabs.get(i).getTitleAr();
					
					// An empty server title keeps the title the local tab already has.
					if (!TextUtils.isEmpty(title))
						t.setTitle(title);

					t.setPosition(App.webtabs.get(i).getPosition());

					visibletabs.add(t);

				}

			}
		}
		
		// Sorted using TabModel's own ordering, after the server positions have been copied in.
		Collections.sort(visibletabs);
	}

	private TabModel getTabOfId(int id) {
		for (int j = 0; j < App.staticTabs.size(); j++) {

			if (id == App.staticTabs.get(j).getId())
				return App.staticTabs.get(j);
		}

		return null;
	}

	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		onItemClick(visibletabs.get(position));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.slid_btn_twitter:

			StaticData.likeTwitter(getActivity());
			break;

		case R.id.slid_btn_face:

			StaticData.likeFaceBook(getActivity());
			break;

		case R.id.slid_btn_email:
			StaticData.sendEmail(getActivity());
			break;

		}

	}

	/**
	 * Resets the home category list, seeding "0" when App.inhome is set. The host activity must be
	 * a MainActivity, or the cast throws.
	 */
	private void onItemClick(TabModel tabModel) {
		App.homeCats.clear();
		if (App.inhome)
			App.homeCats.add("0");
		MainActivity mainAct = (MainActivity) getActivity();
		mainAct.switchContent(tabModel, true);

	}
}
