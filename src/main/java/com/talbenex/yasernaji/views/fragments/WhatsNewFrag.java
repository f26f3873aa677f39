/*
 * Shows a mixed list of new products and services, reusing the home layout with its search box
 * hidden. initialize() looks up the views, starts the request, and sets a click listener that
 * reads the whatsNews list that renderWhatsNew fills later. A tapped item is checked by runtime
 * type. It then opens the product or service detail screen with its id, its title and a flag value
 * of 4.
 */
package com.talbenex.yasernaji.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.WhatsNewAdapter;
import com.talbenex.yasernaji.models.Products;
import com.talbenex.yasernaji.models.Services;
import com.talbenex.yasernaji.models.WhatsNew;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.views.ProductsDetailsActivity;
import com.talbenex.yasernaji.views.ServiceDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WhatsNewFrag extends MyFragment {
	EditText etSearch;
	private ListView whatList;
	WhatsNewAdapter adapter;
	List<WhatsNew> whatsNews;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmnt_home, container, false);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initialize();
	}

	private void initialize() {
		StaticData.viewPage(getActivity(), String.valueOf(6));

		whatList = (ListView) view.findViewById(R.id.homeFrag_list_categories);
		etSearch = (EditText) view.findViewById(R.id.homeFrag_et_search);
		etSearch.setVisibility(View.GONE);
		work();
		// Set before any data arrives. whatsNews stays null until renderWhatsNew runs, but rows
		// exist only after the adapter is set, which happens in the same step that fills the list.
		whatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Items that are neither Products nor Services fall through, and the tap does
				// nothing.
				if (whatsNews.get(position) instanceof Products) {
					Products obj = (Products) whatsNews.get(position);
					Intent i = new Intent(getActivity(),
							ProductsDetailsActivity.class);
					// Products pass their id under "pro_det_id", while services below use "id".
					i.putExtra("pro_det_id", obj.getProId());
					i.putExtra(StaticData.FLAG, 4);
					i.putExtra("title", obj.getTitle());
					startActivity(i);
				} else if (whatsNews.get(position) instanceof Services) {
					Services obj = (Services) whatsNews.get(position);
					Intent i = new Intent(getActivity(),
							ServiceDetailsActivity.class);
					i.putExtra("id", obj.getId());
					i.putExtra(StaticData.FLAG, 4);
					i.putExtra("title", obj.getTitle());
					startActivity(i);
				}

			}

		});
	}

	@Override
	public void onPause() {
		super.onPause();
		System.gc();
	}

	public void work() {
		String url = "http://www.storeapp.example/api/services?" + StaticData.ACTION + "="
				+ StaticData.WHATS_NEW_ACTION + "&" + StaticData.STORE_ID
				+ "=" + StaticData.STORE_NUMBER;
		aq.progress(MainActivity.progress).ajax(url, JSONArray.class, this,
				"renderWhatsNew");
	}

	public void renderWhatsNew(String url, JSONArray json, AjaxStatus status) {
		if (json != null) {
			CommonFaced commonFaced = new CommonFaced();
			whatsNews = commonFaced.getWhatsNew(json.toString());
			adapter = new WhatsNewAdapter(getActivity(),
					(ArrayList<WhatsNew>) whatsNews);
			whatList.setAdapter(adapter);
			// The progress view is hidden explicitly once the list is shown. On a null reply this
			// line is skipped.
			MainActivity.progress.setVisibility(View.GONE);

		}
	}
}
