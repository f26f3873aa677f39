/*
 * Stateless helpers that the screens call directly: a connectivity check with a dialog that sends
 * the user to wireless settings, keyboard hiding, a plain-text share chooser, and pulling a video
 * id out of a YouTube link.
 */
package com.talbenex.yasernaji.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talbenex.yasernaji.R;

/** Connectivity, keyboard, sharing and YouTube-link helpers. */
public class Utils {

	public static boolean isConnecting(Context c) {
		NetworkInfo n = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Gives false both when there is no active network and when the active one is not yet
		// connected.
		return n != null && n.isConnected();
	}

	public static void askForInternet(final Activity act) {
		new AlertDialog.Builder(act).setMessage(R.string.core_no_net)
				.setPositiveButton(R.string.lbl_settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						act.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	public static void hideSoftKey(Context c, View v) {
		((InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static void share(Activity act, String subject, String text) {
		Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
		act.startActivity(Intent.createChooser(i, null));
	}

	public static String extractYoutubeId(String url) {
		Uri u = Uri.parse(url);
		// A watch link with v=abc gives abc from the query. Without v, the last path segment is
		// used, so an embed link ending in /abc also gives abc, and a link with neither gives
		// null.
		String v = u.getQueryParameter("v");
		return v != null ? v : u.getLastPathSegment();
	}
}
