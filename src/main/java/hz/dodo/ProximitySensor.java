/*
 * Wraps the default proximity sensor and turns its distance readings into near/far callbacks on a
 * ProximityListener. The constructor reports support synchronously, before any reading. start and
 * stop register and unregister with the SensorManager, guarded by the started flag. release stops
 * the sensor and drops the listener, so later events go nowhere.
 */
package hz.dodo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * <b>距离传感器</b></br></br>
 * 贴近/离开时通过 ProximityListener 回调
 */
public class ProximitySensor implements SensorEventListener {
	SensorManager sm;
	Sensor sensor;
	ProximityListener listener;
	boolean started;

	public ProximitySensor(Context ctx, ProximityListener listener, boolean start) {
		this.listener = listener;
		sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		if (sm != null) {
			sensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		}
		if (listener != null) {
			listener.onProximityIsSupport(sensor != null);
		}
		if (start) {
			start();
		}
	}

	public void start() {
		if (!started && sensor != null) {
			// started takes the result of registerListener, so a refused registration leaves it
			// false and a later start tries again.
			started = sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void stop() {
		if (started) {
			sm.unregisterListener(this);
			started = false;
		}
	}

	public void release() {
		stop();
		listener = null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (listener != null && event.values != null && event.values.length > 0) {
			// Near means a distance below 5 or below the sensor's maximum range, whichever is
			// smaller. With a range of 1, a reading of 0 is near and a reading of 1 is far.
			listener.onSensorChanged(event.values[0] < Math.min(5f, sensor.getMaximumRange()));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor s, int accuracy) {
	}
}
