/*
 * Splash screen that starts loading the tabs as soon as it is created. After 7 seconds it reveals
 * a text view that retries the load when the device is online, or asks for internet otherwise. On
 * first launch, meaning no device key is stored, it sends a device registration in the background.
 * When opened from a notification carrying JSON data, it jumps straight to the product, service or
 * offer named there. onStop finishes the activity, so the splash never stays on the back stack.
 */
package com.talbenex.yasernaji.views;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.talbenex.yasernaji.App;
import com.talbenex.yasernaji.R;
import com.talbenex.yasernaji.utilities.DoInBackground;
import com.talbenex.yasernaji.utilities.StaticData;
import com.talbenex.yasernaji.utilities.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashAct extends Activity {

	/**
	 * Static, so code outside this activity can reach the retry view.
	 */
	public static TextView conTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		App.workTabs(this, true);
		final View progressContainer = findViewById(R.id.progress_container);
		conTv = (TextView) findViewById(R.id.splash_tv_connect);
		final Activity act = this;
		conTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A retry sends false to App.workTabs, while the first load in onCreate sends
				// true.
				if (Utils.isConnecting(act)) {
					progressContainer.setVisibility(View.VISIBLE);
					App.workTabs(act, false);
				} else
					Utils.askForInternet(act);

			}
		});

		SharedPreferences pref = getSharedPreferences(
				StaticData.REGISTER_ACTION, MODE_PRIVATE);
		String register = pref.getString(StaticData.REG_DEVICE_KEY, "");
		// Registration runs only while no device key has been saved under the registration
		// preferences.
		if (register.equals("") || register == null) {

			register();
		}

		showWarn();

		handleParseNotif();

	}

	// opens the item named in a push notification's payload
	private void handleParseNotif() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if( extras != null)
		{
		    String jsonData = extras.getString( "com.parse.Data" );
		    if( jsonData != null )
		    {
		        try
		        {
		            JSONObject jsonObject = new JSONObject( jsonData );
		            
		           // Both "action" and "objectId" are required. If either is missing, getString
		           // throws, the exception is printed and the splash stays up.
		           String action = jsonObject.getString("action");
		            
		           String id =  jsonObject.getString("objectId");
		            
		            
		           if (action.equalsIgnoreCase("product")) {
		        	   Intent intentPro = new Intent(SplashAct.this,
								ProductsDetailsActivity.class);
						// Products are opened with FLAG 9 and the "pro_det_id" key. Services and
						// offers take "id", which is the key ServiceDetailsActivity reads. No
						// "title" is sent, so the service screen falls back to the fetched title.
						intentPro.putExtra(StaticData.FLAG, 9);
						intentPro.putExtra("pro_det_id", Long.parseLong(id));
						startActivity(intentPro);
						finish();
					} else if (action.equalsIgnoreCase("service")) {
						Intent intentPro = new Intent(SplashAct.this,
								ServiceDetailsActivity.class);
						
						intentPro.putExtra("id", Long.parseLong(id));
						startActivity(intentPro);
						finish();
					} else if (action.equalsIgnoreCase("offer")) {
						Intent intentPro = new Intent(SplashAct.this,
								OffersDetailsActivity.class);
						
						intentPro.putExtra("id", Long.parseLong(id));
						startActivity(intentPro);
						finish();
					}
		            
		            
		        }
		        catch( JSONException e )
		        {
		            // Issue parsing the data
		            e.printStackTrace();
		        }
		    }
		}
		
	}

	protected void showWarn() {
		// The retry view appears after 7000 ms whether or not loading has finished.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				conTv.setVisibility(View.VISIBLE);
			}
		}, 7000);
	}

	@Override
	protected void onStop() {
		finish();
		super.onStop();
	}

	private String getDeviceKey() {
		return Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

	}

	private String getDefaultLanguage() {
		// Returns the display name of the language, such as "English", not the code "en".
		return Locale.getDefault().getDisplayLanguage();

	}

	private String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	private String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	private void register() {
		// Capacity 7 matches the seven pairs added below. The device type is sent as the string
		// "1".
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(7);
		nameValuePairs.add(new BasicNameValuePair(StaticData.ACTION,
				StaticData.REGISTER_ACTION));
		nameValuePairs.add(new BasicNameValuePair(StaticData.STORE_ID,
				StaticData.STORE_NUMBER));
		nameValuePairs.add(new BasicNameValuePair(StaticData.REG_DEVICE_TYPE,
				"1"));
		nameValuePairs.add(new BasicNameValuePair(StaticData.REG_DEVICE_OS,
				getOSVersion()));
		nameValuePairs.add(new BasicNameValuePair(StaticData.REG_DEVICE_NAME,
				getDeviceName()));
		nameValuePairs.add(new BasicNameValuePair(StaticData.REG_DEVICE_KEY,
				getDeviceKey()));
		nameValuePairs.add(new BasicNameValuePair(StaticData.REG_DEVICE_LANG,
				getDefaultLanguage()));
		DoInBackground sync = new DoInBackground(this, nameValuePairs,
				4);
		sync.execute();
	}

}
