// Google Maps stand-in (not served by any registry): shows the info windows of its map's markers; draws no map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {
	private GoogleMap map;
	private LinearLayout list;

	public static SupportMapFragment newInstance() {
		return new SupportMapFragment();
	}

	public GoogleMap getMap() {
		if (map == null) {
			map = new GoogleMap();
			map.onChange = new Runnable() {
				@Override
				public void run() {
					render();
				}
			};
		}
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new LinearLayout(inflater.getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		render();
		return list;
	}

	/**
	 * Lists one view per marker, all at once, where Google Maps draws a map and shows one marker's
	 * info window on tap.
	 */
	private void render() {
		if (list == null)
			return;
		list.removeAllViews();
		final GoogleMap m = getMap();
		for (final Marker marker : m.getMarkers()) {
			View v = m.adapter == null ? null : m.adapter.getInfoWindow(marker);
			if (v == null && m.adapter != null)
				v = m.adapter.getInfoContents(marker);
			// With no adapter view only the title shows; Google Maps' default window also shows
			// the snippet.
			if (v == null) {
				TextView t = new TextView(list.getContext());
				t.setText(marker.getTitle());
				v = t;
			}
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (m.clickListener != null)
						m.clickListener.onInfoWindowClick(marker);
				}
			});
			list.addView(v);
		}
	}
}
