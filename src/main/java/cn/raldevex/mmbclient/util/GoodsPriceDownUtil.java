/*
 * Keeps a list of CollectInfoVO entries in a SharedPrefsObjectStore under
 * "good_price_down_collect" and schedules a daily broadcast to GoodsPriceDownAlarmReceiver. Both
 * addCollect and removeCollect load the whole list, change it and save the whole list back.
 * updatePrices takes the store key as a parameter and folds a map of fresh prices into the saved
 * entries.
 */
package cn.raldevex.mmbclient.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.raldevex.mmbclient.model.CollectInfoVO;
import cn.raldevex.touchscreenandroidclient.receiver.GoodsPriceDownAlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class GoodsPriceDownUtil
{

    public static void scheduleDailyAlarm(Context con)
    {
        createDailyAlarm(con);
    }

    public static void removeCollect(Context context, int id)
    {
        SharedPrefsObjectStore<CollectInfoVO> prefsObjectStore =
                new SharedPrefsObjectStore<CollectInfoVO>();
        List<CollectInfoVO> list = prefsObjectStore.loadList(context, "good_price_down_collect");
        // An empty or missing list returns without writing anything back.
        if (list == null || list.size() == 0)
        {
            return;
        }
        int removeIndex = -1;
        int i = -1;
        // Only the first entry whose goodsId matches is removed, so duplicates remain. If none
        // matches, the unchanged list is saved anyway.
        for (CollectInfoVO vo : list)
        {
            i++;
            int tmpActId = vo.getGoodsId();
            if (tmpActId == id)
            {
                removeIndex = i;
                break;
            } else
            {
                if (i == list.size() - 1)
                {
                    removeIndex = -1;
                }
            }
        }
        if (removeIndex != -1)
        {
            list.remove(removeIndex);
        }
        prefsObjectStore.saveObjectList(context, list, "good_price_down_collect");
    }

    public static void addCollect(Context context, CollectInfoVO vo)
    {
        SharedPrefsObjectStore<CollectInfoVO> prefsObjectStore =
                new SharedPrefsObjectStore<CollectInfoVO>();
        List<CollectInfoVO> list = prefsObjectStore.loadList(context, "good_price_down_collect");
        if (list == null)
        {
            list = new ArrayList<CollectInfoVO>();
        }
        // Nothing checks for duplicates, so adding the same goods twice stores two entries. A null
        // vo still saves, which writes an empty list when none existed.
        if (vo != null)
        {
            list.add(vo);
        }
        prefsObjectStore.saveObjectList(context, list, "good_price_down_collect");
    }

    /**
     * 更新降价商品的价格
     *
     * @param context
     * @param priceMap
     * @param sp
     * @return
     */
    public static boolean updatePrices(Context context, Map<Integer, Float> priceMap, String sp)
    {
        boolean isUpdated = false;
        SharedPrefsObjectStore<CollectInfoVO> prefsObjectStore =
                new SharedPrefsObjectStore<CollectInfoVO>();
        List<CollectInfoVO> list = prefsObjectStore.loadList(context, sp);
        // Returns true and saves whenever the stored list is non-empty, even if no price changed;
        // a null or empty list returns false. Each matched price is unboxed, so priceMap and its
        // values must be non-null.
        if (prefsObjectStore != null && list != null && list.size() > 0)
        {
            for (CollectInfoVO vo : list)
            {
                int id = vo.getGoodsId();
                // Example: lastPrice 99.0, lowestPrice 95.0, highestPrice 120.0 and a new price of
                // 89.5 give 89.5, 89.5 and 120.0. Ids of zero or below are skipped.
                if (id > 0 && priceMap.containsKey(id))
                {
                    float cpPrice = vo.getLastPrice();
                    if (cpPrice > priceMap.get(id))
                    {
                        vo.setLastPrice(priceMap.get(id));
                    }

                    String priceStr = "" + vo.getGoodsPrice();
                    if (!DisplayTextUtils.isNullOrEmpty(priceStr))
                    {
                        if (vo.getLowestPrice() > priceMap.get(id))
                        {
                            vo.setLowestPrice(priceMap.get(id));
                        }
                    }

                    priceStr = "" + vo.getGoodsPrice();
                    if (!DisplayTextUtils.isNullOrEmpty(priceStr))
                    {
                        if (vo.getHighestPrice() < priceMap.get(id))
                        {
                            vo.setHighestPrice(priceMap.get(id));
                        }
                    }
                }
            }
            isUpdated = true;

            prefsObjectStore.saveObjectList(context, list, sp);
        }
        return isUpdated;
    }

    // 创建一个定时器，每天13点（随机分秒）更新商品信息
    private static void createDailyAlarm(Context con)
    {
        Calendar calendar = java.util.Calendar.getInstance();

        java.util.Random rand = new java.util.Random();
        // nextInt(59) yields 0 to 58, so the first trigger falls between 13:00:00 and 13:58:58
        // today, with the milliseconds kept from the current time.
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, (0 + (rand.nextInt(59))));
        calendar.set(Calendar.SECOND, (0 + (rand.nextInt(59))));

        Intent intent = new Intent(con, GoodsPriceDownAlarmReceiver.class);
        AlarmManager alarmMgr = (AlarmManager) con
                .getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent for this receiver intent and
        // request code 0 before making a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(con, 0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // If today's time has already passed, AlarmManager fires at once and then repeats every
        // 86,400,000 ms.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), 24 * 60 * 60 * 1000 // 24hours
                , pendingIntent);
    }
}
