/*
 * Base for fragments hosted by a MyActivity. onCreate gives each fragment an AQuery bound to the
 * host activity. onActivityCreated takes the host's wish-count view, so wishCount stays null until
 * then, and the cast fails under any other host.
 */
package com.talbenex.yasernaji.utilities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;

/** Base of the menu's screens: its view, an AQuery, the search field and the host's wish count. */
public class MyFragment extends Fragment {
	public View view;
	public AQuery aq;
	public EditText etSearch;
	public TextView wishCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aq = new AQuery(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		wishCount = ((MyActivity) getActivity()).txtWish;
	}
}
