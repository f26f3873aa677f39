/*
 * Lists the exhibitions of one category. The category id comes from the "id" extra and is fetched
 * from the store API. The JSON array response is routed by name to renderExhibItem, which parses
 * it into a list and shows it through the adapter. Tapping a row opens the exhibition detail
 * screen with that row's id, title and image.
 */
package com.talbenex.yasernaji.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.adapters.SubExihbAdapter;
import com.talbenex.yasernaji.models.Exhibition;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyActivity;
import com.talbenex.yasernaji.utilities.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SubExhibYearsActivity extends MyActivity {

	List<Exhibition> exhibList;

	ListView proList;
	SubExihbAdapter adapter;

	TextWatcher watcher;
	long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exhibition_list);
		initialize();

		// Reads the same "id" extra that initialize already stored in the id field, so catid and
		// id are equal.
		long catid = getIntent().getExtras().getLong("id");
		itemWorkCheck(catid);
	}

	private void initialize() {

		proList = (ListView) findViewById(R.id.products_list);
		bar = (DotsProgressBar) findViewById(R.id.view_activity_progress);

		id = getIntent().getExtras().getLong("id");
		// The screen title comes from the "cattitle" extra, not from the response.
		String title = getIntent().getExtras().getString("cattitle");
		super.setTitle(title);

		StaticData.viewPage(this, String.valueOf(1));
		proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(SubExhibYearsActivity.this,
						ExhibitionDetailActivity.class);
				Exhibition exh = (Exhibition) adapter.getItem(position);
				// FLAG is sent as the String "1" here, so the receiver must read it as a string.
				intent.putExtra("id", exh.getId());
				intent.putExtra("title", exh.getTitle());
				intent.putExtra(StaticData.IMAGEZOOM, exh.getImage());
				intent.putExtra(StaticData.FLAG, "1");
				startActivity(intent);
			}
		});

	}

	public void itemWorkCheck(long catid) {

		String url = "http://www.storeapi.example/api/services?action=exhs&stid="
				+ StaticData.STORE_NUMBER + "&cateid=" + catid;
		// The result is delivered by reflection to the public method "renderExhibItem", whose name
		// and signature must stay as they are. No progress view is attached to this request.
		aq.ajax(url, JSONArray.class, this, "renderExhibItem");
	}

	public void renderExhibItem(String url, JSONArray json, AjaxStatus status) {
		// The bar is hidden only on success. On a null response the bar stays visible and the list
		// stays empty.
		if (json != null) {
			Log.i("tag", json.toString());
			CommonFaced commonFaced = new CommonFaced();
			exhibList = commonFaced.getExhibTree(json.toString());
			// The cast assumes that getExhibTree returns an ArrayList.
			adapter = new SubExihbAdapter(this, (ArrayList<Exhibition>) exhibList);
			proList.setAdapter(adapter);

			bar.setVisibility(View.GONE);

		}
	}
}
