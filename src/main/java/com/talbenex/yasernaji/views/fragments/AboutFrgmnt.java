/*
 * Shows the store's about page. Once the host activity exists, initialize binds the title,
 * description, logo and scroll views, and work requests the about JSON. AQuery hands the response
 * to renderProduct by name, which parses it into an AboutUs and fills the views. The scroll view
 * is revealed only at that point.
 */
package com.talbenex.yasernaji.views.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.App;
import com.talbenex.yasernaji.MainActivity;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.models.AboutUs;
import com.talbenex.yasernaji.utilities.CommonFaced;
import com.talbenex.yasernaji.utilities.MyFragment;
import com.talbenex.yasernaji.utilities.StaticData;

import org.json.JSONObject;

public class AboutFrgmnt extends MyFragment {
	private ProgressBar imgbar;
	ImageView ivLogo;
	TextView txtTitle, txtDesc;
	ScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The root view is kept in a field because initialize looks up its children after the
		// activity is created.
		view = inflater.inflate(R.layout.frgmnt_about, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();
	}

	private void initialize() {
		// Passes 5 to StaticData.viewPage before the request starts.
		StaticData.viewPage(getActivity(), String.valueOf(5));
		txtTitle = (TextView) view.findViewById(R.id.about_txt_title);
		txtDesc = (TextView) view.findViewById(R.id.about_txt_desc);
		ivLogo = (ImageView) view.findViewById(R.id.view_detail_iv);
		imgbar = (ProgressBar) view.findViewById(R.id.view_img_pbar);
		scrollView = (ScrollView) view.findViewById(R.id.about_scroll);
		work();
	}

	public void work() {

		String url = "http://www.shopservice.example/shop/services?"+StaticData.ACTION+"=about&"+StaticData.STORE_ID+"="+StaticData.STORE_NUMBER;
		// Uses the activity's shared static progress view rather than one in this layout.
		aq.progress(MainActivity.progress).ajax(url, JSONObject.class, this,"renderProduct");
	}

	public void renderProduct(String url, JSONObject json, AjaxStatus status) {
		// On a failed request json is null, and the scroll view keeps its initial visibility.
		if (json != null) {
			CommonFaced commonFaced = new CommonFaced();
			AboutUs us = commonFaced.findAboutUs(json.toString());
			App.loadRImg(getActivity(), us.getImage(), imgbar, ivLogo);
			txtTitle.setText(us.getTitle());
			String s = "<html><body><p align=\"justify\">";
			s += us.getAbout();
			s += "</p></body></html>";
			// Concatenating with an empty string turns the parsed Spanned into a plain String, so
			// the tags are removed and the text is shown without styling.
			txtDesc.setText(Html.fromHtml(s)+"");
			scrollView.setVisibility(View.VISIBLE);
		}
	}
}
