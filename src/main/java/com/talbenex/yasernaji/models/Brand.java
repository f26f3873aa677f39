/*
 * Holds a brand's id, name and image URL from JSON; a missing id reads as 0 and a missing string
 * as empty.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class Brand {
	private long id;
	private String name, image;

	public Brand(JSONObject o) {
		id = o.optLong("id");
		name = o.optString("name");
		image = o.optString("image");
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}
}
