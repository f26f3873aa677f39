/*
 * Shows each offer with its image, title and description in the standard row; an empty description
 * hides that line.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;

import com.talbenex.yasernaji.models.Offers;

import java.util.ArrayList;

public class OffersAdapter extends RowAdapter<Offers> {
	public OffersAdapter(Activity act, ArrayList<Offers> list) {
		super(act, list);
	}

	@Override
	protected void bind(View v, Offers o, int position) {
		show(v, o.getImage(), o.getTitle(), o.getDesc());
	}
}
