/*
 * Holds a partner's name, link and image URL from JSON; a missing key reads as an empty string.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class Partners {
	private String name, link, image;

	public Partners(JSONObject o) {
		name = o.optString("name");
		link = o.optString("link");
		image = o.optString("image");
	}

	public String getName() {
		return name;
	}

	public String getLink() {
		return link;
	}

	public String getImage() {
		return image;
	}
}
