/*
 * Lists the store's brands in a grid. initialize starts the request through work, and AQuery calls
 * renderBrands with the JSON array, which parses it into brands and sets the grid adapter. Tapping
 * a brand opens the product screen for that brand, as a grid or a list depending on the saved PRO
 * setting, with the product type set to brand.
 */
package com.talbenex.yasernaji.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.BrandsGridAdapter;
import com.talbenex.yasernaji.models.Brand;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.views.ProductGridActivity;
import com.talbenex.yasernaji.views.ProducttListActivity;

import java.util.ArrayList;

import org.json.JSONArray;

public class BrandFrag extends MyFragment{
	ArrayList<Brand> brands;
	BrandsGridAdapter adapter;
	private GridView brandsGrid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmnt_brands, container, false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();
	}

	private void initialize(){
		// Passes 9 to StaticData.viewPage.
		StaticData.viewPage(getActivity(), String.valueOf(9));
		brandsGrid=(GridView) view.findViewById(R.id.brands_gride_view);
		work();
		// The listener is set after the request starts, but items can only be tapped once
		// renderBrands has filled brands and set the adapter.
		brandsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent;
				SharedPreferences prefs = getActivity().getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
				// A missing setting defaults to grid; any other stored value opens the list
				// screen.
				String pro = prefs.getString("PRO", "grid");
				if (pro.equals("grid")) {
					intent = new Intent(getActivity(), ProductGridActivity.class);
				} else {
					intent = new Intent(getActivity(), ProducttListActivity.class);
				}
				// position indexes brands directly, which matches the grid because the adapter was
				// built from the same list.
				intent.putExtra("id", brands.get(position).getId());
				intent.putExtra("cattitle", brands.get(position).getName());
				intent.putExtra(StaticData.PRO_TYPE, "brand");
				startActivity(intent);
			}
		});
	}
	public void work() {

		String url = "http://www.shopservice.example/shop/services?"+StaticData.ACTION+"=brand&"+StaticData.STORE_ID+"="+StaticData.STORE_NUMBER;
		aq.progress(MainActivity.progress).ajax(url, JSONArray.class,this,"renderBrands");
	}


	public void renderBrands(String url, JSONArray json, AjaxStatus status) {
		// A null json leaves the grid empty.
		if(json != null){
			CommonFaced commonFaced= new CommonFaced();
			brands=commonFaced.getAllBrands(json.toString());
			adapter = new BrandsGridAdapter(getActivity(),brands);
			brandsGrid.setAdapter(adapter);
		}
	}
}
