/*
 * Opens the image URL from the launching intent's IMAGEZOOM extra in a WebView through AQuery,
 * with zooming enabled and the dots progress bar shown while the image loads.
 */
package com.talbenex.yasernaji.views;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.androidquery.AQuery;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.utilities.StaticData;

import org.json.JSONObject;

public class ZoomWvActivity extends Activity {
	private DotsProgressBar bar;
	private AQuery aq;
	private WebView webview;
	String imageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aq=new AQuery(this);
		setContentView(R.layout.activity_zooming_wv);

		bar = (DotsProgressBar) findViewById(R.id.view_activity_progress);
		webview = (WebView) findViewById(R.id.zoomholder_webview);
		// getExtras is read without a check, so the launching intent must carry this extra.
		imageName = getIntent().getExtras().getString(StaticData.IMAGEZOOM);

		image_zoom();
	}

	public void work() {

		aq.progress(bar).ajax(imageName, JSONObject.class,this,"renderProduct");
	}

	private void image_zoom() {
		aq.id(webview).progress(bar).webImage(imageName,true,true,0);
	}
}
