/*
 * Browses the store's category tree in a grid with a text filter. A tap asks the server, through
 * workListItem, whether the category holds products: type 1 opens the product grid or list screen,
 * and type 0 loads its subcategories through workSubCat. App.homeCats is a stack of URLs that the
 * Back key handler pops to return to earlier levels, and App.inhome is true only while the
 * fragment is resumed. Every request goes through AQuery, which calls the render method named in
 * that request with the JSON result.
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
import android.widget.GridView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.App;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.CategoriesGridAdapter;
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

public class CategoryFrag extends MyFragment {
	GridView catList;
	ArrayList<Category> categories;
	CategoriesGridAdapter adapter;
	CommonFaced faced;
	/**
	 * Holds the last type value read from a checkcat response.
	 */
	int type=0;
	/**
	 * URL of the subcategory level currently shown; the starting "0" marks the top level when it
	 * is pushed onto App.homeCats.
	 */
	String prevUrl = "0";
	private long catID=0;
	Category category;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frgmnt_cats_grid, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();

		// The root view must be focusable in touch mode to receive Back key events.
		getView().setFocusableInTouchMode(true);
		// Back key walks back through the stack of visited category levels
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHandled = false;
				// Example: loading the root and then opening A and B as subcategory levels leaves
				// the stack as [root, "0", urlA]. Back pops urlA and shows it. The next Back finds
				// "0" on top, clears the stack and reloads the root. A further Back is not
				// handled, so the key passes on.
				if ((keyCode == KeyEvent.KEYCODE_BACK) & (event.getAction() == KeyEvent.ACTION_DOWN)) {
					if (App.homeCats.size() > 1) {
						if(App.homeCats.get(App.homeCats.size()-1).equals("0")){
							App.homeCats.clear();
							work("http://www.shopservice.example/shop/services?action=cat&stid="+StaticData.STORE_NUMBER, false);
						}else{
							workSubCat(App.homeCats.remove(App.homeCats.size() - 1), false);		
						}
						isHandled = true;
					} else if (App.homeCats.size() == 1) {
						App.homeCats.clear();
						work("http://www.shopservice.example/shop/services?action=cat&stid="+StaticData.STORE_NUMBER, false);
						isHandled = true;
					}
				}
				return isHandled;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		App.inhome = true;
		// Passes 1 to StaticData.viewPage on every resume.
		StaticData.viewPage(getActivity(), String.valueOf(1));
	}

	@Override
	public void onPause() {
		super.onPause();
		App.inhome = false;
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	private void initialize(){
		catList = (GridView) view.findViewById(R.id.catsFrag_gridview);
		etSearch = (EditText) view.findViewById(R.id.homeFrag_et_search);
		catList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onItemClicked(position);
			}
		});
		// Because the root URL is pushed, the first Back at the top level is consumed: it reloads
		// the root and empties the stack.
		work("http://www.shopservice.example/shop/services?action=cat&stid="+StaticData.STORE_NUMBER, true);
	}

	public void work(String url, boolean addToStack) {
		if(addToStack)
		App.homeCats.add(url);
		aq.progress(MainActivity.progress).ajax(url, JSONArray.class,this,"renderCategory");
	}

	/**
	 * Builds a fresh adapter for the top level and only then shows the search box.
	 */
	public void renderCategory(String url, JSONArray json, AjaxStatus status) {
		if (json != null) {
			CommonFaced commonFaced = new CommonFaced();
			categories = commonFaced.getCategories(json.toString());
			adapter = new CategoriesGridAdapter(getActivity());
			adapter.setCategories(categories);
			catList.setAdapter(adapter);
			etSearch.setVisibility(View.VISIBLE);

			// Any change of scroll state hides the soft keyboard.
			catList.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					Utils.hideSoftKey(getActivity(), etSearch);
				}
				@Override
				public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				}
			});

			etSearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The full current list is restored before filtering, so each query starts
					// from all categories rather than from the last result. The watcher reads the
					// fragment's fields, so it filters whichever level was rendered last.
					adapter.setCategories(categories);
					adapter.getFilter().filter(s);
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				@Override
				public void afterTextChanged(Editable s) {}
			});
		}
	}

	public void workSubCat(String url, boolean add2stack) {
		// Pushes the level being left, not the new one, so the top of the stack is the level Back
		// should return to.
		if(add2stack)
			App.homeCats.add(prevUrl);
		prevUrl = url;
		aq.progress(MainActivity.progress).ajax(url, JSONArray.class, this,"renderCategorySubCats");
	}

	/**
	 * Unlike renderCategory, this leaves the search box and its listeners as they are.
	 */
	public void renderCategorySubCats(String url, JSONArray json, AjaxStatus status){
		if(json != null){
			CommonFaced commonFaced= new CommonFaced();
			categories=commonFaced.getCategories(json.toString());
			adapter = new CategoriesGridAdapter(getActivity());
			adapter.setCategories(categories);
			catList.setAdapter(adapter);
		}
	}

	private void onItemClicked(int pos) {
		// The item is taken from the grid's current adapter, so filtered results map to the right
		// category.
		category = (Category) catList.getAdapter().getItem(pos);
		workListItem(category.getId());
	}

	public void workListItem(long catid) {
		// The id is kept because renderCategoryCheck needs it to build the subcategory URL.
		catID = catid;
		String url = "http://www.shopservice.example/shop/services?action=checkcat&stid="+StaticData.STORE_NUMBER+"&catid="+catid;
		aq.progress(MainActivity.progress).ajax(url, JSONObject.class,this, "renderCategoryCheck");
	}

	public void renderCategoryCheck(String url, JSONObject json,AjaxStatus status) {
		if (json != null) {
			try {
				type = json.getInt("type");
				// Any other type value does nothing; a missing or non-integer type throws
				// JSONException, which is only printed.
				if (type == 1) {
					Intent intent;
					SharedPreferences prefs = getActivity().getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
					String pro = prefs.getString("PRO", "grid");
					if (pro.equals("grid")) {
						intent = new Intent(getActivity(), ProductGridActivity.class);
					} else {
						intent = new Intent(getActivity(), ProducttListActivity.class);
					}
					// Uses the category field set by the most recent tap.
					intent.putExtra("id", category.getId());
					intent.putExtra("cattitle",category.getTitle());
					intent.putExtra(StaticData.PRO_TYPE, "cat");
					startActivity(intent);
				} else if (type == 0) {
					workSubCat("http://www.shopservice.example/shop/services?action=catpro&stid="+StaticData.STORE_NUMBER+"&catid="+catID, true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
