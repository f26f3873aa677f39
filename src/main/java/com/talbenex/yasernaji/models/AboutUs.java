/*
 * Holds the about page's title, text and image URL from one JSON object; a missing key reads as an
 * empty string.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class AboutUs {
	private String title, about, image;

	public AboutUs(JSONObject o) {
		title = o.optString("title");
		about = o.optString("about");
		image = o.optString("image");
	}

	public String getTitle() {
		return title;
	}

	public String getAbout() {
		return about;
	}

	public String getImage() {
		return image;
	}
}
