// Stand-in for the location SDK the app was built with: its location client (short name ad).
// There is no device: it answers with the place the run's setting stub.location names (a
// network fix, type 161), else with "no fix" (type 62).
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ad {
	private final List<e> listeners = new ArrayList<e>();
	private ag option;
	private boolean started;

	public ad(Context context) {
	}

	/** set option */
	public void a(ag option) {
		this.option = option;
	}

	/** register listener */
	public void b(e listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** unregister listener */
	public void c(e listener) {
		listeners.remove(listener);
	}

	/** start */
	public void b() {
		started = true;
		deliver();
	}

	/** request a location */
	public void c() {
		if (started) {
			deliver();
		}
	}

	/** stop */
	public void d() {
		started = false;
	}

	private void deliver() {
		String place = System.getProperty("stub.location");
		final BDLocation location = place == null || place.length() == 0 ? new BDLocation(62, null) : new BDLocation(161, place);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (e l : new ArrayList<e>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}
}
