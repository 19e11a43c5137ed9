/*
 * Runs the per-second countdown for a FlashSaleAdapter. Each message takes 1000 off every item's
 * difTime, removes expired items when saleType is 0, and then redraws the countdown text and
 * status button of the rows on screen. It reads and changes the adapter's package-private items,
 * saleType, visible-range indices and listView directly, so it must run on the thread that owns
 * those views. Each removal calls notifyDataSetChanged, and once the list is empty it tells the
 * adapter's emptyListener to go idle.
 */
package cn.raldevex.mmbclient.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.FlashSaleAlarmHelper;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.model.FlashSaleGoodsInfoVO;

/**
 * 定时刷新Handler。
 */
class CountdownHandler extends Handler {//每秒刷新倒计时、按钮状态

    private final FlashSaleAdapter context;

    CountdownHandler(FlashSaleAdapter countdowndHandler) {
        super();
        this.context = countdowndHandler;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (context.items != null) {
            // Every item is ticked once per message, and difTime never goes below zero: 2500
            // becomes 1500.
            for (int i = 0; i < context.items.size(); i++) {
                FlashSaleGoodsInfoVO flashSaleGoodsInfoVO = context.items.get(i);
                if (flashSaleGoodsInfoVO != null) {
                    // Values below 1000 drop to zero on the tick.
                    if (flashSaleGoodsInfoVO.difTime >= 1000L) {
                        flashSaleGoodsInfoVO.difTime -= 1000L;
                    } else {
                        flashSaleGoodsInfoVO.difTime = 0L;
                    }
                    if (context.saleType == 0 && flashSaleGoodsInfoVO.difTime <= 0L) {
                        context.items.remove(flashSaleGoodsInfoVO);
                        // Removing an item shifts the later ones down one index, so i is stepped
                        // back to revisit the slot; with [A expired, B], B moves to index 0 and is
                        // checked on the next pass.
                        i--;
                        context.notifyDataSetChanged();
                        // Reported only when a removal empties the list, and skipped if no
                        // listener was set.
                        if (context.items.size() <= 0 && context.emptyListener != null) {
                            context.emptyListener.setIdle(true);
                        }
                    }
                }
            }

            // position becomes the first visible child that holds the countdown text view, so
            // header rows above the items are skipped; if no child has one it stays 0.
            int position = 0;
            
            int i=0;
            
            // With the default indices (first 0, last -1) the bound is -1, so neither loop runs
            // until the range is set.
            for (;i <= (context.lastVisibleIndex - context.firstVisibleIndex);) {
               View itemView = context.listView.getChildAt(i);
               if(itemView != null){
                  TextView  text = (TextView) itemView.findViewById(R.id.flashsale_item_infotext); //找到显示时间的textview。
                   if(text != null){
                      position = i;
                      break;
                   }
               }
               i++;
            }
            
            i = position ;
            
            for (;i <= (context.lastVisibleIndex - context.firstVisibleIndex);) {
                View group = context.listView.getChildAt(i);
                if(group != null){
                   TextView timetextview = (TextView) group.findViewById(R.id.flashsale_item_infotext);
                   TextView button = (TextView) group.findViewById(R.id.flashsale_item_button);
                   ImageView imageview = (ImageView) group.findViewById(R.id.flashsale_item_ico);
                   // Child i maps to item firstVisibleIndex + i - position; with firstVisibleIndex
                   // 3 and one header child (position 1), child 2 shows item 4. Indices past the
                   // end of the list are skipped.
                   if(context.firstVisibleIndex+i-position  < context.items.size()){
                      FlashSaleGoodsInfoVO  item = context.items.get(context.firstVisibleIndex+i-position );
                      if (timetextview != null && item != null ) {
                         timetextview.setTextColor(context.context.getResources().getColor(R.color.color_guoqiwenzi));
                         // In saleType 1 an item at zero hides both its button and its countdown
                         // (8 is View.GONE); otherwise the countdown is shown again (0 is
                         // View.VISIBLE) and redrawn, and it is hidden if formatting throws.
                         if (context.saleType == 1) {//区分抢购商品的倒计时
                            if (item.difTime <= 0L) {
                               button.setVisibility(8);
                               timetextview.setVisibility(8);
                            } else {
                               try {
                                  timetextview.setVisibility(0);
                                  timetextview.setText(DisplayTextUtils.buildActivityCountdown(
                                        context.context, item.difTime, context.saleType));
                               } catch (Exception e) {
                                  timetextview.setVisibility(8);
                                  LogUtil.logWarn("限时抢时间处理错误！！！！！！");
                                  e.printStackTrace();
                               }
                            }
                         } else if (context.saleType == 0) {
                            // 转化为开始之前的倒计时
                            try {
                               timetextview.setText(DisplayTextUtils.buildActivityCountdown(
                                     context.context, item.difTime, context.saleType));
                            } catch (Exception e) {
                               timetextview.setVisibility(8);
                               e.printStackTrace();
                            }
                         } else {
                            timetextview.setVisibility(8);
                         }
                         // Below 300000 ms, which is five minutes because StatusButtonListener
                         // adds difTime to the current time in milliseconds, the row switches to
                         // the '即将开始' label and its saved notice is removed. The label check makes
                         // this happen once per row rather than every second.
                         if (context.saleType == 0 && item.difTime < 300000L
                               && !button.getText().toString().equals("即将开始")) {
                            context.setStatusView(imageview, button, "即将开始", 1);
                            FlashSaleAlarmHelper.removeFlashSaleItem(context.context, item);
                         }
                      }
                   }
                }
                i++;
            }
        }
    }
}
