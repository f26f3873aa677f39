/*
 * Holds an item's id, title, description and image URL from JSON. Products and Services extend it,
 * and CommonFaced.getWhatsNew builds those two kinds from one array.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class WhatsNew {
	private long id;
	private String title, desc, image;

	public WhatsNew(JSONObject o) {
		id = o.optLong("id");
		title = o.optString("title");
		desc = o.optString("desc");
		image = o.optString("image");
	}

	public long getId() {
		return id;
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
