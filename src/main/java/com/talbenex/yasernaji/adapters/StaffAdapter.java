/*
 * Shows each staff member with image and name, and the job as the description line, which is
 * hidden when empty.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;

import com.talbenex.yasernaji.models.StaffObject;

import java.util.ArrayList;

public class StaffAdapter extends RowAdapter<StaffObject> {
	public StaffAdapter(Activity act, ArrayList<StaffObject> list) {
		super(act, list);
	}

	@Override
	protected void bind(View v, StaffObject o, int position) {
		show(v, o.getImage(), o.getName(), o.getJob());
	}
}
