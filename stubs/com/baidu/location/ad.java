// Stand-in for the location SDK's client (com.baidu.location, obfuscated name): hands on to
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

public class ad {
	private final Context context;
	private final List<e> listeners = new ArrayList<e>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ag option = new ag();
	private boolean started;

	public ad(Context context) {
		this.context = context;
	}

	/** Sets the options. */
	public void a(ag option) {
		this.option = option;
	}

	/** Registers a listener. */
	public void b(e listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Removes a listener. */
	public void c(e listener) {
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
				for (e listener : new ArrayList<e>(listeners)) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}

	/** Stops. */
	public void d() {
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
				return new BDLocation(BDLocation.TYPE_GPS, place(gps), String.format(Locale.US, " ±%.0fm", gps.getAccuracy()));
			}
			Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			return net == null ? null : new BDLocation(BDLocation.TYPE_NETWORK, place(net), "");
		} catch (SecurityException e) {
			return null;
		}
	}

	private static String place(Location l) {
		return String.format(Locale.US, "%.5f,%.5f", l.getLatitude(), l.getLongitude());
	}
}
