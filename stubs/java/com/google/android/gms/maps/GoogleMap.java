// Stand-in for Google Maps (not served by any registry): keeps markers and polylines; draws no map.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	/**
	 * Empty here; Google Maps' version declares onFinish and onCancel.
	 */
	public interface CancelableCallback {
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	InfoWindowAdapter adapter;
	OnInfoWindowClickListener clickListener;
	Runnable onChange;

	public void setMyLocationEnabled(boolean enabled) {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		changed();
		return marker;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.adapter = adapter;
		changed();
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		clickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
	}

	/**
	 * Does nothing and never calls the callback; Google Maps moves the camera and calls onFinish
	 * or onCancel.
	 */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(options);
		polylines.add(line);
		return line;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public List<Polyline> getPolylines() {
		return polylines;
	}

	private void changed() {
		if (onChange != null)
			onChange.run();
	}
}
