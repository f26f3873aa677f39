/*
 * Same rows and title filter as CategoriesAdapter, under a type of its own.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;

public class CategoriesGridAdapter extends CategoriesAdapter {
	public CategoriesGridAdapter(Activity act) {
		super(act);
	}
}
