/*
 * Shared detail screen. Subclasses call load from onCreate with an item id and their query parts.
 * load records a view and fetches the item, and render hides the progress dots and passes the
 * answer to the subclass's parse. parse then calls show with the item's title, description and
 * image.
 */
package com.talbenex.yasernaji.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.App;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.utilities.MyActivity;
import com.talbenex.yasernaji.utilities.StaticData;

import org.json.JSONObject;

/** Common detail screen: loads one item by id and shows its title, image and description. */
public abstract class DetailsActivity extends MyActivity {
	long id;
	String title;
	ImageView iv;
	ProgressBar imgbar;
	TextView txtDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		bar = (DotsProgressBar) findViewById(R.id.view_activity_progress);
		iv = (ImageView) findViewById(R.id.view_detail_iv);
		imgbar = (ProgressBar) findViewById(R.id.view_img_pbar);
		txtDesc = (TextView) findViewById(R.id.details_txt_desc);
		// A title from the intent is shown at once. show replaces it only when it is absent or
		// empty.
		title = getIntent().getStringExtra("title");
		setTitle(title);
	}

	void load(long id, String query, String view, String key) {
		this.id = id;
		StaticData.viewItem(this, view, key, String.valueOf(id));
		// The id is appended to the query, so "prodetails&proid=" with 103 gives
		// action=prodetails&proid=103. AQuery calls render by its name, so renaming render or
		// changing its parameters stops the answer from arriving.
		aq.progress(bar).ajax("http://www.shopservice.example/shop/services?stid=" + StaticData.STORE_NUMBER
				+ "&action=" + query + id, JSONObject.class, this, "render");
	}

	public void render(String url, JSONObject json, AjaxStatus status) {
		bar.setVisibility(View.GONE);
		if (json != null)
			parse(json.toString());
	}

	abstract void parse(String json);

	void show(String t, String desc, final String image) {
		if (title == null || title.equals(""))
			setTitle(t);
		txtDesc.setText(desc);
		App.loadImg(this, image, imgbar, iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailsActivity.this, ZoomWvActivity.class);
				intent.putExtra(StaticData.IMAGEZOOM, image);
				startActivity(intent);
			}
		});
	}
}
