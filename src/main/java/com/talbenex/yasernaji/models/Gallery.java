package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class Gallery {
	private String image, title;

	public Gallery(JSONObject o) {
		image = o.optString("image");
		title = o.optString("title");
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}
}
