// Stand-in for the location SDK's client (com.baidu.location): hands on to
// Android's LocationManager and reports its last known fix, as text, to the registered listeners.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	/** Sets the options. */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Registers a listener. */
	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Removes a listener. */
	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** Starts: the last known fix, if there is one, is reported once. */
	public void b() {
		started = true;
		c();
	}

	/** Asks for a fix. */
	public void c() {
		if (!started) {
			return;
		}
		final BDLocation fix = lastKnown();
		if (fix == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}

	/** Stops. */
	public void stop() {
		started = false;
	}

	private BDLocation lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		try {
			Location gps = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
			if (gps != null) {
				return new BDLocation(BDLocation.TypeGpsLocation, place(gps), String.format(Locale.US, " ±%.0fm", gps.getAccuracy()));
			}
			Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			return net == null ? null : new BDLocation(BDLocation.TypeNetWorkLocation, place(net), "");
		} catch (SecurityException e) {
			return null;
		}
	}

	private static String place(Location l) {
		return String.format(Locale.US, "%.5f,%.5f", l.getLatitude(), l.getLongitude());
	}
}
