/*
 * Holds a staff member's name, job and image URL from JSON; a missing key reads as empty.
 * STAFF_URL is the staff-list request for this store, built once from StaticData.STORE_NUMBER when
 * the class loads.
 */
package com.talbenex.yasernaji.models;

import com.talbenex.yasernaji.utilities.StaticData;

import org.json.JSONObject;

public class StaffObject {
	public static final String STAFF_URL = "http://www.storeapp.example/api/services?action=staff&stid=" + StaticData.STORE_NUMBER;

	private String name, job, image;

	public StaffObject(JSONObject o) {
		name = o.optString("name");
		job = o.optString("job");
		image = o.optString("image");
	}

	public String getName() {
		return name;
	}

	public String getJob() {
		return job;
	}

	public String getImage() {
		return image;
	}
}
