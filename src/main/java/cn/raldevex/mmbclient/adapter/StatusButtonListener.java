/*
 * Handles a tap on a flash-sale row's status label, and uses the label text itself as the notice
 * state. '预售通知' becomes '取消通知', schedules an alarm and saves the item; '取消通知' switches back and
 * removes both; any other label is only tracked.
 */
package cn.raldevex.mmbclient.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FlashSaleAlarmHelper;
import cn.raldevex.mmbclient.model.FlashSaleGoodsInfoVO;

/**
 * 限时抢设置项目类型监听器。
 */
class StatusButtonListener implements View.OnClickListener {

    private final FlashSaleAdapter context;
    private final FlashSaleGoodsInfoVO item;

    StatusButtonListener(FlashSaleAdapter flashSaleAdapter, FlashSaleGoodsInfoVO item) {
        super();
        this.context = flashSaleAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
       // Every tap on a label with non-empty text is tracked under that text.
       if (v != null && v instanceof TextView
           && !TextUtils.isEmpty(((TextView) v).getText().toString()  )) {
            ClientUtils.trackClick( context.context, "限时抢-"+((TextView) v).getText().toString());
         }
        //对预售通知进行操作
        if(((TextView)v).getText().equals("预售通知")){
           // The label's parent must be a LinearLayout with at least two children, and the first
           // child is the notice icon.
           if(((LinearLayout)v.getParent()).getChildCount()>=2){
              View view=((LinearLayout)v.getParent()).getChildAt(0);
              if(view!=null){
                 ImageView noticeView=(ImageView) view;
                 context.setStatusView(noticeView, (TextView)v , "取消通知", 3);
                 // The alarm is set five minutes before the start: with difTime 3600000, it falls
                 // 3300000 ms from now.
                 long notrmalTime=System.currentTimeMillis()+item.difTime-300000L;
                 FlashSaleAlarmHelper.scheduleAlarmIfUpcoming(context.context, notrmalTime, item);
                 FlashSaleAlarmHelper.saveFlashSaleItem(context.context, item);
              }
           }
        //对取消通知进行操作
        }else if(((TextView)v).getText().equals("取消通知")){
           if(((LinearLayout)v.getParent()).getChildCount()>=2){
              View view=((LinearLayout)v.getParent()).getChildAt(0);
              if(view!=null){
                 ImageView noticeView=(ImageView) view;
                 context.setStatusView(noticeView, (TextView)v , "预售通知", 2);
                 FlashSaleAlarmHelper.removeFlashSaleItem(context.context, item);
                 FlashSaleAlarmHelper.cancelAlarm(context.context, item.goodsId);
              }
           }
        }
    }
}
