/*
 * Keeps flash-sale reminder records in a SharedPrefsObjectStore under the key "limitgrab" and
 * schedules one-shot AlarmManager broadcasts for them. Every alarm intent uses the same action
 * with the goods id as request code, so an alarm for an id replaces the earlier one and
 * cancelAlarm removes it. Each save or remove method loads the whole list, edits it and writes it
 * back. rescheduleAlarms compares fresh sale data with stored records and re-arms the alarms whose
 * start time changed.
 */
package cn.raldevex.mmbclient.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.raldevex.mmbclient.model.FlashSaleGoodsInfoVO;
import cn.raldevex.mmbclient.model.FlashSaleNoticeInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class FlashSaleAlarmHelper {
	/**
	 * Returns whatever the store loads under "limitgrab"; this may be null.
	 */
	public static List<FlashSaleNoticeInfo> getFlashSaleList(Context context){
		List<FlashSaleNoticeInfo> list = null;
		SharedPrefsObjectStore<FlashSaleNoticeInfo> store = new SharedPrefsObjectStore<FlashSaleNoticeInfo>();
		list = store.loadList(context, "limitgrab");
		return list;
		
	}
	
	public static void cancelAlarm(Context context, int goodsId){
		Intent intent = new Intent();
		intent.setAction("cn.raldevex.touchscreenandroidclient.receiver.FlashSaleAlarmReceiver");
		AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Intent extras are ignored when pending intents are matched, so the action plus the goods
		// id as request code identify the alarm that setAlarm armed.
		PendingIntent p = PendingIntent.getBroadcast(context, goodsId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmMgr.cancel(p);
	}		
	/**
	 * Arms the alarm unless it would be redundant or late. It is skipped if a stored record with
	 * notice set has the same start and end times (matched on times, not goods id), or if time is
	 * already past. Nothing happens when the goods info is null.
	 */
	public static void scheduleAlarmIfUpcoming(Context context, long time,FlashSaleGoodsInfoVO flashSaleGoodsInfoVO){
		List<FlashSaleNoticeInfo> list = getFlashSaleList(context);
		boolean exist = false;
		if(flashSaleGoodsInfoVO!=null){
			LogUtil.logWarn("flashSaleNoticeInfo.startTime == item.startTime");
			Iterator<FlashSaleNoticeInfo> iterator = list.iterator();
			while(iterator.hasNext()){
				FlashSaleNoticeInfo flashSaleNoticeInfo = iterator.next();
				if(flashSaleNoticeInfo.notice){
					if(flashSaleNoticeInfo.endTime==flashSaleGoodsInfoVO.endTime&&
							flashSaleNoticeInfo.startTime==flashSaleGoodsInfoVO.startTime	){
						exist = true;
						LogUtil.logWarn("flashSaleNoticeInfo.startTime == item.startTime");
						break;
					}
				}
			}
			if(time<System.currentTimeMillis()){
				exist = true;
			}
			if(!exist){
				setAlarm(context, time ,flashSaleGoodsInfoVO);
			}
		}
	}
	/**
	 * Inserts or updates by goodsId. The record copies the name, start and end times, and difTime
	 * as remindTime, and notice is set to true.
	 */
	public static void saveFlashSaleItem(Context context, FlashSaleGoodsInfoVO flashSaleGoodsInfoVO) {
		SharedPrefsObjectStore<FlashSaleNoticeInfo> store = new SharedPrefsObjectStore<FlashSaleNoticeInfo>();
		List<FlashSaleNoticeInfo> list = store.loadList(context, "limitgrab");
		if(flashSaleGoodsInfoVO!=null&&list!=null){

			boolean contains = false;
			Iterator<FlashSaleNoticeInfo> iterator = list.iterator();
			while(iterator.hasNext()){
				FlashSaleNoticeInfo flashSaleNoticeInfo = iterator.next();
				if(flashSaleNoticeInfo.goodsId==flashSaleGoodsInfoVO.goodsId){
					flashSaleNoticeInfo.name = flashSaleGoodsInfoVO.goodsName;
					flashSaleNoticeInfo.endTime = flashSaleGoodsInfoVO.endTime;
					flashSaleNoticeInfo.remindTime = flashSaleGoodsInfoVO.difTime;
					flashSaleNoticeInfo.startTime = flashSaleGoodsInfoVO.startTime;
					flashSaleNoticeInfo.notice = true;
					contains = true;
					break;
				}
			}
			if(!contains){
				FlashSaleNoticeInfo flashSaleNoticeInfo = new FlashSaleNoticeInfo();
				flashSaleNoticeInfo.goodsId = flashSaleGoodsInfoVO.goodsId;
				flashSaleNoticeInfo.name = flashSaleGoodsInfoVO.goodsName;
				flashSaleNoticeInfo.endTime = flashSaleGoodsInfoVO.endTime;
				flashSaleNoticeInfo.remindTime = flashSaleGoodsInfoVO.difTime;
				flashSaleNoticeInfo.startTime = flashSaleGoodsInfoVO.startTime;
				flashSaleNoticeInfo.notice = true;
				list.add(flashSaleNoticeInfo);
			}
		}
		// The list is saved even when the goods info or the loaded list is null; in that case it
		// is written back unchanged.
		store.saveObjectList(context, list, "limitgrab");
	}
	/**
	 * 取消并移除逗号分隔的商品提醒
	 */
	public static void removeGoodsByIds(Context context, String goodsIdList){
		SharedPrefsObjectStore<FlashSaleNoticeInfo> store = new SharedPrefsObjectStore<FlashSaleNoticeInfo>();
		List<FlashSaleNoticeInfo> list = store.loadList(context, "limitgrab");
		List<FlashSaleNoticeInfo> l_new = new ArrayList<FlashSaleNoticeInfo>();
		LogUtil.logInfo("=======goodsId==goodsId===============>"+goodsIdList);
		// Blank input returns before any alarm or record is touched.
		if(DisplayTextUtils.isNullOrEmpty(goodsIdList.trim()))
			return;
		if(list!=null){
			List<Integer> list_goodsCode = new ArrayList<Integer>();
			// "12, 15," becomes [12, 15], with blank pieces skipped. A single id without a comma
			// is parsed as it is, without trimming.
			if(goodsIdList.contains(",")){
				String[] goods = goodsIdList.split(",");
				for (int i = 0; i < goods.length; i++) {
					if(!DisplayTextUtils.isNullOrEmpty(goods[i].trim()))
						list_goodsCode.add(Integer.valueOf(goods[i].trim()));
				}
			}else{
				list_goodsCode.add(Integer.valueOf(goodsIdList));
			}
			// Records whose id was listed have their alarm cancelled and are dropped. The others
			// are kept, with equal records stored only once.
			for (FlashSaleNoticeInfo flashSaleNoticeInfo : list) {
				if(list_goodsCode.contains(flashSaleNoticeInfo.goodsId)){
					cancelAlarm(context, flashSaleNoticeInfo.goodsId);
				}else{
					if(!l_new.contains(flashSaleNoticeInfo))
						l_new.add(flashSaleNoticeInfo);
				}
			}
			if(l_new!=null){
				store.saveObjectList(context, l_new, "limitgrab");
			}

			
		}
		
	}

	public static void rescheduleAlarms(Context context,
			List<FlashSaleGoodsInfoVO> list) {
		SharedPrefsObjectStore<FlashSaleNoticeInfo> store = new SharedPrefsObjectStore<FlashSaleNoticeInfo>();
		List<FlashSaleNoticeInfo> listB = store.loadList(context, "limitgrab");
		if(list!=null&&listB!=null){
			for (FlashSaleGoodsInfoVO nFlashSaleGoodsInfoVO : list) {
				for (FlashSaleNoticeInfo flashSaleNoticeInfo : listB) {
					if(nFlashSaleGoodsInfoVO.goodsId==flashSaleNoticeInfo.goodsId){
						// Only records whose start time differs from the fresh data are re-armed.
						if(nFlashSaleGoodsInfoVO.startTime!=flashSaleNoticeInfo.startTime){
							cancelAlarm(context, flashSaleNoticeInfo.goodsId);
							// startTime is added to the current time as an offset, less 300000 ms,
							// so the alarm fires five minutes early. A startTime of 3600000 fires
							// 55 minutes from now. scheduleAlarmIfUpcoming may still skip the
							// alarm.
							long time = 	System.currentTimeMillis()+nFlashSaleGoodsInfoVO.startTime-300000;
							scheduleAlarmIfUpcoming(context, time,nFlashSaleGoodsInfoVO);
						}
					}
				}
			
			}
		}
	}
	private static void setAlarm(Context context, long time ,FlashSaleGoodsInfoVO item){
		if(context!=null){
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTimeInMillis(time);
			Intent intent = new Intent();
			intent.setAction("cn.raldevex.touchscreenandroidclient.receiver.FlashSaleAlarmReceiver");
			intent.putExtra("goodsId", item.goodsId);
			intent.putExtra("name", item.goodsName);
			AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// Only positive goods ids get an alarm. RTC_WAKEUP wakes the device at the given
			// wall-clock time.
			if(item.goodsId>0){
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 
						item.goodsId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		        alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

			}
		}
	}

	/**
	 * Keeps every record whose goods id differs. If the goods info or the loaded list is null, an
	 * empty list is saved, which clears every record.
	 */
	public static void removeFlashSaleItem(Context context,
			FlashSaleGoodsInfoVO flashSaleGoodsInfoVO) {
		SharedPrefsObjectStore<FlashSaleNoticeInfo> store = new SharedPrefsObjectStore<FlashSaleNoticeInfo>();
		List<FlashSaleNoticeInfo> list = store.loadList(context, "limitgrab");
		List<FlashSaleNoticeInfo> l_new = new ArrayList<FlashSaleNoticeInfo>();
		
		if(flashSaleGoodsInfoVO!=null&&list!=null){
			Iterator<FlashSaleNoticeInfo> iterator = list.iterator();
			while(iterator.hasNext()){
				FlashSaleNoticeInfo flashSaleNoticeInfo = iterator.next();
				if(flashSaleNoticeInfo.goodsId!=flashSaleGoodsInfoVO.goodsId){
					l_new.add(flashSaleNoticeInfo);
				}
				

			}
		}
		store.saveObjectList(context, l_new, "limitgrab");
		
	}
	/**
	 * Returns the notice flag of the first record with the id, or false if no record has it or the
	 * list is null.
	 */
	public static boolean isNoticeSet(Context context, int goodsId){
		boolean success = false;
		SharedPrefsObjectStore<FlashSaleNoticeInfo> store = new SharedPrefsObjectStore<FlashSaleNoticeInfo>();
		List<FlashSaleNoticeInfo> list = store.loadList(context, "limitgrab");
		if(list!=null){
			Iterator<FlashSaleNoticeInfo> iterator = list.iterator();
			while(iterator.hasNext()){
				FlashSaleNoticeInfo flashSaleNoticeInfo = iterator.next();
				if(flashSaleNoticeInfo.goodsId==goodsId){
					success = flashSaleNoticeInfo.notice;
					break;
				}
			}
		}
		
		return success;
	}

}
