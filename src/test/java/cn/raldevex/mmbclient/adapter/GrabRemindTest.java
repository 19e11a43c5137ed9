/*
 * Opens the early-grab page against the local test servers, switches to the selected tab and finds
 * the list of upcoming goods by its count of four. It then taps the first row's remind button
 * twice. The first tap must change the label, mark the goods active through AdvanceGrabHelper and
 * schedule an alarm. That alarm is read back from Robolectric's shadow AlarmManager to check its
 * trigger time and its intent. The second tap must restore the label and clear the active state.
 */
package cn.raldevex.mmbclient.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;
import cn.raldevex.mmbclient.page.AdvanDayGrabActivity;
import cn.raldevex.mmbclient.util.AdvanceGrabHelper;

/** Early grab: a goods still to come offers "remind me"; it sets an alarm five minutes before the start and can be taken back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GrabRemindTest {
	@Test
	public void remindMeSetsAndCancelsTheAlarm() throws Exception {
		stub.server.StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		Activity page = Robolectric.buildActivity(AdvanDayGrabActivity.class, new Intent(app, AdvanDayGrabActivity.class)).setup().get();
		HomeBlocksTest.settle();
		// Tapping the all tab and then the selected tab makes the selected tab's list the one that
		// has settled last.
		page.findViewById(R.id.tv_tabpop_all).performClick();
		HomeBlocksTest.settle();
		page.findViewById(R.id.tv_tabpop_selected).performClick();
		HomeBlocksTest.settle();
		GoodsListAdapter upcoming = null;
		ListView list = null;
		// Every ListView on screen is checked, with header wrappers unwrapped; the last adapter
		// holding exactly four items wins. If none matches, upcoming stays null and the getView
		// call below throws.
		for (ListView lv : HomeBlocksTest.find(page.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>())) {
			ListAdapter a = lv.getAdapter();
			if (a instanceof HeaderViewListAdapter) {
				a = ((HeaderViewListAdapter) a).getWrappedAdapter();
			}
			if (a instanceof GoodsListAdapter && ((GoodsListAdapter) a).getCount() == 4) {
				upcoming = (GoodsListAdapter) a;
				list = lv;
			}
		}
		// A null convertView makes the adapter inflate a fresh row bound to its own data, so the
		// button's clicks act on the adapter's state.
		View row = upcoming.getView(0, null, list);
		Button remind = (Button) row.findViewById(R.id.scale_button);
		assertEquals("  提醒我  ", remind.getText().toString());
		AdvanceGrabItemVO item = (AdvanceGrabItemVO) upcoming.getItem(0);
		int goodsId = item.goodsId;

		remind.performClick();
		assertEquals("取消提醒", remind.getText().toString());
		assertTrue(AdvanceGrabHelper.isGrabActive(app, goodsId, upcoming.status));
		ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		// Worked example: with startTime 10,000,000 and diff 200,000, the expected trigger is
		// 10,000,000 - 200,000 - 300,000 = 9,500,000 ms.
		assertEquals(item.startTime - item.diff - 5 * 60 * 1000, alarm.triggerAtTime);
		// getSavedIntent reads back the Intent wrapped by the alarm's PendingIntent, so its action
		// and goodsId extra can be checked.
		Intent fire = Shadows.shadowOf(alarm.operation).getSavedIntent();
		assertEquals("cn.raldevex.touchscreenandroidclient.receiver.AdvanGrabAlarmReceiver", fire.getAction());
		assertEquals(goodsId, fire.getIntExtra("goodsId", -1));

		// The same button toggles back: a second tap must undo the reminder rather than set
		// another.
		remind.performClick();
		assertEquals("  提醒我  ", remind.getText().toString());
		assertFalse(AdvanceGrabHelper.isGrabActive(app, goodsId, upcoming.status));
	}
}
