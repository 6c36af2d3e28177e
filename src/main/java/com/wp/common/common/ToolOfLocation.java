/*
 * onCreate must run before onDestroy, because the location manager is only set in onCreate. Each
 * fix reaches onLocationChanged, which overwrites the static cityAddress that every reader shares.
 */
package com.wp.common.common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

/**
 * The device's location. It starts and stops with the frame screen: the platform's enabled
 * location providers report fixes, and the geocoder turns each into {province, city, district}
 * names in cityAddress. Without a fix cityAddress stays null, which readers treat as "no location".
 */
public class ToolOfLocation implements LocationListener {
	/** {province, city, district} of the last fix; null while none is known. */
	public static String[] cityAddress;

	private LocationManager locationManager;
	private Geocoder geocoder;

	public void onCreate(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context);
		// getProviders(true) lists only the providers enabled right now. A provider switched on
		// later is not picked up until onCreate runs again.
		for (String provider : locationManager.getProviders(true)) {
			// 60000 ms and 100 m are the minimum time and distance between updates from each
			// provider.
			locationManager.requestLocationUpdates(provider, 60000, 100, this);
		}
	}

	public void onDestroy() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		try {
			// Only the best match is asked for. Any part of it may be null, such as a missing
			// district, and is then stored as null.
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			// When the geocoder finds nothing, the previous cityAddress is kept.
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);
				// A new array is assigned rather than filling the old one, so a reader holding the
				// old array never sees it half updated.
				cityAddress = new String[] { address.getAdminArea(), address.getLocality(), address.getSubLocality() };
			}
		} catch (IOException e) {
			// A geocoder failure, such as having no network, is only logged, and the previous
			// value stays.
			LogActs.d("geocoder-->" + e.getMessage());
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
