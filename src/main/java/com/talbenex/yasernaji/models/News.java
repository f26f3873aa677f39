/*
 * Holds a news item's title, description and image URL from JSON; a missing key reads as an empty
 * string.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class News {
	private String title, desc, image;

	public News(JSONObject o) {
		title = o.optString("title");
		desc = o.optString("desc");
		image = o.optString("image");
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
