/*
 * Carries a menu tab in one of two forms. From the server it has an id, both titles, a position
 * and a visibility flag, but no fragment. Built locally it has an id, a title and a fragment
 * class, with position 0 and not visible. Tabs order by position.
 */
package com.talbenex.yasernaji.models;

import android.support.v4.app.Fragment;

import org.json.JSONObject;

/** A menu tab: the server's settings for it, or the fragment screen it opens. */
public class TabModel implements Comparable<TabModel> {
	private int id, position;
	private String title, titleAr;
	private boolean visible;
	private Class<? extends Fragment> fragment;

	public TabModel(JSONObject o) {
		id = o.optInt("id");
		title = o.optString("title");
		titleAr = o.optString("titleAr");
		position = o.optInt("position");
		visible = o.optBoolean("visible");
	}

	public TabModel(int id, String title, Class<? extends Fragment> fragment) {
		this.id = id;
		this.title = title;
		this.fragment = fragment;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleAr() {
		return titleAr;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean getVisibility() {
		return visible;
	}

	public Class<? extends Fragment> getFragment() {
		return fragment;
	}

	@Override
	public int compareTo(TabModel t) {
		// Compares explicitly instead of subtracting. Equal positions give 0, so a stable sort
		// such as Collections.sort keeps those tabs in their list order.
		return position < t.position ? -1 : position == t.position ? 0 : 1;
	}
}
