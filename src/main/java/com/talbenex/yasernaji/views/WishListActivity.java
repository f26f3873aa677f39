/*
 * Shows the device's wish list for the store. onCreate inflates the shared product-list layout,
 * and initialize hides the search box, the wish counter and the order button. work then requests
 * the list as a JSON array. AQuery passes the response to renderProductsWish by name, which parses
 * it into products, wraps them in a WishAdapter and refreshes the wish count. Tapping a row opens
 * the product details screen, and each row's own buttons open the phone dialog or the delete
 * dialog for that product.
 */
package com.talbenex.yasernaji.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.App;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyActivity;
import com.talbenex.yasernaji.utilities.StaticData;

import java.util.ArrayList;

import org.json.JSONArray;

public class WishListActivity extends MyActivity implements View.OnClickListener {
	ListView proList;
	public WishAdapter adapter;
	public static String wishUrl;
	ArrayList<Products> products;
	private Button orderBtn;
	TextWatcher watcher;
	EditText etSearch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products_list);
		// Disables the inherited wish button while the wish list itself is on screen.
		btnWish.setEnabled(false);
		
		// initialize must run before work, because the response callback sets its adapter on
		// proList.
		initialize();
		work();
		
	}
	
	
	
	private void initialize() {
		proList = (ListView) findViewById(R.id.products_list);
		etSearch = (EditText) findViewById(R.id.homeFrag_et_search);
		etSearch.setVisibility(View.GONE);
		bar = (DotsProgressBar) findViewById(R.id.view_activity_progress);
		super.setTitle(getString(R.string.wishlist));
		txtWish.setVisibility(View.GONE);
		orderBtn = (Button) findViewById(R.id.wish_btn_order);
		orderBtn.setOnClickListener(this);
		orderBtn.setVisibility(View.GONE);
		
		proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WishListActivity.this, ProductsDetailsActivity.class);
				Products product = (Products) adapter.getItem(position);
				intent.putExtra("pro_det_id", product.getProId());
				intent.putExtra("title", product.getTitle());
				intent.putExtra(StaticData.IMAGEZOOM, product.getImage());
				// Sends the product id, title and image URL along with the flag value 49.
				intent.putExtra(StaticData.FLAG, 49);
				startActivity(intent);
			}
		});
	}

	public void work() {
		// The URL is rebuilt on every call from the device key and the store number, and kept in
		// the static wishUrl.
		wishUrl = "http://www.shopservice.example/shop/services?action=wishlist&clientkey="+StaticData.getDeviceKey(this)+"&stid="+StaticData.STORE_NUMBER;
		// AQuery shows the progress bar during the request and then invokes renderProductsWish by
		// name, so that method must stay public with this exact signature.
		aq.progress(bar).ajax(wishUrl, JSONArray.class, this,"renderProductsWish");
	}

	
	public void renderProductsWish(String url, JSONArray json, AjaxStatus status) {
		// A null json, as on a failed request, leaves the list as it was.
		if(json != null){
			 CommonFaced commonFaced= new CommonFaced();
			 products=commonFaced.getWishProducts(json.toString());
			 adapter = new WishAdapter(WishListActivity.this, products);
			 adapter.notifyDataSetChanged();
			 proList.setAdapter(adapter);
			 StaticData.getWishCount(this, txtWish);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wish_btn_order:
			// Uses the id of the first product in the wish list, together with the value 1.
			StaticData.openPhoneDialog(this, 1,products.get(0).getProId());
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Binds wish-list products to row_lv_wish rows; the view fields only hold the row currently
	 * being bound.
	 */
	class WishAdapter extends BaseAdapter {
		Button btnbuy,btnRemoveWish;
		TextView txtTitle,txtDesc;
		private TextView txtPrice;
		private ProgressBar imgbar;
		ImageView ivProImage;
		private SharedPreferences pref;
		ArrayList<Products> listProducts;
		private WishListActivity act;

		public WishAdapter(WishListActivity act, ArrayList<Products> products) {
			this.listProducts = products;
			this.act = act;
			// This assigns the enclosing activity's aq field, replacing it with a new AQuery for
			// act.
			aq=new AQuery(act);
			pref = act.getSharedPreferences("settings_pref", MODE_PRIVATE);
		}

		@Override
		public int getCount() {
			return listProducts.size();
		}

		@Override
		public Object getItem(int position) {
			return listProducts.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The product id doubles as the row id.
			return listProducts.get(position).getProId();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is given; the lookups below run on
			// every bind, new or recycled.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.row_lv_wish, null, false);
			}

			btnbuy = (Button) convertView.findViewById(R.id.wishItem_btn_buy);
			btnRemoveWish = (Button) convertView.findViewById(R.id.wishItem_btn_removeFromWish);
			ivProImage = (ImageView) convertView.findViewById(R.id.wishItem_iv_imagePro);
			imgbar = (ProgressBar) convertView.findViewById(R.id.view_item_progress);

			txtTitle = (TextView) convertView.findViewById(R.id.wishItem_txt_title);
			txtDesc = (TextView) convertView.findViewById(R.id.wishItem_txt_desc);
			txtPrice = (TextView) convertView.findViewById(R.id.wishItem_txt_price);
			
			// Price visibility is read each time a row is bound and defaults to visible;
			// INVISIBLE keeps the row's layout space.
			boolean isVisible=pref.getBoolean("is_price_visible", true);
			if(!isVisible)
				txtPrice.setVisibility(View.INVISIBLE);

			// Row data is read from the activity's products field, which renderProductsWish sets
			// to the same list it passes to this adapter.
			txtTitle.setText(products.get(position).getTitle());
			txtDesc.setText(products.get(position).getDesc());
			txtPrice.setText(products.get(position).getPrice());
			App.loadImg(act, products.get(position).getImage(), imgbar, ivProImage);

			btnbuy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is final, so each listener captures the row it was bound for; the
					// buy action passes 2 where the order button passes 1.
					StaticData.openPhoneDialog(WishListActivity.this,2,products.get(position).getProId());
				}
			});
			
			btnRemoveWish.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DeleteWishDialog deleteWishDialog = new DeleteWishDialog(act, products.get(position).getProId());
					deleteWishDialog.show();
				}
			});

			return convertView;
		}
		
	}
}
