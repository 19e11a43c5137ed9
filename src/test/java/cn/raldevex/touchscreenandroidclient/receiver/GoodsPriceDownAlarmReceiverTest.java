package cn.raldevex.touchscreenandroidclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.raldevex.mmbclient.model.CollectInfoVO;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** The daily check of favourites: a goods now cheaper than when it was saved brings a notice that opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoodsPriceDownAlarmReceiverTest {

	@Test
	public void cheaperFavouriteIsAnnounced() throws Exception {
		StubServers.start();
		Context context = RuntimeEnvironment.getApplication();
		List<CollectInfoVO> favourites = new ArrayList<CollectInfoVO>();
		favourites.add(favourite(1003, "蓝牙耳机 运动版", 99f));
		favourites.add(favourite(1004, "纯棉男士T恤", 59f));
		new SharedPrefsObjectStore<CollectInfoVO>().saveObjectList(context, favourites, "good_price_down_collect");

		new GoodsPriceDownAlarmReceiver().onReceive(context, new Intent(context, GoodsPriceDownAlarmReceiver.class));
		NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(notices).getNotification(9876541) == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		Notification notice = shadowOf(notices).getNotification(9876541);
		assertEquals("蓝牙耳机 运动版已降价", notice.tickerText.toString());
		Intent opened = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(1003, opened.getIntExtra("goodsId", 0));
		// the new price is kept, so the same drop is not announced twice
		List<CollectInfoVO> saved = new SharedPrefsObjectStore<CollectInfoVO>().loadList(context, "good_price_down_collect");
		assertTrue(saved.get(0).getLastPrice() == 89f);
	}

	private static CollectInfoVO favourite(int goodsId, String name, float price) {
		CollectInfoVO vo = new CollectInfoVO();
		vo.setGoodsId(goodsId);
		vo.setGoodsName(name);
		vo.setLastPrice(price);
		return vo;
	}
}
