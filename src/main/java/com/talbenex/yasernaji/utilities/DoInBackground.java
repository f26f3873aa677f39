/*
 * Runs off the UI thread: sends the given name-value pairs as one URL-encoded POST body and
 * returns the whole response text, or "" on any failure. Only the type chosen at construction
 * decides what happens after the answer arrives.
 */
package com.talbenex.yasernaji.utilities;

import android.app.Activity;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/** Posts form pairs to the web service; type 4 (device registration) records the device key once added. */
public class DoInBackground extends AsyncTask<String, Void, String> {
	private Activity act;
	private List<NameValuePair> pairs;
	private int type;

	public DoInBackground(Activity act, List<NameValuePair> pairs, int type) {
		this.act = act;
		this.pairs = pairs;
		this.type = type;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://www.storeapp.example/api/services").openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The body is encoded as UTF-8 and fully written before the response is read; reading
			// the input stream is what completes the request.
			c.getOutputStream().write(URLEncodedUtils.format(pairs, "UTF-8").getBytes("UTF-8"));
			// The \\A delimiter makes next() return the whole stream as one token; an empty body
			// throws, so it too returns "".
			return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Every other type returns here, so their answers are ignored.
		if (type != 4 || !StaticData.parseMessage(result).equalsIgnoreCase("added"))
			return;
		// The value saved is the one that was sent, found among the pairs by its name.
		for (NameValuePair p : pairs)
			if (StaticData.REG_DEVICE_KEY.equals(p.getName()))
				act.getSharedPreferences(StaticData.REGISTER_ACTION, Activity.MODE_PRIVATE).edit()
						.putString(StaticData.REG_DEVICE_KEY, String.valueOf(p.getValue())).commit();
	}
}
