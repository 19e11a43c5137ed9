/*
 * Turns a JSON array of goodsId and price objects into a map of goods id to price. It asks the
 * receiver to check favourites against that map, then stores the prices under two keys. A null
 * result writes nothing; a JSON error stops the work after price_time is already saved.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import cn.raldevex.mmbclient.util.GoodsPriceDownUtil;
import cn.raldevex.mmbclient.util.InputStreamCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsPriceCallback implements InputStreamCallback {
	final GoodsPriceDownAlarmReceiver receiver;

	GoodsPriceCallback(GoodsPriceDownAlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onGetInputStreamComplete(String result, int outArg) {
		Map<Integer, Float> priceMap = new HashMap<Integer, Float>();
		if (result != null) {
			try {
				GoodsPriceDownAlarmReceiver.prefs.edit().putLong("price_time", System.currentTimeMillis()).commit();
				JSONArray jsonArray = new JSONArray(result);
				if (jsonArray != null) {
					int lenght = jsonArray.length();
					for (int i = 0; i < lenght; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						int sp_id = jsonObject.getInt("goodsId");
						float price = (float) jsonObject.getDouble("price");
						// A repeated goodsId keeps the last price in the array.
						priceMap.put(sp_id, price);
					}
					/** 遍历map中所有数据，判断本地是否收藏该商品 */
					receiver.checkPrices(priceMap);
					/** 进行降价提醒后,保存一次当前最新价格 **/
					GoodsPriceDownUtil.updatePrices(receiver.context, priceMap, "collect_sp");
					GoodsPriceDownUtil.updatePrices(receiver.context, priceMap, "good_price_down_collect");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
