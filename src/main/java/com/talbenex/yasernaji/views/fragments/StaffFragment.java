/*
 * Shows staff members in a staggered grid. The layout is inflated first. Once the activity exists,
 * the grid is looked up and spaced, and work() fetches a JSON array. AQuery hands that array to
 * renderStaff, which parses it into StaffObject items and sets an adapter.
 */
package com.talbenex.yasernaji.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.StaffAdapter;
import com.talbenex.yasernaji.models.StaffObject;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.origamilabs.library.views.StaggeredGridView;

import java.util.ArrayList;

import org.json.JSONArray;

public class StaffFragment extends MyFragment {
	StaggeredGridView staffGrid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored in the shared view field because onActivityCreated runs after this and looks the
		// grid up through it.
		view = inflater.inflate(R.layout.frgmnt_stuff, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		StaticData.viewPage(getActivity(), String.valueOf(15));
		staffGrid = (StaggeredGridView) view.findViewById(R.id.grid_staff);
		int margin = 10;

		// The same 10 goes between items and as left and right padding, so the outer edges match
		// the inner gaps.
		staffGrid.setItemMargin(margin);
		staffGrid.setPadding(margin, 0, margin, 0);
		work();
	}

	public void work() {
		// the response is delivered to renderStaff, looked up by name
		aq.progress(MainActivity.progress).ajax(StaffObject.STAFF_URL, JSONArray.class, this,
				"renderStaff");
	}

	/**
	 * Must stay public with exactly this (String, JSONArray, AjaxStatus) signature, since AQuery
	 * finds it by name. A null array, as on a failed request, leaves the grid without an adapter.
	 */
	public void renderStaff(String url, JSONArray json, AjaxStatus status) {
		if (json != null) {
			CommonFaced commonFaced = new CommonFaced();
			ArrayList<StaffObject> staffObjects = commonFaced
					.parseStaff(json.toString());
			StaffAdapter adapter = new StaffAdapter(getActivity(),
					staffObjects);
			staffGrid.setAdapter(adapter);
		}
	}
}
