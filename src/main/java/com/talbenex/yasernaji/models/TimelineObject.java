/*
 * Holds a timeline entry's text, image URL and date string from JSON, with missing keys read as
 * empty. TIMELINE_URL is this store's timeline request, fixed from StaticData.STORE_NUMBER when
 * the class loads.
 */
package com.talbenex.yasernaji.models;

import com.talbenex.yasernaji.utilities.StaticData;

import org.json.JSONObject;

public class TimelineObject {
	public static final String TIMELINE_URL = "http://www.storeapp.example/api/services?action=timeline&stid=" + StaticData.STORE_NUMBER;

	private String text, image, date;

	public TimelineObject(JSONObject o) {
		text = o.optString("text");
		image = o.optString("image");
		date = o.optString("date");
	}

	public String getText() {
		return text;
	}

	public String getImage() {
		return image;
	}

	public String getDate() {
		return date;
	}
}
