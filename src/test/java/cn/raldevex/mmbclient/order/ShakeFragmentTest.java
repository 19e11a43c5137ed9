/*
 * Both tests sign in, register an accelerometer with Robolectric's sensor manager, open the shake
 * page and wait for its count text. They then alternate readings of 0 and 30 on all axes through
 * shake(), with real sleeps and looper time between readings, until the page reacts. The first
 * test reads two prize dialogs in turn, using shakeForAPrize, which waits for a dialog other than
 * the last one. The second test saves a history first and catches the page's shake request on a
 * local HttpServer set as the proxy port. It then restarts the servers.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import com.raldevex.android.support.v4.app.FragmentActivity;
import com.sun.net.httpserver.HttpServer;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.ShakeRmdVO;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.page.ShakeActivity;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.view.ShakeDialog;

/** Shake to win: the page shows the shakes left, and a shake of the phone draws a prize. */
@RunWith(RobolectricTestRunner.class)
public class ShakeFragmentTest {

	/**
	 * Builds one accelerometer event with the same value on all three axes and sends it to every
	 * listener registered with the shadow manager. Sending 0 then 30 gives a difference of 30 on
	 * each axis between two samples.
	 */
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
		// The accelerometer is added before the page opens; shake() then reaches whatever listener
		// the page registered.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		PageNavigator.openShake(host, true);
		ShakeActivity page = PageRunner.open(ShakeActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		// The full text with 3 ties the start state to three shakes left.
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "今天还能摇 3 次"));

		// the prize of the draw is shown in the result dialog, whose close button closes it
		ShakeDialog first = shakeForAPrize(sensors, null);
		View card = first.getWindow().getDecorView();
		PageRunner.onScreen(card, R.id.product_name_text, "每日坚果 30袋");
		PageRunner.onScreen(card, R.id.shop_button, "去看看");
		PageRunner.tap(PageRunner.onScreen(card, R.id.dialog_close_btn, null));
		// The close button must hide the dialog, which still remains the latest dialog for the
		// next wait.
		assertFalse(first.isShowing());

		// the next prize's 去看看 opens that goods' page
		ShakeDialog second = shakeForAPrize(sensors, first);
		View secondCard = second.getWindow().getDecorView();
		PageRunner.onScreen(secondCard, R.id.product_name_text, "开心果 500g");
		PageRunner.tap(PageRunner.onScreen(secondCard, R.id.shop_button, "去看看"));
		assertFalse(second.isShowing());
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The goods id of the second prize travels to the detail page as the int extra goodsId.
		assertEquals(1008, opened.getIntExtra("goodsId", 0));
	}

	@Test
	public void aShakeSendsTodaysWinsUnderTheirTypes() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
		ShadowSensorManager sensors = shadowOf((SensorManager) host.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// today's history: a type 2 win with id 21 and a type 3 win with id 31
		ArrayList<ShakeRmdVO> history = new ArrayList<ShakeRmdVO>();
		// Worked through: type 2 gives id 2*10+1 = 21, and type 3 gives id 31.
		for (int type = 2; type <= 3; type++) {
			ShakeRmdVO won = new ShakeRmdVO();
			won.type = type;
			won.id = type * 10 + 1;
			history.add(won);
		}
		// The list is saved before the page opens, under the key exactly as written.
		new FileObjectStore<ShakeRmdVO>().saveList(host, "shake_hisotry", history);
		PageNavigator.openShake(host, true);
		ShakeActivity page = PageRunner.open(ShakeActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "今天还能摇"));

		// the shake's request is taken by a recorder in the servers' place
		List<String> sent = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 lets the system pick a free port on loopback; the backlog of 0 takes the default.
		HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		recorder.createContext("/", ex -> {
			// Each path and query is decoded to plain text. The reply is 503 with length -1, which
			// means no body.
			sent.add(URLDecoder.decode(ex.getRequestURI().toString(), "UTF-8"));
			ex.sendResponseHeaders(503, -1);
			ex.close();
		});
		recorder.start();
		// Points http.proxyPort at the recorder, so requests that go through the proxy setting
		// land here.
		System.setProperty("http.proxyPort", String.valueOf(recorder.getAddress().getPort()));
		try {
			// Fifteen seconds of wall clock bound the loop; the assertion inside ends the test
			// when time runs out.
			long end = System.currentTimeMillis() + 15000;
			while (sent.stream().noneMatch(url -> url.contains("shake.do?m=rock"))) {
				assertTrue("no shake request", System.currentTimeMillis() < end);
				shake(sensors, 0);
				Thread.sleep(150);
				shake(sensors, 30);
				// Advances the main looper by 200 ms, so posted work and timers on the page run
				// between shakes.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				Thread.sleep(150);
			}
		} finally {
			// Stopping the recorder and restarting the servers sits in finally, so later tests get
			// their servers back even after a failure.
			recorder.stop(0);
			PageRunner.startServers();
		}
		String rock = sent.stream().filter(url -> url.contains("shake.do?m=rock")).findFirst().get();
		// Worked through: the type 3 win with id 31 is sent as aIds=31, and the type 2 win with id
		// 21 as cIds=21.
		assertTrue(rock, rock.endsWith("shake.do?m=rock&aIds=31&cIds=21"));
	}

	/** Shakes the phone until a result dialog other than the last one shows, laid out. */
	private static ShakeDialog shakeForAPrize(ShadowSensorManager sensors, ShakeDialog last) throws Exception {
		// The same fifteen-second wall-clock limit as the recorder loop.
		long end = System.currentTimeMillis() + 15000;
		// the listener takes samples at least 100 ms apart (wall clock) and compares them; the
		// page takes one shake in 5 s, so the phone is shaken again until its result shows
		while (!(ShadowDialog.getLatestDialog() instanceof ShakeDialog && ShadowDialog.getLatestDialog() != last)) {
			assertTrue("no result dialog", System.currentTimeMillis() < end);
			shake(sensors, 0);
			Thread.sleep(150);
			shake(sensors, 30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(150);
		}
		// Waits until the dialog is showing and its window has a height above 0, so the caller's
		// on-screen checks work on views that have been laid out.
		PageRunner.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().getWindow().getDecorView().getHeight() > 0);
		return (ShakeDialog) ShadowDialog.getLatestDialog();
	}
}
