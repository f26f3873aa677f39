/*
 * Holds a video's title, link and image URL from JSON; a missing key reads as an empty string.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class VideoIObject {
	private String title, link, image;

	public VideoIObject(JSONObject o) {
		title = o.optString("title");
		link = o.optString("link");
		image = o.optString("image");
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getImage() {
		return image;
	}
}
