/*
 * Holds the shared request keys and small helpers. get builds every service request by adding the
 * store number and this device's key, and the wish-count, view and call-request calls all go
 * through it. The dialog and link helpers read the phone number, email and social addresses from
 * the private "settings_pref" preferences.
 */
package com.talbenex.yasernaji.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.Patterns;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.talbenex.yasernaji.R;

import org.json.JSONObject;

/** Shared keys and the small web-service and intent helpers the screens call. */
public class StaticData {
	public static final String ACTION = "action", STORE_ID = "stid", STORE_NUMBER = "1", FLAG = "flag",
			IMAGEZOOM = "imagezoom", PRO_TYPE = "pro_type", REGISTER_ACTION = "register",
			REG_DEVICE_KEY = "devkey", REG_DEVICE_TYPE = "devtype", REG_DEVICE_OS = "os",
			REG_DEVICE_NAME = "devname", REG_DEVICE_LANG = "lang",
			SHARE_LINK_SERVICE = "http://www.storeapp.example/service?id=", WHATS_NEW_ACTION = "whatsnew";

	/**
	 * Every call adds stid and clientkey after the caller's query, so callers pass only the action
	 * part. The answer is parsed as a JSONObject and handed to cb.
	 */
	private static void get(Activity act, String query, AjaxCallback<JSONObject> cb) {
		new AQuery(act).ajax("http://www.storeapp.example/api/services?" + query + "&stid=" + STORE_NUMBER
				+ "&clientkey=" + getDeviceKey(act), JSONObject.class, cb);
	}

	private static SharedPreferences settings(Context c) {
		return c.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
	}

	/**
	 * The device key is Settings.Secure.ANDROID_ID, so all requests from one device share one key.
	 * The tests change it by writing that setting.
	 */
	public static String getDeviceKey(Context c) {
		return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void getWishCount(Activity act, final TextView tv) {
		get(act, "action=wishcount", new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject o, AjaxStatus status) {
				// A failed request gives a null object, and the view then keeps its old text. A
				// missing "count" shows 0, the default of optInt.
				if (o != null)
					tv.setText(String.valueOf(o.optInt("count")));
			}
		});
	}

	public static boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static String parseMessage(String json) {
		// Unparsable input gives an empty string. A missing "message" field gives the empty
		// default of optString.
		try {
			return new JSONObject(json).optString("message");
		} catch (Exception e) {
			return "";
		}
	}

	public static void viewMessage(Context c, String msg) {
		Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The empty callback ignores the answer, so this call only records a page view for this
	 * device.
	 */
	public static void viewPage(Activity act, String pageId) {
		get(act, "action=viewpage&pageid=" + pageId, new AjaxCallback<JSONObject>());
	}

	/**
	 * For example, action "viewpro", key "proid" and value "103" send action=viewpro&proid=103.
	 * The value is added exactly as given.
	 */
	public static void viewItem(Activity act, String action, String key, String value) {
		get(act, "action=" + action + "&" + key + "=" + value, new AjaxCallback<JSONObject>());
	}

	public static void openPhoneDialog(final Activity act, final int type, final long id) {
		// The number comes from saved settings and is shown as the dialog's message. An unset
		// number leaves the message empty.
		final String phone = settings(act).getString("phone", "");
		new AlertDialog.Builder(act).setMessage(phone)
				.setPositiveButton(R.string.lbl_call, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						get(act, "action=callrequest&type=" + type + "&id=" + id, new AjaxCallback<JSONObject>());
						// The call request is asynchronous and its answer is ignored, so the call
						// starts without waiting for it.
						act.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private static void view(Activity act, String key) {
		// Opens whatever address is saved under key with ACTION_VIEW. The helpers below differ
		// only in the key.
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings(act).getString(key, ""))));
	}

	public static void likeTwitter(Activity act) {
		view(act, "twitter");
	}

	public static void likeFaceBook(Activity act) {
		view(act, "facebook");
	}

	public static void sendEmail(Activity act) {
		act.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + settings(act).getString("email", ""))));
	}
}
