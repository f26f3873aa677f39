/*
 * Main screen: a side menu sits over a content area, and the content fragment is swapped for the
 * chosen tab. The title-bar menu button toggles the menu's visibility, and switchContent replaces
 * the fragment, sets the title and can hide the menu.
 */
package com.talbenex.yasernaji;

import android.os.Bundle;
import android.view.View;

import com.talbenex.yasernaji.models.TabModel;
import com.talbenex.yasernaji.utilities.MyActivity;
import com.talbenex.yasernaji.views.SlidList;

/** Main screen: the side menu (SlidList) over the chosen tab's fragment. */
public class MainActivity extends MyActivity {
	/**
	 * Static and reassigned on every onCreate, so it always refers to the view of the most
	 * recently created MainActivity.
	 */
	public static View progress;
	private View menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		progress = findViewById(R.id.view_activity_progress);
		menu = findViewById(R.id.main_menu);
		View btnMenu = findViewById(R.id.title_btn_menu);
		btnMenu.setVisibility(View.VISIBLE);
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		// Added only on a fresh start; after recreation the fragment manager restores SlidList
		// itself, and adding it again would stack a second menu.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.main_menu, new SlidList()).commit();
	}

	/**
	 * Creates the tab's fragment through its no-argument constructor. If that throws, nothing
	 * changes, not even the title; this includes a tab from the JSON constructor of TabModel,
	 * which has no fragment class.
	 */
	public void switchContent(TabModel tab, boolean closeMenu) {
		try {
			getSupportFragmentManager().beginTransaction().replace(R.id.main_content, tab.getFragment().newInstance()).commit();
		} catch (Exception e) {
			return;
		}
		setTitle(tab.getTitle());
		if (closeMenu)
			menu.setVisibility(View.GONE);
	}
}
