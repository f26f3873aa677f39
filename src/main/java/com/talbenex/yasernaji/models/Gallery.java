/*
 * Holds one gallery image URL, empty when the key is missing.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class Gallery {
	private String image;

	public Gallery(JSONObject o) {
		image = o.optString("image");
	}

	public String getImage() {
		return image;
	}
}
