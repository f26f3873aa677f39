/*
 * Shows each exhibition with image, title and description in the standard row; the description
 * line is hidden when empty.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;

import com.talbenex.yasernaji.models.Exhibition;

import java.util.ArrayList;

public class SubExihbAdapter extends RowAdapter<Exhibition> {
	public SubExihbAdapter(Activity act, ArrayList<Exhibition> list) {
		super(act, list);
	}

	@Override
	protected void bind(View v, Exhibition o, int position) {
		show(v, o.getImage(), o.getTitle(), o.getDesc());
	}
}
