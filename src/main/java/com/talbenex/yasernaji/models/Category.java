/*
 * Holds a category's id, title and image URL from JSON; a missing id reads as 0 and a missing
 * string as empty.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class Category {
	private long id;
	private String title, image;

	public Category(JSONObject o) {
		id = o.optLong("id");
		title = o.optString("title");
		image = o.optString("image");
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}
}
