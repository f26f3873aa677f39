// Google Maps stand-in (not served by any registry): plain data.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();

	public PolylineOptions add(LatLng... points) {
		this.points.addAll(Arrays.asList(points));
		return this;
	}

	/**
	 * Width and color are ignored; Google Maps stores them.
	 */
	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
