/*
 * Fetches a route from the Google Directions web service off the main thread and draws it on the
 * map. doInBackground builds the request from five params entries and turns the first route's
 * first leg into points. onPostExecute adds those points as a blue polyline of width 5. Only map
 * and params are kept.
 */
package com.talbenex.yasernaji.utilities.location;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talbenex.yasernaji.models.Branches;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDirectionsAsyncTask extends AsyncTask<Void, Void, ArrayList<LatLng>> {
	private final Map<String, String> params;
	private final GoogleMap map;

	public GetDirectionsAsyncTask(Activity activity, Map<String, String> params, GoogleMap map, ArrayList<Branches> branches) {
		this.params = params;
		this.map = map;
	}

	@Override
	protected ArrayList<LatLng> doInBackground(Void... v) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		try {
			// params must hold user_current_lat, user_current_long, destination_lat,
			// destination_long and directions_mode. A missing key is sent as the text null.
			HttpURLConnection c = (HttpURLConnection) new URL("http://maps.googleapis.com/maps/api/directions/json?origin="
					+ params.get("user_current_lat") + "," + params.get("user_current_long")
					+ "&destination=" + params.get("destination_lat") + "," + params.get("destination_long")
					+ "&mode=" + params.get("directions_mode")).openConnection();
			// The \A delimiter makes the Scanner return the whole response body as one token.
			String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
			JSONArray steps = new JSONObject(body).getJSONArray("routes").getJSONObject(0)
					.getJSONArray("legs").getJSONObject(0).getJSONArray("steps");
			// The points are the first step's start plus every step's end, so three steps give
			// four points joined in order.
			for (int i = 0; i < steps.length(); i++) {
				if (i == 0)
					points.add(point(steps.getJSONObject(i).getJSONObject("start_location")));
				points.add(point(steps.getJSONObject(i).getJSONObject("end_location")));
			}
		} catch (Exception e) {
			// Any network or parse failure, even one after some points were added, leaves the list
			// empty, so no partial route is drawn.
			points.clear();
		}
		return points;
	}

	private static LatLng point(JSONObject o) {
		return new LatLng(o.optDouble("lat"), o.optDouble("lng"));
	}

	@Override
	protected void onPostExecute(ArrayList<LatLng> points) {
		if (!points.isEmpty())
			map.addPolyline(new PolylineOptions().add(points.toArray(new LatLng[0])).width(5).color(Color.BLUE));
	}
}
