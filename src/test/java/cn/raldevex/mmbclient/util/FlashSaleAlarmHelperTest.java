package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.application.MmbApplication;
import cn.raldevex.mmbclient.model.FlashSaleGoodsInfoVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** Flash-sale reminders: a reminded goods is stored and gets one alarm before its start, not after. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlashSaleAlarmHelperTest {

	@Test
	public void remindsOnceBeforeTheStart() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		FlashSaleGoodsInfoVO goods = new FlashSaleGoodsInfoVO();
		goods.goodsId = 1006;
		goods.goodsName = "每日坚果 30袋";
		goods.startTime = System.currentTimeMillis() + 3600000L;

		// A start that has passed sets no alarm.
		FlashSaleAlarmHelper.scheduleAlarmIfUpcoming(context, System.currentTimeMillis() - 1000, goods);
		assertNull(alarms.getNextScheduledAlarm());

		long time = goods.startTime - 300000L;
		FlashSaleAlarmHelper.scheduleAlarmIfUpcoming(context, time, goods);
		FlashSaleAlarmHelper.saveFlashSaleItem(context, goods);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(time, alarm.getTriggerAtMs());
		Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
		assertEquals("cn.raldevex.touchscreenandroidclient.receiver.FlashSaleAlarmReceiver", intent.getAction());
		assertEquals(1006, intent.getIntExtra("goodsId", 0));
		assertTrue(FlashSaleAlarmHelper.isNoticeSet(context, 1006));

		// The same sale again is already reminded: no second alarm.
		alarms.getScheduledAlarms().clear();
		FlashSaleAlarmHelper.scheduleAlarmIfUpcoming(context, time, goods);
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		FlashSaleAlarmHelper.removeFlashSaleItem(context, goods);
		assertFalse(FlashSaleAlarmHelper.isNoticeSet(context, 1006));
	}

	/** At the start the shop names the reminded goods whose sale is gone (1001 has none); their reminders go. */
	@Test
	@Config(application = MmbApplication.class)
	public void theStartDropsRemindersOfSalesThatAreGone() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (int id : new int[] { 1006, 1001 }) {
			FlashSaleGoodsInfoVO goods = new FlashSaleGoodsInfoVO();
			goods.goodsId = id;
			goods.startTime = System.currentTimeMillis() + 3600000L;
			FlashSaleAlarmHelper.saveFlashSaleItem(context, goods);
		}
		AppStartHelper.startMain();
		// the check runs 50 s after the start
		AppStartHelper.runUntil(() -> !FlashSaleAlarmHelper.isNoticeSet(context, 1001), 60000);
		assertTrue(FlashSaleAlarmHelper.isNoticeSet(context, 1006));
	}

	/** Two reminded goods whose sale is gone (1001 and 1007 have none): both reminders go. */
	@Test
	@Config(application = MmbApplication.class)
	public void theStartDropsEveryReminderOfAGoneSale() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (int id : new int[] { 1006, 1001, 1007 }) {
			FlashSaleGoodsInfoVO goods = new FlashSaleGoodsInfoVO();
			goods.goodsId = id;
			goods.startTime = System.currentTimeMillis() + 3600000L;
			FlashSaleAlarmHelper.saveFlashSaleItem(context, goods);
		}
		AppStartHelper.startMain();
		// the check runs 50 s after the start
		AppStartHelper.runUntil(() -> !FlashSaleAlarmHelper.isNoticeSet(context, 1001) || !FlashSaleAlarmHelper.isNoticeSet(context, 1007), 60000);
		assertFalse(FlashSaleAlarmHelper.isNoticeSet(context, 1001));
		assertFalse(FlashSaleAlarmHelper.isNoticeSet(context, 1007));
		assertTrue(FlashSaleAlarmHelper.isNoticeSet(context, 1006));
	}
}
