/*
 * Shows the store's category tree as a searchable list and walks it level by level. Top-level
 * categories come from work and child levels from workSubCat. Both load through callbacks named by
 * string, so renderCategory, renderCategorySubCats and renderCategoryCheck must stay public with
 * their parameter lists. Tapping a row asks the server whether that category holds products or
 * children, then opens a product screen or loads the next level. App.homeCats serves as a back
 * stack of earlier URLs, which the back key pops to return up the tree.
 */
package com.talbenex.yasernaji.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.App;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.CategoriesAdapter;
import com.talbenex.yasernaji.models.Category;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.utilities.Utils;
import com.talbenex.yasernaji.views.ProductGridActivity;
import com.talbenex.yasernaji.views.ProducttListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** home fragment to show categories list */

public class HomeFra extends MyFragment {

	ListView catList;
	
	CategoriesAdapter adapter;

	ArrayList<Category> categories;

	Category category;

	/**
	 * Category kind from the last check response: 1 opens products and 0 loads children.
	 */
	int type = 0;
	
	/**
	 * URL of the level currently shown by workSubCat; "0" marks that the level before it is the
	 * top-level list.
	 */
	String prevUrl="0";

	private long catID = 0;
	CommonFaced faced;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmnt_home, container, false);

		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();
		// The root view must be focusable in touch mode to receive key events, or the back key
		// listener below never fires.
		getView().setFocusableInTouchMode(true);
		getView().setOnKeyListener( new View.OnKeyListener() {
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event ) {

				if( keyCode == KeyEvent.KEYCODE_BACK & event.getAction() == KeyEvent.ACTION_DOWN ) {
					// Trace: the top list pushes its URL, giving [top]; opening a child pushes
					// "0", giving [top, "0"]; opening a grandchild pushes the child URL, giving
					// [top, "0", child]. Back then pops the child URL and reloads it. Another back
					// finds "0" on top, clears the stack and reloads the top list.
					if(App.homeCats.size()>1){
						if(App.homeCats.get(App.homeCats.size()-1).equals("0")){
							App.homeCats.clear();
							work("http://www.shop-backend.example/store/services?action=cat&stid="+StaticData.STORE_NUMBER,false);
						}else{
							workSubCat(App.homeCats.remove(App.homeCats.size()-1), false);
						}

					}else {
						if (App.homeCats.size() == 1) {
							App.homeCats.clear();
							work("http://www.shop-backend.example/store/services?action=cat&stid="+StaticData.STORE_NUMBER,false);
						} else {
							// With an empty stack the key is not consumed, so the default back
							// handling runs.
							return false;
						}
					}
					return true;
				}

				return false;
			}

		} );

	}

	@Override
	public void onResume() {
		super.onResume();
		// App.inhome is true only between onResume and onPause of this fragment.
		App.inhome=true;
		StaticData.viewPage(getActivity(),String.valueOf(1));
	}

	@Override
	public void onPause() {
		super.onPause();
		App.inhome=false;
	}
	@Override
	public void onStop(){
		super.onStop();

	}

	private void initialize() {
		catList = (ListView) view.findViewById(R.id.homeFrag_list_categories);
		etSearch = (EditText) view.findViewById(R.id.homeFrag_et_search);
		catList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onItemClicked(position);
			}
		});
		// ===============download categories===========
		work("http://www.shop-backend.example/store/services?action=cat&stid="+StaticData.STORE_NUMBER,true);
	}

	/**level 1 work*/
	public void work(String url,boolean addToStack) {
		if(addToStack)
			App.homeCats.add(url);
		aq.progress(MainActivity.progress).ajax(url, JSONArray.class, this, "renderCategory");
	}

	/** categories response */
	public void renderCategory(String url, JSONArray json, AjaxStatus status) {

		if (json != null) {
			CommonFaced faced = new CommonFaced();

			categories = faced.getCategories(json.toString());

			adapter = new CategoriesAdapter(getActivity());

			adapter.setCategories(categories);

			catList.setAdapter(adapter);
			// The search box is shown only once top-level categories have loaded.
			etSearch.setVisibility(View.VISIBLE);
			catList.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					Utils.hideSoftKey(getActivity(), etSearch);
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});
			etSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The full downloaded list is handed back to the adapter before each filter,
					// so filtering starts from every category rather than from a previous result.
					adapter.setCategories(categories);
					adapter.getFilter().filter(s);
				}

				@Override
				public void beforeTextChanged(CharSequence s,int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

	}
	/**level 2 work*/
	public void workSubCat(String url,boolean add2stack) {
		// The stack receives the URL of the level being left, not the new one. Reloading with
		// add2stack false, as the back key does, only updates prevUrl.
		if(add2stack)
			App.homeCats.add(prevUrl);
		prevUrl=url;

		aq.progress(MainActivity.progress).ajax(url, JSONArray.class, this, "renderCategorySubCats");
	}
	/** categories response */
	public void renderCategorySubCats(String url, JSONArray json, AjaxStatus status) {

		if (json != null) {
			CommonFaced faced = new CommonFaced();
			categories = faced.getCategories(json.toString());
			adapter = new CategoriesAdapter(getActivity());
			adapter.setCategories(categories);
			catList.setAdapter(adapter);
		}

	}



	private void onItemClicked(int position) {
		// The row comes from the adapter, so after a search the position refers to the filtered
		// list.
		category = (Category) catList.getAdapter().getItem(position);
		workListItem(category.getId());
		
		
	}

	public void workListItem(final long catid) {
		// Kept so the check callback can build the child URL for this same category.
		catID = catid;
		String url = "http://www.shop-backend.example/store/services?action=checkcat&stid=" + StaticData.STORE_NUMBER + "&catid=" + catid;
		aq.progress(MainActivity.progress).ajax(url, JSONObject.class,
				this, "renderCategoryCheck");

	}

	public void renderCategoryCheck(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			try {

				type = json.getInt("type");
				// The product screen style comes from the "PRO" setting, which defaults to grid;
				// any type other than 0 or 1 does nothing.
				if(type==1){
					SharedPreferences pref=getActivity().getSharedPreferences("settings_pref",Context.MODE_PRIVATE);
					String pro = pref.getString("PRO", "grid");
					Intent intent;
					if(pro.equals("grid")){
						intent=new Intent(getActivity(),ProductGridActivity.class);
					}else{
						intent=new Intent(getActivity(),ProducttListActivity.class);
					}
					intent.putExtra("id", category.getId());
					intent.putExtra("cattitle", category.getTitle());
					intent.putExtra(StaticData.PRO_TYPE,"cat");
					startActivity(intent);

				}else if(type==0){
					workSubCat("http://www.shop-backend.example/store/services?action=catpro&stid="+StaticData.STORE_NUMBER+"&catid=" + catID, true);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}



}
