/*
 * Shows one message row in a RelativeLayout: an optional centred time label, then either a
 * left-aligned avatar with a speech bubble when cType is "201" or a centred notice bubble for any
 * other cType. Views are linked by layout rules through the ids 19 (time label) and 20 (avatar).
 * Text matching the pattern, such as [f$3].png, is handed to Emoticon with the square size
 * expressionWH. init builds the views at construction; setData detaches everything and re-attaches
 * the same views for another message, so it relies on init having run with a non-null message.
 * Tapping the avatar passes msg to the host's onChangeToServiceInfo.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;

import hf.chat.data.Emoticon;
import hf.chat.data.PaintUtil;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("InlinedApi")
public class UISystemInfo extends RelativeLayout implements View.OnClickListener {

	DBChatMessages msg;
	int vh,vw;
	VChatOnline vrl;
	ImageView iv_head;
	public TextView tv_infotime, tv_content, tv_middle;
	int expressionWH;
	Emoticon emoticon;
	/**
	 * Formats msg.time, a millisecond timestamp string, against the current time shifted by
	 * timespan. Under one day gives HH:mm, under two days 昨天, under three days 前天, and anything
	 * older gives year年month月day日. For example, 90,000,000 ms elapsed falls between 86,400,000 and
	 * 172,800,000 and yields 昨天. A time that does not parse returns an empty string.
	 */
	private String getTime(long timespan) {
		String res = "";
		try {
			long timemsm = Long.parseLong(msg.time);
			// A message stamped later than the shifted clock gives a negative difference and still
			// takes the clock-time branch.
			long timpass = System.currentTimeMillis() + timespan - timemsm;// 算出消息时间距现在过了多久
			if (timpass < 86400000) {// 小于一天
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date(timemsm));
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				// Pads single digits, so hour 9 and minute 5 become 09:05.
				String res1 = hour < 10 ? ("0" + hour + ":") : hour+":";
				int min = calendar.get(Calendar.MINUTE);
				String res2 = min < 10 ? ("0" + min) : min+"";
				res = res1+res2;
			} else if (timpass < 172800000) {
				res = "昨天";
			} else if (timpass < 259200000) {
				res = "前天";
			} else {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date(timemsm));
				int year = calendar.get(Calendar.YEAR);
				int M = calendar.get(Calendar.MONTH) + 1;// Calendar的月份从0开始
				int date = calendar.get(Calendar.DATE);
				res = year+"年"+M+"月"+date+"日";
			}
		} catch (Exception ex) {
		}
		return res;
	}
	/**
	 * @param vw
	 *            控件宽度
	 * @param vh
	 *            控件高度
	 * @param msg
	 *            为一条正常的消息
	 * @param timespan
	 *            为时间偏移
	 * @param index
	 *            为0时显示时间
	 */
	public UISystemInfo(Context context, VChatOnline vrl,int vw,int vh, DBChatMessages msg, long timespan,int index) {
		super(context);
		this.msg = msg;
		this.vw = vw;
		this.vh = vh;
		this.vrl = vrl;
		// Side length for emoticon images: 100 px at vh 1845 and 200 at vh 3690.
		this.expressionWH=vh*100/1845;
		emoticon=new Emoticon(context);
		init(context, timespan, index);// 打上显示数据。
		setPadding(0, 0, 0, vh*60/1845);
	}

	private void init(Context context, long timespan, int index) {
		
		if (msg != null) {
			RelativeLayout.LayoutParams lp_wrap = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			// Only index 0 gets a time label. The other views are placed BELOW id 19; when no
			// child has that id, RelativeLayout ignores the rule and they sit at the top.
			if(index==0){
				String time = getTime(timespan);
				tv_infotime = new TextView(context);
				tv_infotime.setText(time);
				tv_infotime.setId(19);
				tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
				lp_wrap.bottomMargin = vh * 60 / 1845;
				lp_wrap.topMargin = vh * 10 / 1845;
				lp_wrap.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tv_infotime.setTextColor(Color.WHITE);
				tv_infotime.setLayoutParams(lp_wrap);
				tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						PaintUtil.fontS_36);
				if (tv_infotime.getParent() == null) {
					addView(tv_infotime);
				}
			}
			
			iv_head = new ImageView(context);
			iv_head.setId(20);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					vh * 150 / 1845, vh * 150 / 1845);
			//-------------设置属性----------------
			lp.rightMargin = vw * 20 / 1080;
			lp.leftMargin = vw * 40 / 1080;
			lp.addRule(RelativeLayout.BELOW, 19);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			iv_head.setLayoutParams(lp);
			// vrl must be non-null here, unlike in onClick, which checks it. The avatar bitmap
			// comes from the host, using 1 and msg.serId.
			iv_head.setImageBitmap(vrl.getHead(1, msg.serId));
			iv_head.setOnClickListener(this);
			/************************************************************************/
			tv_content=new TextView(context);
			RelativeLayout.LayoutParams lp_content=new RelativeLayout.LayoutParams(-2,-2);
			lp_content.addRule(RelativeLayout.RIGHT_OF,20);
			lp_content.addRule(RelativeLayout.BELOW,19);
			tv_content.setMaxWidth(vw * 685 / 1080);
			tv_content.setLayoutParams(lp_content);
			tv_content.setGravity(Gravity.CENTER_VERTICAL);
			// Mask 1 is Linkify.WEB_URLS. The setAutoLinkMask(Linkify.ALL) call below replaces it,
			// so phone numbers and email addresses are linked as well.
			tv_content.setAutoLinkMask(1);//识别网址链接
			tv_content.setMovementMethod(LinkMovementMethod.getInstance());//响应事件
			String string=msg.content;
			if(emoticon!=null){
				tv_content.setText(emoticon.getExpressionString(context, string, tv_content,"\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)",expressionWH,expressionWH));
			}
			tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,PaintUtil.fontS_40);
			tv_content.setTextColor(0xff535353);
			tv_content.setBackgroundResource(R.drawable.ichat_chatleftbg);
			// Replaces the 685-based limit set above, so the bubble caps at 660 px when vw is
			// 1080.
			tv_content.setMaxWidth(vw * 660 / 1080);
			tv_content.setAutoLinkMask(Linkify.ALL);
			tv_content.setMovementMethod(LinkMovementMethod.getInstance());
			/* *********************************************************************************************** */
			RelativeLayout.LayoutParams lp_middle=new RelativeLayout.LayoutParams(-2,-2);
			lp_middle.addRule(RelativeLayout.BELOW,19);
			lp_middle.addRule(RelativeLayout.CENTER_HORIZONTAL);//正中间
			tv_middle=new TextView(context);
			tv_middle.setTextSize(TypedValue.COMPLEX_UNIT_PX,PaintUtil.fontS_36);
			tv_middle.setGravity(Gravity.CENTER);
			tv_middle.setTextColor(0xff535353);
			tv_middle.setBackgroundResource(R.drawable.ichat_systeminfobg);
			tv_middle.setLayoutParams(lp_middle);
			tv_middle.setMaxWidth(vw*660/1080);
			if(emoticon!=null){
				tv_middle.setText(emoticon.getExpressionString(context, string, tv_content,"\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)",expressionWH,expressionWH));
			}
			/* *********************************************************************************************** */
			if(msg.cType.equals("201")){
				if (tv_content.getParent() == null) {
					addView(tv_content);
				}
				if (iv_head.getParent() == null) {
					addView(iv_head);
				}
			}else{
				if (tv_middle.getParent() == null) {
					addView(tv_middle);
				}
			}
			requestLayout();
		}
		
	}

	/**
	 * Blanks the time label, bubble text and avatar bitmap. The views stay attached, and setData
	 * fills them again.
	 */
	public void clearData() {
		if (tv_infotime != null) {
			tv_infotime.setText(null);
		}
		if (tv_content != null) {
			tv_content.setText(null);
		}
		if (iv_head != null) {
			iv_head.setImageBitmap(null);
		}
		
	}
	@Override
	public void onClick(View v) {
		if (vrl  != null) {
			if (v == iv_head) {
				vrl.onChangeToServiceInfo(msg);
			}
		}
	}

	/**
	 * Rebinds this row to another message. removeAllViews runs first, so every getParent check
	 * below finds its view detached; the time, text and avatar are refreshed and re-added.
	 */
	public void setData(Context context, DBChatMessages msg, long timespan,int index) {
		if (msg != null) {
			this.msg = msg;
			this.removeAllViews();
			if(index==0){
				// A row first built with a non-zero index has no time label yet, so one is created
				// here the same way init creates it.
				if(tv_infotime==null){
					RelativeLayout.LayoutParams lp_wrap = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					String time = getTime(timespan);
					tv_infotime = new TextView(context);
					tv_infotime.setText(time);
					tv_infotime.setId(19);
					tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
					lp_wrap.bottomMargin = vh * 60 / 1845;
					lp_wrap.topMargin = vh * 10 / 1845;
					lp_wrap.addRule(RelativeLayout.CENTER_HORIZONTAL);
					tv_infotime.setTextColor(Color.WHITE);
					tv_infotime.setLayoutParams(lp_wrap);
					tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							PaintUtil.fontS_36);
					if (tv_infotime.getParent() == null) {
						addView(tv_infotime);
					}
				}else{
					if (tv_infotime.getParent() == null) {
						tv_infotime.setText(getTime(timespan));
						addView(tv_infotime);
					} else {
						tv_infotime.setText(getTime(timespan));
					}
				}
			}else{
				// removeAllViews has already detached the label. The object is kept so that a
				// later index-0 call can reuse it.
				if(tv_infotime!=null){
					removeView(tv_infotime);
				}
			}
			if(msg.cType.equals("201")){
				if (tv_content.getParent() == null) {
					if(tv_content!=null){
						String string=msg.content;
						if(emoticon!=null){
							tv_content.setText(emoticon.getExpressionString(context, string, tv_content,"\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)",expressionWH,expressionWH));
						}
					}
					addView(tv_content);
				}
				iv_head.setImageBitmap(vrl.getHead(1, msg.serId));
				if (iv_head.getParent() == null) {
					addView(iv_head);
				}
			}else{
				if (tv_middle.getParent() == null) {
					if(tv_middle!=null){
						String string=msg.content;
						if(emoticon!=null){
							tv_middle.setText(emoticon.getExpressionString(context, string, tv_content,"\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)",expressionWH,expressionWH));
						}
					}
					addView(tv_middle);
				}
			}
			requestLayout();
		}
		
	}
}
