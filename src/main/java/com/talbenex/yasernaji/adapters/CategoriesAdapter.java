/*
 * Lists categories by image and title, and filters them by a case-insensitive substring of the
 * title. all keeps the full list and list holds the subset on screen. Each filter pass searches
 * all, so the query can both narrow and widen the result.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.talbenex.yasernaji.models.Category;

import java.util.ArrayList;

/** Categories with a filter on the title; setCategories gives the full list the filter searches. */
public class CategoriesAdapter extends RowAdapter<Category> implements Filterable {
	private ArrayList<Category> all = new ArrayList<Category>();

	private final Filter filter = new Filter() {
		@Override
		protected FilterResults performFiltering(CharSequence s) {
			// Both sides are lower-cased, so "Shoe" finds "Running shoes"; an empty query matches
			// every title.
			String q = s.toString().toLowerCase();
			ArrayList<Category> found = new ArrayList<Category>();
			for (Category c : all)
				if (c.getTitle().toLowerCase().contains(q))
					found.add(c);
			FilterResults r = new FilterResults();
			r.values = found;
			r.count = found.size();
			return r;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence s, FilterResults r) {
			// Android runs publishResults on the UI thread, so list is swapped there before the
			// view is notified.
			list = (ArrayList<Category>) r.values;
			notifyDataSetChanged();
		}
	};

	public CategoriesAdapter(Activity act) {
		super(act, null);
	}

	/**
	 * Points both lists at the same instance, so any earlier filter is dropped until the next
	 * query.
	 */
	public void setCategories(ArrayList<Category> categories) {
		all = categories;
		list = categories;
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	protected void bind(View v, Category c, int position) {
		show(v, c.getImage(), c.getTitle(), null);
	}
}
