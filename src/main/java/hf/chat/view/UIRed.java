/*
 * Builds one chat row for a red-packet message: an optional time label on top, then a horizontal
 * strip with the sender's avatar and a fixed red-packet image. The constructor builds the views
 * once through init. When the row is reused for another message, setData refills those same views
 * and adds or removes the time label depending on the position. Tapping the red-packet image
 * passes the message content kept in the image's tag to the owning VChatOnline's openRed.
 * clearData only blanks text and images and leaves every view attached.
 */
package hf.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;

import hf.chat.data.PaintUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 红包对话-布局
 */
public class UIRed extends LinearLayout implements View.OnClickListener{
	/**
	 * Created only when the row is built or bound at position 0, and kept after that so setData
	 * can re-attach it.
	 */
	TextView tv_infotime;// 时间标签
	ImageView iv_red;// 红包
	ImageView iv_head;
	/**
	 * Owner that supplies sizes, avatars and the open action; init and the constructor call it
	 * directly, so it has to be non-null when the row is built.
	 */
	VChatOnline vonline;
	
	public UIRed(Context context,VChatOnline vonline,DBChatMessages msg,long offsetTime,int position) {
		super(context);
		this.vonline = vonline;
		setOrientation(LinearLayout.VERTICAL);
		init(context,msg,offsetTime,position);
		setBackgroundColor(getResources().getColor(R.color.grab_item_compact_view_color1));
		setPadding(0, 0, 0,vonline.getH(60));
	}
	/**
	 * 获取时间
	 */
	private String getTime(long offsetTime,DBChatMessages msg){
		// Ages the message as now plus offsetTime minus the parsed msg.time in milliseconds. Under
		// 24 h gives zero-padded HH:mm, so 9:05 becomes "09:05"; 24 to 48 h gives "昨天"; 48 to 72 h
		// gives "前天"; anything older gives year, month and day. The buckets count elapsed hours,
		// not calendar days, so a message 30 h old reads "昨天". A negative age also lands in the
		// first branch. A time that is not a number returns an empty string.
		long dt;
		long cur;
		String time = "";
		Calendar calendar;
		try{
			dt = Long.parseLong(msg.time);
			cur = System.currentTimeMillis()+offsetTime-dt;
			if (cur < 3600*24*1000){// 小于1天
				calendar = Calendar.getInstance();
				calendar.setTime(new Date(dt));
				if(calendar.get(Calendar.HOUR_OF_DAY) < 10){
					time = "0"+(calendar.get(Calendar.HOUR_OF_DAY)+":");
				}else{
					time = (calendar.get(Calendar.HOUR_OF_DAY)+":");
				}
				if(calendar.get(Calendar.MINUTE) < 10){
					time += "0"+calendar.get(Calendar.MINUTE);
				}else{
					time += ""+calendar.get(Calendar.MINUTE);
				}
			}else if (cur < 3600*24*2*1000){// 小于2天
				time = "昨天";
			}else if (cur < 3600*24*3*1000){// 小于3天
				time = "前天";
			}else{
				calendar = Calendar.getInstance();
				calendar.setTime(new Date(dt));
				// Calendar.MONTH 从0开始
				time = calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DATE)+"日";
			}
		}catch(Exception e){
			time = "";
		}
		return time;
	}
	/**
	 * 初始化
	 */
	private void init(Context context,DBChatMessages msg,long offsetTime,int position){
		LinearLayout.LayoutParams lps;
		RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		LinearLayout ll_con_wd;
		// 日期标签
		if(position == 0){
			tv_infotime = new TextView(context);
			tv_infotime.setText(getTime(offsetTime,msg));
			// In this vertical layout, being the first child keeps the label above the avatar
			// strip; setData re-inserts it at index 0 for the same reason.
			tv_infotime.setId(1);
			tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
			rlps.bottomMargin = vonline.getH(60);
			rlps.topMargin = vonline.getH(10);
			rlps.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv_infotime.setTextColor(Color.WHITE);
			tv_infotime.setLayoutParams(rlps);
			tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
			if(tv_infotime.getParent() == null){
				addView(tv_infotime);
			}
		}
		// 头像和红包
		ll_con_wd = new LinearLayout(context);
		ll_con_wd.setOrientation(LinearLayout.HORIZONTAL);
		iv_head = new ImageView(context);
		lps = new LinearLayout.LayoutParams(vonline.getH(150),vonline.getH(150));
		lps.rightMargin = vonline.getW(20);
		lps.leftMargin = vonline.getW(40);
		iv_head.setLayoutParams(lps);
		iv_head.setImageBitmap(vonline.getHead(msg.comeFrom,msg.serId));
		ll_con_wd.addView(iv_head);
		// 红包
		iv_red = new ImageView(context);
		lps = new LinearLayout.LayoutParams(vonline.getH(510),vonline.getH(200));
		iv_red.setImageResource(R.drawable.ichat_red);
		iv_red.setLayoutParams(lps);
		iv_red.setOnClickListener(this);
		// The content is carried in the tag, so onClick needs no extra field; setData overwrites
		// the tag on reuse, so a tap opens the currently bound message.
		iv_red.setTag(msg.content);
		ll_con_wd.addView(iv_red);
		addView(ll_con_wd);
	}
	/**
	 * 清空数据
	 */
	public void clearData(){
		/*--日期标签--*/
		if(tv_infotime != null){
			tv_infotime.setText(null);
		}// end-if null
		// 头像
		if(iv_head != null){
			iv_head.setImageBitmap(null);
		}
		/*--红包--*/
		if(iv_red != null){
			iv_red.setImageBitmap(null);
		}
	}
	@Override
	public void onClick(View v) {
		// Only the red-packet image registers this listener; the owner is rechecked because the
		// click can arrive at any later time.
		if(iv_red == v && vonline != null){
			vonline.openRed(v.getTag().toString());
		}
	}
	/**
	 * Rebinds a reused row. At position 0 the label is created, or re-attached at index 0, and its
	 * text refreshed. At any other position the label is detached but kept for later. The avatar
	 * and packet image are reloaded because clearData may have blanked them.
	 */
	public void setData(Context context,DBChatMessages msg,long offsetTime,int position) {
		/*--日期标签--*/
		if(position == 0){
			if(tv_infotime == null){
				RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tv_infotime = new TextView(context);
				tv_infotime.setText(getTime(offsetTime,msg));
				tv_infotime.setId(1);
				tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
				rlps.bottomMargin = vonline.getH(60);
				rlps.topMargin = vonline.getH(10);
				rlps.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tv_infotime.setTextColor(Color.WHITE);
				tv_infotime.setLayoutParams(rlps);
				tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
				if(tv_infotime.getParent() == null){
					addView(tv_infotime, 0);
				}
			}else{
				if(tv_infotime.getParent() == null){
					tv_infotime.setText(getTime(offsetTime,msg));
					addView(tv_infotime, 0);
				}else{
					tv_infotime.setText(getTime(offsetTime,msg));
				}
			}
		}else{
			if(tv_infotime != null){
				removeView(tv_infotime);
			}
		}// end-if position
		/*-- 头像 --*/
		if(iv_head != null){
			iv_head.setImageBitmap(vonline.getHead(msg.comeFrom,msg.serId));
		}
		/*--红包--*/
		if(iv_red != null){
			iv_red.setTag(msg.content);
			iv_red.setImageResource(R.drawable.ichat_red);
		}
	}
}
