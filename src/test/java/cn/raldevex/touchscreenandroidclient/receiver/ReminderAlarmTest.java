/*
 * Tests sale reminders end to end. A helper arms an alarm. fire rings the next scheduled alarm
 * through its PendingIntent and idles the main looper so the receiver runs. It then returns the
 * intent behind the posted notice's tap. The notice id the tests expect tells the kinds apart: 0
 * for a flash sale, 2 for a grab saved with type 0, and 3 for types 1 and 2.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;
import cn.raldevex.mmbclient.model.FlashSaleGoodsInfoVO;
import cn.raldevex.mmbclient.util.AdvanceGrabHelper;
import cn.raldevex.mmbclient.util.FlashSaleAlarmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** "Remind me": the app arms an alarm for a sale's start, and its receiver shows a notice that opens the sale page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReminderAlarmTest {
	/**
	 * JUnit makes a new instance for each test, so these managers are looked up again for every
	 * test's application.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	private final NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void flashSaleStartIsAnnounced() throws Exception {
		FlashSaleGoodsInfoVO goods = new FlashSaleGoodsInfoVO();
		goods.goodsId = 301;
		goods.goodsName = "坚果礼盒";
		// Ten minutes (600000 ms) ahead keeps the sale upcoming, so scheduleAlarmIfUpcoming arms
		// its alarm.
		goods.startTime = System.currentTimeMillis() + 600000;
		FlashSaleAlarmHelper.scheduleAlarmIfUpcoming(context, goods.startTime, goods);

		Intent opened = fire(0);
		assertEquals("toLimit", opened.getStringExtra("toLimit"));
		// the goods' alarm is cancelled once it has rung
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void advanceGrabStartIsAnnounced() throws Exception {
		AdvanceGrabItemVO item = grab(302, "蓝牙耳机");
		// The item is saved under type 1; after the alarm rings, isGrabActive for goods 302 and
		// type 1 must turn false.
		AdvanceGrabHelper.saveGrab(context, item, 1);
		// The reminder is one minute before a start one hour away, so 59 minutes ahead, and
		// tryScheduleGrab reports true.
		assertTrue(AdvanceGrabHelper.tryScheduleGrab(context, item.startTime - 60000, item, 1));

		Intent opened = fire(3);
		assertEquals("toAdvance", opened.getStringExtra("toAdvance"));
		assertEquals(1, opened.getIntExtra("toAdvanType", -1));
		assertEquals(302, opened.getIntExtra("goodsId", -1));
		// The id is expected in AppState's list followed by a comma, as "302,".
		assertTrue(AppState.advanceGrabGoodsIds.toString().contains("302,"));
		assertFalse(AdvanceGrabHelper.isGrabActive(context, 302, 1));
	}

	@Test
	public void hourGrabStartIsAnnounced() throws Exception {
		AdvanceGrabItemVO item = grab(303, "电饭煲");
		AdvanceGrabHelper.saveGrab(context, item, 0);
		assertTrue(AdvanceGrabHelper.tryScheduleGrab(context, item.startTime - 60000, item, 0));

		Intent opened = fire(2);
		assertNotNull(opened);
		assertTrue(AppState.hourGrabGoodsIds.toString().contains("303,"));
	}

	/** Two goods starting together give one notice that counts them, with no goods to open. */
	@Test
	public void goodsStartingTogetherShareOneNotice() throws Exception {
		AdvanceGrabItemVO first = grab(304, "台灯");
		AdvanceGrabItemVO second = grab(305, "风扇");
		// Equal start times put both reminders at the same moment, first.startTime - 60000.
		second.startTime = first.startTime;
		AdvanceGrabHelper.saveGrab(context, first, 2);
		AdvanceGrabHelper.saveGrab(context, second, 2);
		AdvanceGrabHelper.tryScheduleGrab(context, first.startTime - 60000, first, 2);
		AdvanceGrabHelper.tryScheduleGrab(context, second.startTime - 60000, second, 2);

		Intent opened = fire(3);
		// With two goods the tap intent carries no goodsId, so the default -1 comes back.
		assertEquals(-1, opened.getIntExtra("goodsId", -1));
		assertTrue(shadowOf(notices).getNotification(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
				.contains("有2件商品开抢啦"));
	}

	/** A reminder time already past arms nothing. */
	@Test
	public void pastReminderIsNotArmed() {
		AdvanceGrabItemVO item = grab(306, "茶具");
		// A time one second in the past makes tryScheduleGrab return false, and the alarm manager
		// stays empty.
		assertFalse(AdvanceGrabHelper.tryScheduleGrab(context, System.currentTimeMillis() - 1000, item, 1));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	private AdvanceGrabItemVO grab(int goodsId, String name) {
		AdvanceGrabItemVO item = new AdvanceGrabItemVO();
		item.goodsId = goodsId;
		item.goodsName = name;
		// Every item starts one hour (3600000 ms) from now, so a reminder one minute earlier is
		// still in the future.
		item.startTime = System.currentTimeMillis() + 3600000;
		return item;
	}

	/** Rings the next alarm and returns the intent its notice (under the given id) opens. */
	private Intent fire(int noticeId) throws Exception {
		// Fails here if no alarm was armed, before anything is sent.
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull(alarm);
		alarm.operation.send();
		// send queues the broadcast; idling the main looper delivers it so that the receiver posts
		// its notice.
		shadowOf(Looper.getMainLooper()).idle();
		Notification notice = shadowOf(notices).getNotification(noticeId);
		assertNotNull(notice);
		PendingIntent tap = notice.contentIntent;
		// Robolectric keeps the intent a PendingIntent was made from, which is what a tap on the
		// notice would start.
		return shadowOf(tap).getSavedIntent();
	}
}
