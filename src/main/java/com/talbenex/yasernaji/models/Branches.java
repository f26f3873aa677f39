/*
 * Holds one branch read from JSON: name, address, coordinates, phone, fax and opening hours. A
 * missing string reads as empty. A missing or non-numeric lat or lng reads as NaN rather than 0,
 * so check it before using the coordinates.
 */
package com.talbenex.yasernaji.models;

import org.json.JSONObject;

public class Branches {
	private String name, address;
	private double lat, lng;
	private String phone, fax, ophrs;

	public Branches(JSONObject o) {
		name = o.optString("name");
		address = o.optString("address");
		lat = o.optDouble("lat");
		lng = o.optDouble("lng");
		phone = o.optString("phone");
		fax = o.optString("fax");
		ophrs = o.optString("ophrs");
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public String getOpHrs() {
		return ophrs;
	}
}
