/*
 * List form of the products screen. It keeps the grid's request and tap handling, but init loads
 * the products-list layout, hides its search field and order button, and returns products_list.
 */
package com.talbenex.yasernaji.views;

import android.view.View;
import android.widget.AbsListView;

import com.talbenex.yasernaji.R;

/** The products of one category or brand in a list (the products-list layout without search and order). */
public class ProducttListActivity extends ProductGridActivity {

	@Override
	AbsListView init() {
		setContentView(R.layout.activity_products_list);
		findViewById(R.id.homeFrag_et_search).setVisibility(View.GONE);
		findViewById(R.id.wish_btn_order).setVisibility(View.GONE);
		return (AbsListView) findViewById(R.id.products_list);
	}
}
