package com.talbenex.yasernaji.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.ProductActAdapter;
import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.StaticData;

/** One product: its details, its price, and buttons to add it to the wish list or to buy it. */
public class ProductsDetailsActivity extends DetailsActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.details_lin_pro).setVisibility(View.VISIBLE);
		if (!getSharedPreferences("settings_pref", MODE_PRIVATE).getBoolean("is_price_visible", true))
			findViewById(R.id.details_txt_price).setVisibility(View.GONE);
		findViewById(R.id.details_btn_wish).setOnClickListener(this);
		findViewById(R.id.details_btn_buy).setOnClickListener(this);
		load(getIntent().getLongExtra("pro_det_id", 0), "prodetails&proid=", "viewpro", "proid");
	}

	@Override
	void parse(String json) {
		Products p = new CommonFaced().findProductDetails(json);
		((TextView) findViewById(R.id.details_txt_price)).setText(p.getPrice());
		show(p.getTitle(), p.getDesc(), p.getImage());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.details_btn_buy) {
			StaticData.openPhoneDialog(this, 3, id);
			return;
		}
		ProductActAdapter.addWish(this, StaticData.getDeviceKey(this), id, txtWish);
	}
}
