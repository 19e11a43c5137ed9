/*
 * Drives the price-drop receiver end to end against the local servers. collect opens each goods
 * detail page, waits for its title and taps the collect button. The test then lowers one goods
 * price in the server's in-memory JSON through reflection, fires the receiver and waits for the
 * notice. It checks the notice text, the goods id the notice opens and the prices saved back. The
 * boot test checks only that a check stamped one minute ago still leads to a scheduled alarm.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.CollectInfoVO;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.view.CustomPicText2Layout;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServers;

/** The daily check of favourites: a collected goods now cheaper than when it was collected brings a notice that opens it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPriceDownAlarmReceiverTest {

	@Test
	public void cheaperFavouriteIsAnnounced() throws Exception {
		StubServers.start();
		Context context = RuntimeEnvironment.getApplication();
		// the user collects two goods on their detail pages
		collect(1003);
		collect(1004);
		// the shop lowers one price (the stand-in's data, in memory)
		Field data = Class.forName("stub.server.ShopServer").getDeclaredField("data");
		data.setAccessible(true);
		JSONArray goods = ((JSONObject) data.get(null)).getJSONArray("goods");
		for (int i = 0; i < goods.length(); i++) {
			// Only goods 1003 drops, to 69.0; goods 1004 keeps its price.
			if (goods.getJSONObject(i).getInt("id") == 1003) {
				goods.getJSONObject(i).put("price", 69.0);
			}
		}

		// An intent naming the receiver class runs the check itself, unlike the boot intent in the
		// other test.
		new GoodsPriceDownAlarmReceiver().onReceive(context, new Intent(context, GoodsPriceDownAlarmReceiver.class));
		NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// runUntil keeps polling for up to 10000 ms until a notice with id 9876541 is present.
		AppStartHelper.runUntil(() -> shadowOf(notices).getNotification(9876541) != null, 10000);
		Notification notice = shadowOf(notices).getNotification(9876541);
		assertEquals("蓝牙耳机 运动版已降价", notice.tickerText.toString());
		Intent opened = shadowOf(notice.contentIntent).getSavedIntent();
		// The notice opens the goods by its id, carried as an int extra.
		assertEquals(1003, opened.getIntExtra("goodsId", 0));
		// the new price is kept, so the same drop is not announced twice
		List<CollectInfoVO> saved = new SharedPrefsObjectStore<CollectInfoVO>().loadList(context, "good_price_down_collect");
		// Both favourites stay saved. Index 0 is 1003 with its new price of 69, and index 1 is
		// 1004 at 59, in the order they were collected.
		assertEquals(2, saved.size());
		// Float == is exact here because 69 and 59 are whole numbers that a float holds exactly.
		assertTrue(saved.get(0).getLastPrice() == 69f);
		assertTrue(saved.get(1).getLastPrice() == 59f);
	}

	/** A boot within the hour after a check still arms the daily check. */
	@Test
	public void bootSoonAfterACheckArmsTheAlarm() {
		Context context = RuntimeEnvironment.getApplication();
		// Setting price_time one minute back puts the last check inside the hour the boot path
		// looks at.
		context.getSharedPreferences("price_setting", Context.MODE_PRIVATE).edit()
				.putLong("price_time", System.currentTimeMillis() - 60000).commit();
		new GoodsPriceDownAlarmReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	private static void collect(int goodsId) {
		// Each goods gets its own activity, opened through the goodsId extra.
		Activity page = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("goodsId", goodsId)).setup().get();
		// Waits for a non-empty title, which shows the goods has loaded, before tapping collect.
		AppStartHelper.runUntil(() -> ((TextView) page.findViewById(R.id.goods_details_title_id)).getText().length() > 0, 10000);
		page.findViewById(R.id.goods_details_collect_id).performClick();
		// The button label changes to 取消 once the goods is collected, confirming that the tap took
		// effect.
		assertEquals("取消", ((CustomPicText2Layout) page.findViewById(R.id.goods_details_collect_id)).getTv().getText().toString());
	}
}
