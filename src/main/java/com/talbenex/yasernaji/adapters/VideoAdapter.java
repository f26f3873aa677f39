/*
 * Shows each video by image and title only, so the link is not displayed; this constructor takes
 * the list first.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;

import com.talbenex.yasernaji.models.VideoIObject;

import java.util.ArrayList;

public class VideoAdapter extends RowAdapter<VideoIObject> {
	public VideoAdapter(ArrayList<VideoIObject> list, Activity act) {
		super(act, list);
	}

	@Override
	protected void bind(View v, VideoIObject o, int position) {
		show(v, o.getImage(), o.getTitle(), null);
	}
}
