/*
 * Exhibition detail screen. It fetches by the "id" extra with the exhdetails query, records a
 * viewexh view under exhid, and shows what CommonFaced.findExhibDetails parses. A missing id sends
 * 0.
 */
package com.talbenex.yasernaji.views;

import android.os.Bundle;

import com.talbenex.yasernaji.models.Exhibition;
import com.talbenex.yasernaji.utilities.CommonFaced;

/** One exhibition: title, image and description. */
public class ExhibitionDetailActivity extends DetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		load(getIntent().getLongExtra("id", 0), "exhdetails&exhid=", "viewexh", "exhid");
	}

	@Override
	void parse(String json) {
		Exhibition e = new CommonFaced().findExhibDetails(json);
		show(e.getTitle(), e.getDesc(), e.getImage());
	}
}
