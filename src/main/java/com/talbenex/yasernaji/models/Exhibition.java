/*
 * Holds an exhibition's id, title, image URL and description from JSON; a missing id reads as 0
 * and a missing string as empty.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class Exhibition {
	private long id;
	private String title, image, desc;

	public Exhibition(JSONObject o) {
		id = o.optLong("id");
		title = o.optString("title");
		image = o.optString("image");
		desc = o.optString("desc");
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

	public String getDesc() {
		return desc;
	}
}
