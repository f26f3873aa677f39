/*
 * Shows each item with image, title and description; Products and Services extend WhatsNew, so
 * mixed lists bind too.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;

import com.talbenex.yasernaji.models.WhatsNew;

import java.util.ArrayList;

public class WhatsNewAdapter extends RowAdapter<WhatsNew> {
	public WhatsNewAdapter(Activity act, ArrayList<WhatsNew> list) {
		super(act, list);
	}

	@Override
	protected void bind(View v, WhatsNew o, int position) {
		show(v, o.getImage(), o.getTitle(), o.getDesc());
	}
}
