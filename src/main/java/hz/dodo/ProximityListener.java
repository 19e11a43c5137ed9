/*
 * Callbacks from ProximitySensor: whether a proximity sensor exists, then each near-or-far
 * reading.
 */
package hz.dodo;

/**
 * <b>距离传感器回调</b>
 */
public interface ProximityListener {
	void onProximityIsSupport(boolean b);

	void onSensorChanged(boolean near);
}
