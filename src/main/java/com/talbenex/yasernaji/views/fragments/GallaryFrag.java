/*
 * Downloads the store's image list as a JSON array and shows it in a ViewPager. The request starts
 * in onActivityCreated, after the layout is in the inherited view field. Its callback parses the
 * array through CommonFaced into Gallery items and gives them to a new GalleryPagerAdapter.
 */
package com.talbenex.yasernaji.views.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.GalleryPagerAdapter;
import com.talbenex.yasernaji.models.Gallery;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;

import java.util.ArrayList;

import org.json.JSONArray;

/**view pager fragment contain all store images*/
public class GallaryFrag extends MyFragment {
	ViewPager pager;
	
	Adapter adapter;
	
	ArrayList<Gallery>galleries;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmnt_gallary, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		StaticData.viewPage(getActivity(),String.valueOf(8));

		// ============viewpager
		pager = (ViewPager) view.findViewById(R.id.view_fullscreen_vpager);

		// The query string carries the gallery action and the store number, so every call asks for
		// this store's images only.
		final String url = "http://www.shop-backend.example/store/services?" + StaticData.ACTION + "=gallery&" 
						+ StaticData.STORE_ID + "=" + StaticData.STORE_NUMBER;

		aq.progress(MainActivity.progress).ajax(url, JSONArray.class, new AjaxCallback<JSONArray>() {
			@Override
			public void callback(String url, JSONArray json, AjaxStatus status) {
				super.callback(url, json, status);
				// On a null array, such as after a failed request, no adapter is set and the pager
				// stays empty.
				if (json != null) {
					CommonFaced faced = new CommonFaced();
					
					ArrayList<Gallery> galleries = faced.getAllImages(json.toString());
						// A new adapter is made for each response, so each download fully replaces
						// what the pager shows.
						GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(getActivity(), galleries);
						pager.setAdapter(pagerAdapter);
				}
			}

		});
	}
}
