// Stand-in for origamilabs' StaggeredGridView (not served by any registry): a scrolling two-column list of its adapter's views.
package com.origamilabs.library.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

public class StaggeredGridView extends ScrollView {
	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	private final LinearLayout row;
	private ListAdapter adapter;
	private OnItemClickListener listener;
	private int margin;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		for (int i = 0; i < 2; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			row.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(row);
	}

	public void setItemMargin(int margin) {
		this.margin = margin;
		fill();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
		fill();
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		for (int c = 0; c < 2; c++)
			((ViewGroup) row.getChildAt(c)).removeAllViews();
		if (adapter == null)
			return;
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Items alternate between columns by index, where the origamilabs view places each in
			// the shorter column.
			ViewGroup column = (ViewGroup) row.getChildAt(i % 2);
			// No recycled view is ever passed, unlike the library, which reuses views.
			View v = adapter.getView(i, null, column);
			if (listener != null)
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						listener.onItemClick(StaggeredGridView.this, view, position, adapter.getItemId(position));
					}
				});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
			column.addView(v, lp);
		}
	}
}
