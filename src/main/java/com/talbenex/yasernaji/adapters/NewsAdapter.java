/*
 * Shows each news item with its image, title and description; an empty description hides that
 * line.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;

import com.talbenex.yasernaji.models.News;

import java.util.ArrayList;

public class NewsAdapter extends RowAdapter<News> {
	public NewsAdapter(Activity act, ArrayList<News> list) {
		super(act, list);
	}

	@Override
	protected void bind(View v, News o, int position) {
		show(v, o.getImage(), o.getTitle(), o.getDesc());
	}
}
