/*
 * Holds an offer's id, title, description and image URL from JSON; a missing id reads as 0 and a
 * missing string as empty.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class Offers {
	private long id;
	private String title, desc, image;

	public Offers(JSONObject o) {
		id = o.optLong("id");
		title = o.optString("title");
		desc = o.optString("desc");
		image = o.optString("image");
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}
}
