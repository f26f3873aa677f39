/*
 * Shows each timeline entry with its image, its text as the title and its date in the description
 * line; this constructor takes the list before the activity.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;

import com.talbenex.yasernaji.models.TimelineObject;

import java.util.ArrayList;

public class TimelineListAdapter extends RowAdapter<TimelineObject> {
	public TimelineListAdapter(ArrayList<TimelineObject> list, Activity act) {
		super(act, list);
	}

	@Override
	protected void bind(View v, TimelineObject o, int position) {
		show(v, o.getImage(), o.getText(), o.getDate());
	}
}
