/*
 * Shows each partner with image and name, and puts the link text in the description line, which is
 * hidden when the link is empty.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;

import com.talbenex.yasernaji.models.Partners;

import java.util.ArrayList;

public class PartenerAdapter extends RowAdapter<Partners> {
	public PartenerAdapter(Activity act, ArrayList<Partners> list) {
		super(act, list);
	}

	@Override
	protected void bind(View v, Partners o, int position) {
		show(v, o.getImage(), o.getName(), o.getLink());
	}
}
