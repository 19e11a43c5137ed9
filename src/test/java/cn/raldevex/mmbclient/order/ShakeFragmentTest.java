package cn.raldevex.mmbclient.order;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.page.ShakeActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.view.ShakeDialog;

/** Shake to win: the page shows the shakes left, and a shake of the phone draws a prize. */
@RunWith(RobolectricTestRunner.class)
public class ShakeFragmentTest {

	private static void shake(ShadowSensorManager sensors, float value) {
		SensorEvent event = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { value, value, value }).build();
		sensors.sendSensorEventToListeners(event);
	}

	@Test
	public void shakeOfThePhoneDrawsAPrize() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
		ShadowSensorManager sensors = shadowOf((SensorManager) host.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		PageNavigator.openShake(host, true);
		ShakeActivity page = PageRunner.open(ShakeActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "今天还能摇 3 次"));

		// the listener takes samples at least 100 ms apart (wall clock) and compares them
		shake(sensors, 0);
		Thread.sleep(150);
		shake(sensors, 30);
		// the prize of the draw is shown in the result dialog
		PageRunner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShakeDialog
				&& ShadowDialog.getLatestDialog().isShowing());
	}
}
