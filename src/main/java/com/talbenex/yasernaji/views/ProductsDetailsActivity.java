/*
 * Product detail screen. It fetches by pro_det_id, records a viewpro view, and also fills the
 * price view, which is made visible only while the is_price_visible setting is true or unset.
 */
package com.talbenex.yasernaji.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.utilities.CommonFaced;

/** One product: its details and, unless the store hides prices, its price. */
public class ProductsDetailsActivity extends DetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getSharedPreferences("settings_pref", MODE_PRIVATE).getBoolean("is_price_visible", true))
			findViewById(R.id.details_txt_price).setVisibility(View.VISIBLE);
		load(getIntent().getLongExtra("pro_det_id", 0), "prodetails&proid=", "viewpro", "proid");
	}

	@Override
	void parse(String json) {
		// The price text is set whether or not the price view is visible.
		Products p = new CommonFaced().findProductDetails(json);
		((TextView) findViewById(R.id.details_txt_price)).setText(p.getPrice());
		show(p.getTitle(), p.getDesc(), p.getImage());
	}
}
