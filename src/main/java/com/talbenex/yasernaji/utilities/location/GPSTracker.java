/*
 * Reads the location without listening for updates. canGetLocation reports whether GPS or network
 * positioning is switched on. getLocation returns the cached fix from the first enabled provider
 * that has one. showSettingsAlert offers the location settings when neither provider is switched
 * on.
 */
package com.talbenex.yasernaji.utilities.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.talbenex.yasernaji.R;

public class GPSTracker {
	private final Context context;
	private final LocationManager manager;

	public GPSTracker(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean canGetLocation() {
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public Location getLocation() {
		// GPS is tried before network. A provider that is enabled but has no cached fix is
		// skipped, and null means no fix at all, so callers must check for it.
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (manager.isProviderEnabled(provider)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null)
					return location;
			}
		}
		return null;
	}

	public void showSettingsAlert() {
		new AlertDialog.Builder(context)
				.setTitle(R.string.gps_settings_title)
				.setMessage(R.string.gps_settings_msg)
				.setPositiveButton(R.string.lbl_settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
