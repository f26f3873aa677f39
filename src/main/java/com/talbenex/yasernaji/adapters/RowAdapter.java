/*
 * Backs every list adapter here. It inflates a row only when there is no view to recycle, then
 * hands the row to the subclass's bind. show fills the standard row_item layout: an image with its
 * progress bar, a title and an optional description. Subclasses replace list directly and then
 * notify.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbenex.yasernaji.App;
import com.talbenex.yasernaji.R;

import java.util.ArrayList;

/** Base of the list adapters: holds the items, inflates the row layout and lets the subclass bind it. */
public abstract class RowAdapter<T> extends BaseAdapter {
	protected Activity act;
	protected ArrayList<T> list;
	private int layout;

	public RowAdapter(Activity act, ArrayList<T> list) {
		this(act, list, R.layout.row_item);
	}

	public RowAdapter(Activity act, ArrayList<T> list, int layout) {
		this.act = act;
		// A null list becomes an empty one, so getCount works before data arrives;
		// CategoriesAdapter and ProductActAdapter pass null.
		this.list = list == null ? new ArrayList<T>() : list;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is rebound in full, so bind must set every view it touches, including
		// ones an earlier item changed.
		if (convertView == null)
			convertView = act.getLayoutInflater().inflate(layout, parent, false);
		bind(convertView, list.get(position), position);
		return convertView;
	}

	protected abstract void bind(View v, T item, int position);

	protected void show(View v, String image, String title, String desc) {
		App.loadImg(act, image, (ProgressBar) v.findViewById(R.id.row_pbar), (ImageView) v.findViewById(R.id.row_iv_image));
		((TextView) v.findViewById(R.id.row_txt_title)).setText(title);
		TextView txtDesc = (TextView) v.findViewById(R.id.row_txt_desc);
		txtDesc.setText(desc);
		// A null or empty desc hides the line, so rows without a description become shorter.
		txtDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
	}
}
