/*
 * Lists products with image, title, description and price. Each row has a wish button that asks
 * the web service to add the product for clientKey. The price follows the is_price_visible setting
 * saved by App.workTabs. When the answer parses to "added", the count shown in wishCount is
 * fetched again.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.utilities.StaticData;

import java.util.ArrayList;

/** Product rows with price and an "add to wish list" button that refreshes the wish count. */
public class ProductActAdapter extends RowAdapter<Products> {
	private String clientKey;
	private TextView wishCount;
	private boolean priceVisible;

	public ProductActAdapter(Activity act, String clientKey, TextView wishCount) {
		super(act, null, R.layout.row_product);
		this.clientKey = clientKey;
		this.wishCount = wishCount;
		// Read once, so a later settings change shows only in adapters built afterwards; it
		// defaults to true when no settings were saved.
		priceVisible = act.getSharedPreferences("settings_pref", Context.MODE_PRIVATE).getBoolean("is_price_visible", true);
	}

	public void setProducts(ArrayList<Products> products) {
		list = products;
		notifyDataSetChanged();
	}

	@Override
	protected void bind(View v, final Products p, int position) {
		show(v, p.getImage(), p.getTitle(), p.getDesc());
		TextView txtPrice = (TextView) v.findViewById(R.id.row_txt_price);
		txtPrice.setText(p.getPrice());
		// INVISIBLE rather than GONE keeps the price's space, so the row layout is the same
		// whether the price shows or not.
		txtPrice.setVisibility(priceVisible ? View.VISIBLE : View.INVISIBLE);
		// A new listener is set on every bind, so a recycled row's button always refers to the
		// product it now shows.
		v.findViewById(R.id.row_btn_wish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				String url = "http://www.shopservice.example/shop/services?action=addwish&stid=" + StaticData.STORE_NUMBER + "&clientkey=" + clientKey + "&proid=" + p.getProId();
				new AQuery(act).ajax(url, String.class, new AjaxCallback<String>() {
					@Override
					public void callback(String url, String answer, AjaxStatus status) {
						if ("added".equals(StaticData.parseMessage(answer)))
							StaticData.getWishCount(act, wishCount);
					}
				});
			}
		});
	}
}
