/*
 * Checks collected goods for price drops and notifies the user. onReceive skips the run if less
 * than an hour has passed since the time saved as "price_time", unless booting; a boot broadcast
 * only calls GoodsPriceDownUtil.scheduleDailyAlarm. Other broadcasts load the list saved under
 * "good_price_down_collect" and, if it is not empty, request product info for all its ids with a
 * GoodsPriceCallback on this receiver as listener. checkPrices compares the returned prices with
 * each item's last price and shows either a named notice or a count notice, both under id 9876541.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.util.GoodsPriceDownUtil;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.model.CollectInfoVO;

import java.util.List;
import java.util.Map;

public class GoodsPriceDownAlarmReceiver extends BroadcastReceiver {

	private SharedPrefsObjectStore<CollectInfoVO> goodsStore;
	/**
	 * Set in onReceive and read by checkPrices and joinGoodsIds, so those need a prior non-empty
	 * load.
	 */
	private List<CollectInfoVO> goodsList;
	/**
	 * Static, so it is shared by every instance and reassigned on each broadcast.
	 */
	static SharedPreferences prefs;
	private long lastCheckTime;
	Context context;

	@Override
	public void onReceive(Context mcontext, Intent intent) {
		context = mcontext;

		prefs = context.getSharedPreferences("price_setting", Context.MODE_PRIVATE);
		// Defaults to 0, so a first run always passes the one-hour check.
		lastCheckTime = prefs.getLong("price_time", 0);

		// Skips if less than one hour has passed since "price_time". Boot is exempt, so it always
		// schedules the alarm.
		if ((System.currentTimeMillis() - lastCheckTime) < (1000 * 60 * 60 * 1)
				&& !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			return;
		}

		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			GoodsPriceDownUtil.scheduleDailyAlarm(context);
		} else {
			LogUtil.logInfo("网络切换" + intent.getAction());
			goodsStore = new SharedPrefsObjectStore<CollectInfoVO>();
			goodsList = goodsStore.loadList(context, "good_price_down_collect");
			if (goodsList != null && goodsList.size() > 0) {
				fetchPriceDown();
			}
		}
	}

	/**
	 * The PendingIntent uses the goods id as request code with FLAG_UPDATE_CURRENT, so the goodsId
	 * extra is refreshed per goods, while the notification shares id 9876541 with the count
	 * notice. A null goods shows nothing.
	 */
	private void showPriceDropNotice(CollectInfoVO goods, float price) {
		if (goods != null) {
			String content = goods.getGoodsName() + "已降价";
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("goodsId", goods.getGoodsId());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, goods.getGoodsId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new Notification();
			notification.icon = cn.raldevex.mmbclient.R.drawable.icon;
			notification.tickerText = content;
			notification.when = System.currentTimeMillis();
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(context,
					context.getString(cn.raldevex.mmbclient.R.string.app_name), content, pendingIntent);
			manager.cancel(9876541);
			manager.notify(9876541, notification);
		}
	}

	private void showDropCountNotice(int size) {
		Intent intent = new Intent(context, MainActivity.class);
		// Carries -1 as goodsId because this notice covers several goods.
		intent.putExtra("goodsId", -1);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String content = "收藏夹里有" + size + "件商品已降价";

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification();
		notification.icon = cn.raldevex.mmbclient.R.drawable.icon;
		notification.tickerText = content;
		notification.when = System.currentTimeMillis();
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(context, context.getString(cn.raldevex.mmbclient.R.string.app_name), content,
				pendingIntent);
		manager.cancel(9876541);
		manager.notify(9876541, notification);
	}

	/**
	 * Counts collected goods whose returned price is below their last price; index ends at the
	 * last such item. Example: last prices 10, 20, 30 and returned 9, 20, 25 give count 2 and a
	 * count notice, while returned 9, 20, 30 give count 1 and a named notice for the first item.
	 * Goods missing from priceMap are ignored, and a null or empty map does nothing.
	 */
	void checkPrices(Map<Integer, Float> priceMap) {
		if (priceMap == null || priceMap.size() < 1) {
			return;
		}
		int count = 0;
		int index = -1;
		for (int i = 0; i < goodsList.size(); i++) {
			if (priceMap.containsKey(goodsList.get(i).getGoodsId())) {
				if (priceMap.get(goodsList.get(i).getGoodsId()) < goodsList.get(i).getLastPrice()) {
					count++;
					index = i;
				}
			}
		}
		if (count > 0) {
			if (count == 1) {
				// The drop amount, e.g. last price 99.0 and new 89.5 give 9.5.
				float price = goodsList.get(index).getLastPrice()
						- priceMap.get(goodsList.get(index).getGoodsId());
				showPriceDropNotice(goodsList.get(index), price);
			} else {
				showDropCountNotice(count);
			}
		}
	}

	private void fetchPriceDown() {
		String goodsIds = joinGoodsIds();
		HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener(new GoodsPriceCallback(this));
		task.execute(ServerUrls.getProductInfoUrl(goodsIds));
	}

	/**
	 * Example: ids 3 and 7 give "3,7,", trimmed to "3,7". The list must be non-empty, as onReceive
	 * checks before calling, or lastIndexOf returns -1 and substring throws.
	 */
	private String joinGoodsIds() {
		String str = "";
		for (CollectInfoVO info : goodsList) {
			str += info.getGoodsId() + ",";
		}
		str = str.substring(0, str.lastIndexOf(","));
		return str;
	}
}
