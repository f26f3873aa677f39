/*
 * Offer detail screen. It fetches by the "id" extra with the offerdetails query, records a
 * viewoffer view under offerid, and shows what CommonFaced.findOfferDetails parses. A missing id
 * sends 0.
 */
package com.talbenex.yasernaji.views;

import android.os.Bundle;

import com.talbenex.yasernaji.models.Offers;
import com.talbenex.yasernaji.utilities.CommonFaced;

/** One offer: title, image and description. */
public class OffersDetailsActivity extends DetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		load(getIntent().getLongExtra("id", 0), "offerdetails&offerid=", "viewoffer", "offerid");
	}

	@Override
	void parse(String json) {
		Offers o = new CommonFaced().findOfferDetails(json);
		show(o.getTitle(), o.getDesc(), o.getImage());
	}
}
