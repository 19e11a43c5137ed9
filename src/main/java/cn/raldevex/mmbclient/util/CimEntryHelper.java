/*
 * Static helpers that keep per-category goods data and entry settings in SharedPreferences and
 * answer display and reporting questions from them. addGoodsToCate grows a JSON array of {cateId,
 * ids, count} entries, and reportCateClick may remove one entry before firing a statistics
 * request. isWithinAdWindow parses the cached time-slot block and turns the server-corrected
 * current time into a weekday. It then checks that day's "HH:mm-HH:mm" range through
 * isInRangeForGoods and isWithinTimeRange. Entry settings are picked by a type string from the
 * "cimEntrySetting" config, and getEntrySetting may replace the label with a server display name
 * or the block's title.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.mmbclient.model.NamedValueVO;
import cn.raldevex.mmbclient.model.GoodsDetailVO;
import cn.raldevex.mmbclient.model.SecretInfoGroup;
import cn.raldevex.mmbclient.model.SecretItemInfo;
import cn.raldevex.mmbclient.model.TemplateBlockVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CimEntryHelper {

	/**
	 * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 yields "0" for Sunday
	 * through "6" for Saturday; Monday gives 2 - 1 = "1". Setting the zone after the millis keeps
	 * the instant and computes the fields in PRC time.
	 */
	public static String getWeekDay(long current) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(current);
		cal.setTimeZone(TimeZone.getTimeZone("PRC"));
		return String.valueOf(cal.get(Calendar.DAY_OF_WEEK) - 1);
	}

	public static void reportCateClick(Context context, int clickSource, int templateId, int position, String cimId, int cateId) {
		// With a null context or a zero source or template id, nothing is reported and the stored
		// category data is left as it is.
		if (context == null || clickSource == 0 || templateId == 0) {
			return;
		}
		final HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener(new NoopCompleteCallback());
		String ids = "";
		// Only source 4 uses the stored category data; for any other source ids stays "", so the
		// last URL value is just "12," for cateId 12.
		if (clickSource == 4) {
			String cateStr = WxLoginSpInfoUtil.getCateData(context);
			if (!TextUtils.isEmpty(cateStr)){
				JSONArray array = new JSONArray();
				// Every parsed entry is copied into array. An entry is marked only if its cateId
				// matches, its count is at least 8 and it has ids; if several match, the last one
				// wins. A matching entry without "count" throws, and the catch then skips the
				// write-back.
				int cateIndex = -1;
				try {
					ArrayList<JSONObject> array1 = JsonParser.parseJsonObjects(cateStr);
					for (int i = 0; i < array1.size(); i++) {
						JSONObject json = array1.get(i);
						array.put(json);
						if (json.has("cateId") && json.optInt("cateId") == cateId){
							if (json.getInt("count") >= 8) {
								if (json.has("ids")) {
									ids = json.getString("ids");
									cateIndex = i;
								}
							}
						}
					}

					// The marked entry is dropped so that category starts collecting from zero;
					// otherwise the same entries are written back unchanged.
					if (cateIndex != -1) {
						JSONArray array2 = new JSONArray();
						for (int j = 0; j < array.length(); j++) {
							if (j != cateIndex) {
								array2.put(array.get(j));
							}
						}
						WxLoginSpInfoUtil.setCateData(context, array2.toString());
					} else {

						WxLoginSpInfoUtil.setCateData(context, array.toString());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The request runs even when parsing failed. For example, cateId 12 with stored ids
		// "101,102," sends "12,101,102,".
		task.execute(ServerUrls.getJoinUpStatisticsUrl(clickSource, templateId, position, cimId, cateId + "," + ids));
	}
	/**
	 * @param timeMillis     UTC 时间对应的毫秒数
	 * @param fromHour   起始时间（时）
	 * @param fromMinute 起始时间（分）
	 * @param toHour     终点时间（时）
	 * @param toMinute   终点时间（分）
	 * @return boolean true:在[fromHour:fromMinute,toHour:toMinute]时间内 ;false：超出这一时间段
	 */
	private static boolean isWithinTimeRange(long timeMillis, int fromHour, int fromMinute, int toHour, int toMinute) {
		boolean inTimeRange = false;
		// A zero time is never in range.
		if (timeMillis != 0) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeMillis);
		cal.setTimeZone(TimeZone.getTimeZone("PRC"));
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// Both the current time and the bounds become minutes since midnight, and both ends are
		// inclusive. For 09:30-18:00 the range is 570..1080, so 14:05 (845) matches. A range that
		// wraps past midnight, such as 22:00-02:00, never matches because its start exceeds its
		// end.
		int minute = cal.get(Calendar.MINUTE) + hour * 60;
		if ((minute >= fromHour * 60 + fromMinute) && (minute <= toHour * 60
				+ toMinute)) {
			inTimeRange = true;
		}
		}
		return inTimeRange;
	}


	public static boolean isWithinAdWindow(Context context) {
		boolean isInRange = false;
		TemplateBlockVO info = null;
		if (context != null) {
			try {
				// The stored offset is subtracted from the device clock to approximate server
				// time.
				long timeDiff = WxLoginSpInfoUtil.getTimeDiff(context);
				String block = WxLoginSpInfoUtil.getChatwork(context);
					if (!TextUtils.isEmpty(block)) {
						info = JsonParser.parseTimeSlots(block);
					}
					long currentTimeMillis = System.currentTimeMillis() - timeDiff;

					String weekDay = getWeekDay(currentTimeMillis);
					if (!TextUtils.isEmpty(weekDay) && info != null && info.items != null) {
						// The block's linkUrl must contain the weekday digit, so "1,2,3" allows
						// only Monday to Wednesday.
						if (!TextUtils.isEmpty(info.linkUrl)) {
							if (info.linkUrl.contains(weekDay)) {
								isInRange = isInRangeForGoods(info.items.items, weekDay, currentTimeMillis);
							}
						}
					}


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isInRange;
	}

	/**
	 * Returns true when adding the goods would push its category count above 8. In that case it
	 * returns at once without saving, so the stored count stays at its previous value.
	 */
	public static boolean addGoodsToCate(Context context, GoodsDetailVO vo) {
		boolean isOverflow = false;
		if (vo == null) {
			return isOverflow;
		}
		if (context == null) {
			return isOverflow;
		}
		try {
			String cateStr = WxLoginSpInfoUtil.getCateData(context);
			// On the first add the array is created with a single entry. Every id is followed by a
			// comma, e.g. "101,".
			if (TextUtils.isEmpty(cateStr)){
				JSONObject json = new JSONObject();
				JSONArray array = new JSONArray();
				json.put("cateId", vo.stockLevel);
				json.put("ids", vo.goodsId + ",");
				json.put("count", 1);
				array.put(json);
				WxLoginSpInfoUtil.setCateData(context, array.toString());
			}else{
				ArrayList<JSONObject> list = JsonParser.parseJsonObjects(cateStr);
				if (list != null && list.size() > 0) {
					JSONArray array = new JSONArray();
					boolean hasSameCate = false;
					for (int i = 0; i < list.size(); i++) {
						JSONObject jsonObject = list.get(i);
						// Entries are keyed by vo.stockLevel. A matching entry gets the id
						// appended and its count raised; a missing count starts from 0.
						if (jsonObject.optInt("cateId") == vo.stockLevel) {
							int count = 0;
							if(jsonObject.has("count")){
								count = jsonObject.optInt("count");
							}
							count++;
							jsonObject.put("count", count);
							String tmp = "";
							if (jsonObject.has("ids")) {
								tmp = jsonObject.optString("ids");
							}
							tmp = tmp + vo.goodsId + ",";
							jsonObject.put("ids", tmp);
							hasSameCate = true;
							// For example, a stored count of 8 becomes 9, which is above 8, so
							// true is returned and nothing is written.
							if (jsonObject.has("count") && jsonObject.optInt("count") > 8) {
								isOverflow = true;
								return isOverflow;
							}
						}
						array.put(jsonObject);
					}
					if(!hasSameCate){
						JSONObject json = new JSONObject();
						json.put("cateId", vo.stockLevel);
						json.put("ids", vo.goodsId + ",");
						json.put("count", 1);
						array.put(json);
					}
					WxLoginSpInfoUtil.setCateData(context, array.toString());
				} else {
					JSONArray array = new JSONArray();
					JSONObject json = new JSONObject();
						json.put("cateId", vo.stockLevel);
						json.put("ids", vo.goodsId + ",");
						json.put("count", 1);
						array.put(json);
					WxLoginSpInfoUtil.setCateData(context, array.toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOverflow;

	}

	/**
	 * The entry counts as enabled only when the chosen setting's subtitle is exactly "1".
	 */
	public static boolean isEntryEnabled(Context context, String key) {
		boolean isOpen = false;
		if (context == null) {
			return isOpen;
		}
		try {
			if (!TextUtils.isEmpty(key)) {
				SecretItemInfo info = loadEntrySetting(context, key);
					if (info != null && "1".equals(info.subtitle)) {
					isOpen = true;
					}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isOpen;
	}



	/**
	 * 判断当前时间是否落在 week 对应的时间段内
	 * @return boolean
     */
	private static boolean isInRangeForGoods(ArrayList<NamedValueVO> nameValueVO, String week, long currentTime) {
		boolean isInRange = false;
		if (nameValueVO == null || nameValueVO.size() <= 0||TextUtils.isEmpty(week)) {
			return isInRange;
		}

		// The first item named after the weekday, with a value longer than 2 characters, decides
		// the result; "09:00-21:30" becomes 9, 0, 21, 30. A value without "-" or ":" or with
		// non-numeric parts throws to the caller.
		for ( int i=0;i<nameValueVO.size();i++) {
			if (week.equals(nameValueVO.get(i).name)) {
				if (!TextUtils.isEmpty(nameValueVO.get(i).value)) {
					if (nameValueVO.get(i).value.length() > 2) {
						String timeStart = nameValueVO.get(i).value.split("-")[0];
						String timeEnd = nameValueVO.get(i).value.split("-")[1];
						if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeEnd)) {
							int fromHour = Integer.parseInt(timeStart.split(":")[0]);
							int fromMinute = Integer.parseInt(timeStart.split(":")[1]);
							int toHour = Integer.parseInt(timeEnd.split(":")[0]);
							int toMinute = Integer.parseInt(timeEnd.split(":")[1]);
							return isWithinTimeRange(currentTime, fromHour, fromMinute, toHour, toMinute);
						}
					}
				}
			}

		}
		return isInRange;
	}



	/**
	 * Returns the setting chosen by type, with its label possibly replaced. The label changes only
	 * when the entry has a linkUrl and the "ichati" preference is non-empty.
	 */
	public static SecretItemInfo getEntrySetting(Context context,String type) {
		SecretItemInfo info = null;
		if(null == context){
			return info;
		}
		try{
			info = loadEntrySetting(context,type);
			SharedPreferences share = context.getSharedPreferences(
					"application_config", Context.MODE_PRIVATE);
			String iUrl = share.getString("ichati","");
			if(null == info){
				return info;
			}else{
				if(!TextUtils.isEmpty(info.linkUrl)&&!TextUtils.isEmpty(iUrl)){
					// A non-empty server display name takes precedence; otherwise the cached
					// block's title is used if it parses and is non-empty.
					String display_name = GlobalStaticVar.getSerDisPlayName(context);
					if (TextUtils.isEmpty(display_name)) {
						String template = WxLoginSpInfoUtil.getChatwork(context);
						if (!TextUtils.isEmpty(template)) {
							try {
								TemplateBlockVO templateBlock = JsonParser.parseTimeSlots(template);
								if(templateBlock!=null&& !TextUtils.isEmpty(templateBlock.title)){
									info.label=templateBlock.title;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						info.label=display_name;
					}
				}
			}
		}catch(Exception e){
			// Any failure discards a setting that was already loaded, so callers get null.
			e.printStackTrace();
			info = null;
		}
		return info;
	}



	public static boolean hasCachedCim(Context context) {
		if (context == null) {
			return false;
		}
		// This is the same cached block string that isWithinAdWindow and getEntrySetting parse.
		String compactStr = WxLoginSpInfoUtil.getChatwork(context);
		return !TextUtils.isEmpty(compactStr);
	}

	/**
	 * Maps "often" to fourthItem, "detail" to secondItem and "search" to thirdItem; any other
	 * non-empty type gets firstItem. Returns null on a null context, an empty type, a missing
	 * config or a failed parse.
	 */
	private static SecretItemInfo loadEntrySetting(Context context,String type) throws JSONException {
		if (context == null) {
			return null;
		}
		if (TextUtils.isEmpty(type)) {
			return null;
		}
		SecretItemInfo info = null;
		SharedPreferences shareP = context.getSharedPreferences("application_config", Context.MODE_PRIVATE);
		String config = shareP.getString("cimEntrySetting", "");
		if (!TextUtils.isEmpty(config)) {
			SecretInfoGroup secretInfo = JsonParser.parseSearchConfig(config);
			if (null == secretInfo) {
				return null;
			}
			if ("often".equals(type)) {
				info = secretInfo.fourthItem;
			} else if ("detail".equals(type)) {
				info = secretInfo.secondItem;
			} else if ("search".equals(type)) {
				info = secretInfo.thirdItem;
			} else {
				info = secretInfo.firstItem;
			}
		}
		return info;
	}

}
