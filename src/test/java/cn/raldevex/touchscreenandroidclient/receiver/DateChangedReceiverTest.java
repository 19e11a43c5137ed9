package cn.raldevex.touchscreenandroidclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.raldevex.mmbclient.util.WxLoginSpInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** A change of the device clock makes the app ask the server's time and keep the offset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateChangedReceiverTest {

	@Test
	public void timeChangeStoresTheServerOffset() throws Exception {
		StubServers.start();
		Context context = RuntimeEnvironment.getApplication();
		WxLoginSpInfoUtil.setTimeDiff(context, 987654321L);
		context.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));

		long end = System.currentTimeMillis() + 10000;
		while (WxLoginSpInfoUtil.getTimeDiff(context) == 987654321L && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// the server runs on this machine, so the offset is small
		assertTrue(Math.abs(WxLoginSpInfoUtil.getTimeDiff(context)) < 60000);
	}

	/** Other broadcasts leave the offset alone. */
	@Test
	public void otherActionsAskNothing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WxLoginSpInfoUtil.setTimeDiff(context, 5L);
		new DateChangedReceiver().onReceive(context, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5L, WxLoginSpInfoUtil.getTimeDiff(context));
	}
}
