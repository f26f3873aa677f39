/*
 * Product list of one category or brand. init picks the layout and returns its list view, and
 * onCreate wires taps and requests the products by the PRO_TYPE and id extras. AQuery calls
 * renderProducts by name, and it fills a ProductActAdapter that also gets this device's key and
 * the wish-count view. Subclasses change only init.
 */
package com.talbenex.yasernaji.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.ProductActAdapter;
import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyActivity;
import com.talbenex.yasernaji.utilities.StaticData;

import org.json.JSONArray;

/** The products of one category or brand in a grid; a tap opens the product's details. */
public class ProductGridActivity extends MyActivity {
	AbsListView list;
	ProductActAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init sets the content view, so it must run before the progress view is looked up.
		list = init();
		bar = (DotsProgressBar) findViewById(R.id.view_activity_progress);
		Bundle ex = getIntent().getExtras();
		setTitle(ex.getString("cattitle"));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				Products product = (Products) adapter.getItem(position);
				Intent intent = new Intent(ProductGridActivity.this, ProductsDetailsActivity.class);
				// The details screen reads pro_det_id. The title extra lets it show the name
				// before its own fetch answers.
				intent.putExtra("pro_det_id", product.getProId());
				intent.putExtra("title", product.getTitle());
				intent.putExtra(StaticData.IMAGEZOOM, product.getImage());
				startActivity(intent);
			}
		});
		// For example, type "cat" with id 3 requests the products of category 3. The tests also
		// use the type "brand".
		aq.progress(bar).ajax("http://www.shopservice.example/shop/services?action=products&stid=" + StaticData.STORE_NUMBER
				+ "&type=" + ex.getString(StaticData.PRO_TYPE) + "&id=" + ex.getLong("id"), JSONArray.class, this,
				"renderProducts");
	}

	AbsListView init() {
		setContentView(R.layout.activity_products_grid);
		return (AbsListView) findViewById(R.id.products_grid);
	}

	public void renderProducts(String url, JSONArray json, AjaxStatus status) {
		bar.setVisibility(View.GONE);
		// A failed request leaves the list without an adapter, so the list stays empty.
		if (json != null) {
			adapter = new ProductActAdapter(this, StaticData.getDeviceKey(this), txtWish);
			adapter.setProducts(new CommonFaced().getProducts(json.toString()));
			list.setAdapter(adapter);
		}
	}
}
