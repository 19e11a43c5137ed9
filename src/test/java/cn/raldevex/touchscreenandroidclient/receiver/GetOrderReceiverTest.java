package cn.raldevex.touchscreenandroidclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.LoginResultVO;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.UserSessionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** The two-hourly order check: a signed-in user hears once about an unpaid order, a shipped one and a cashback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GetOrderReceiverTest {
	private TimeZone zone;
	private Context context;
	private NotificationManager notices;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		zone = TimeZone.getDefault();
		// the check runs only from 8:00 to 23:00 local time: make it noon here
		int offset = 12 - (int) (System.currentTimeMillis() / 3600000L % 24);
		if (offset > 14) {
			offset -= 24;
		} else if (offset < -12) {
			offset += 24;
		}
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
		context = RuntimeEnvironment.getApplication();
		notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// signed in as the data set's user
		AppState.loginUser = new LoginResultVO();
		AppState.loginUser.setMmbuid("90001");
		UserSessionUtils.saveSession(context, "", "opu90001", "90001");
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		AppState.loginUser = null;
	}

	@Test
	public void unpaidThenShippedOrderIsAnnouncedOnce() throws Exception {
		// the app once stored 200001 as unpaid; it is paid since
		new SharedPrefsObjectStore<String>().saveObjectList(context, new ArrayList<String>(Arrays.asList("200001")), "payIdopu90001");
		Notification notice = check();
		assertEquals("您有商品未付款，马上支付~", notice.tickerText.toString());
		Intent opened = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals("http://androidclientv1.shop.example/wap/shop/orders.do?status=1&buymode=1", opened.getStringExtra("paySend"));
		assertEquals(Arrays.asList("200003"), SharedPrefsObjectStore.loadObject(context, "payIdopu90001"));
		// the cashback waiting to be paid
		assertEquals("您有1张优惠券即将过期，快来看看。", shadowOf(notices).getNotification(9876539).tickerText.toString());

		// an hour later the unpaid order is known: the shipped one is told
		notice = nextCheck();
		assertEquals("您购买的商品已发货，请注意查收！", notice.tickerText.toString());
		assertEquals("http://androidclientv1.shop.example/wap/shop/orders.do?status=6",
				shadowOf(notice.contentIntent).getSavedIntent().getStringExtra("paySend"));

		// and then nothing new
		assertNull(nextCheck());
	}

	/** A boot within the hour after a check still arms the two-hourly check. */
	@Test
	public void bootSoonAfterACheckArmsTheAlarm() {
		context.getSharedPreferences("ordercash", Context.MODE_PRIVATE).edit()
				.putLong("ordercash", System.currentTimeMillis() - 60000).commit();
		new GetOrderReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	private Notification nextCheck() throws InterruptedException {
		notices.cancelAll();
		context.getSharedPreferences("ordercash", Context.MODE_PRIVATE).edit()
				.putLong("ordercash", System.currentTimeMillis() - 3600001L).commit();
		return check();
	}

	/** Runs one check and returns the order notice it shows, or null after a while. */
	private Notification check() throws InterruptedException {
		long stamp = context.getSharedPreferences("ordercash", Context.MODE_PRIVATE).getLong("ordercash", 0);
		new GetOrderReceiver().onReceive(context, new Intent(context, GetOrderReceiver.class));
		long end = System.currentTimeMillis() + 10000;
		// the answer is in when the receiver stamps the time of the check
		while (context.getSharedPreferences("ordercash", Context.MODE_PRIVATE).getLong("ordercash", 0) == stamp
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(notices).getNotification(9876540);
	}
}
