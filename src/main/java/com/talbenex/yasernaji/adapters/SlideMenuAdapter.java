/*
 * Shows each tab's title in a row_menu row, whose root view is the TextView itself; rows follow
 * the order of the list given.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.models.TabModel;

import java.util.ArrayList;

public class SlideMenuAdapter extends RowAdapter<TabModel> {
	public SlideMenuAdapter(Activity act, ArrayList<TabModel> list) {
		super(act, list, R.layout.row_menu);
	}

	@Override
	protected void bind(View v, TabModel tab, int position) {
		((TextView) v).setText(tab.getTitle());
	}
}
