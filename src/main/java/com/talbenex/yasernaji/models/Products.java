/*
 * A WhatsNew item with a price string added; getProId returns the inherited id.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class Products extends WhatsNew {
	private String price;

	public Products(JSONObject o) {
		super(o);
		price = o.optString("price");
	}

	public long getProId() {
		return getId();
	}

	public String getPrice() {
		return price;
	}
}
