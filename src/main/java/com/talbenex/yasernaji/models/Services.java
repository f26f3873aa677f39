/*
 * A WhatsNew item plus its full description, read from the "fulldesc" key.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class Services extends WhatsNew {
	private String fullDesc;

	public Services(JSONObject o) {
		super(o);
		fullDesc = o.optString("fulldesc");
	}

	public String getFullDesc() {
		return fullDesc;
	}
}
