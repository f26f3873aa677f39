/*
 * Shows each brand with its image and name; passing null as the description makes show hide that
 * line.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.view.View;

import com.talbenex.yasernaji.models.Brand;

import java.util.ArrayList;

public class BrandsGridAdapter extends RowAdapter<Brand> {
	public BrandsGridAdapter(Activity act, ArrayList<Brand> list) {
		super(act, list);
	}

	@Override
	protected void bind(View v, Brand o, int position) {
		show(v, o.getImage(), o.getName(), null);
	}
}
