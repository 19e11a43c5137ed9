/*
 * Shows a satisfaction-survey bubble in the chat: an optional time label, the service avatar, a
 * bubble with a title and one checkbox row for each DR.SATISFACTION entry, and a retry icon when
 * the message state is zero or below. Taps go to the owning VChatOnline: the avatar opens service
 * info, the retry icon resends, and a checkbox submits its score. While the state is -5, a Timer
 * posts to a Handler that rotates the icon. cancelTT stops that spin, and setData and clearData
 * call it before the view is reused.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;

import hf.chat.data.DR;
import hf.chat.data.PaintUtil;

import hz.dodo.ScreenLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 满意度调查-布局
 */
@SuppressLint("NewApi")
public class UISatisfaction extends RelativeLayout implements Handler.Callback,View.OnClickListener{
	ImageView iv_head;// 回复的头像
	TextView tv_infotime;// 时间标签
	LinearLayout llbg;
	TextView tv_title;
	ImageView iv_again;// 再次发送满意度调查
	VChatOnline vrl;
	DBChatMessages msg;
	/**
	 * Offset added to the device clock when aging the message; it is fixed at construction and
	 * reused by every setData.
	 */
	long offsetTime;
	/**
	 * Only 0 shows the time label. setData takes its own position argument and does not update
	 * this field.
	 */
	int position;// 数组索引 标识日期控件是否显示
	Context context;
	
	Handler handler;
	Timer timer;
	TimerTask tt;
	/**
	 * Angle in degrees. It is written on the Timer thread and read on the handler's thread, which
	 * is why it is volatile.
	 */
	volatile int curRotation;
	/**
	 * vw and vh scale every design size from a 1080 by 1845 reference. For example, with vw = 720
	 * the avatar width 150 becomes 150*720/1080 = 100 px; integer division truncates any
	 * remainder.
	 */
	int vw;
	int vh;
	int headX;
	int headY;
	int headW;
	int headH;
	
	public UISatisfaction(Context context,VChatOnline vrl,int vw,int vh,DBChatMessages msg,long offsetTime,int position) {
		super(context);
		this.vw = vw;
		this.vh = vh;
		this.msg = msg;
		this.offsetTime = offsetTime;
		this.position = position;
		this.context = context;
		this.vrl = vrl;
		// init runs before handler is assigned. A spin started inside init therefore finds handler
		// null and posts nothing until this line runs, and the null checks in the task and in
		// cancelTT let that happen without failing.
		init(context,position);
		handler = new Handler(this);
		setPadding(0, 0, 0,vh*60/1845);
	}
	/**
	 * 获取时间
	 */
	private String getTime(long offsetTime){
		// Uses the same age buckets as the other chat rows: under 24 h HH:mm, then "昨天", then
		// "前天", then a full date. It reads the msg field, so setData stores the new message before
		// calling it. A time that is not a number gives an empty string.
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
	private void init(Context context,int position){
		RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		LinearLayout.LayoutParams llps;
		// 日期标签
		if(position == 0){
			tv_infotime = new TextView(context);
			tv_infotime.setText(getTime(offsetTime));
			// Ids 16, 17 and 18 anchor the RelativeLayout rules: the avatar and bubble sit below
			// the label, the bubble sits right of the avatar, and the retry icon sits right of the
			// bubble.
			tv_infotime.setId(16);
			tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
			rlps.bottomMargin = vh*60/1845;
			rlps.topMargin = vh*10/1845;
			rlps.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv_infotime.setTextColor(Color.WHITE);
			tv_infotime.setLayoutParams(rlps);
			tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
			if(tv_infotime.getParent() == null){
				addView(tv_infotime);
			}
		}
		// 头像
		iv_head = new ImageView(context);
		rlps = new RelativeLayout.LayoutParams(vw*150/1080,vh*150/1845);
		rlps.rightMargin = vw*20/1080;
		rlps.leftMargin = vw*40/1080;
		rlps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlps.addRule(RelativeLayout.BELOW,16);
		iv_head.setId(17);
		iv_head.setLayoutParams(rlps);
		iv_head.setImageBitmap(vrl.getHead(1,msg.serId));
		iv_head.setOnClickListener(this);
		if(iv_head.getParent() == null){
			addView(iv_head);
		}
		
		llbg = new LinearLayout(context);
		llbg.setOrientation(LinearLayout.VERTICAL);
		llbg.setGravity(Gravity.CENTER_HORIZONTAL);
		rlps = new RelativeLayout.LayoutParams(vw*600/1080,LayoutParams.WRAP_CONTENT);
		rlps.addRule(RelativeLayout.RIGHT_OF,17);
		rlps.addRule(RelativeLayout.BELOW,16);
		llbg.setLayoutParams(rlps);
		llbg.setBackgroundResource(R.drawable.ichat_orderinfoleftbg);
		llbg.setId(18);
		if(llbg.getParent() == null){
			addView(llbg);
		}
		// 放再次失败重新加载
		iv_again = new ImageView(context);
		rlps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rlps.addRule(RelativeLayout.RIGHT_OF,18);
		rlps.addRule(RelativeLayout.BELOW,16);
		rlps.leftMargin = vw*10/1080;
		iv_again.setLayoutParams(rlps);
		// onClick uses this string tag to tell the retry icon apart from the option checkboxes,
		// which carry Integer tags.
		iv_again.setTag("again");
		iv_again.setBackgroundResource(R.drawable.ichat_again);
		iv_again.setOnClickListener(this);
		// 题目
        llps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tv_title = new TextView(context);
		llps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		llps.width = vw*600/1080;
		llps.height = vh*100/1845;
		llps.gravity = Gravity.TOP;
		tv_title.setLayoutParams(llps);
		tv_title.setGravity(Gravity.CENTER);
		tv_title.setText("服务满意度调查");
		tv_title.setTextColor(Color.BLACK);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
		if(tv_title.getParent() == null){
			llbg.addView(tv_title);
		}	
    	// 选项
    	for(int i=0;i<DR.SATISFACTION.length;i++){
    		llbg.addView(initItem(context,3-i,DR.SATISFACTION[i]));
    	}
		/*--产生重发按钮效果--*/
		if(msg.state != null && msg.state <= 0){// 表示上传出现异常
			if(iv_again.getParent() == null){
				if(msg.state == -5){// 正在上传 显示icon动画
					startTick();
					iv_again.setBackgroundResource(R.drawable.ichat_sending);
				}else{
					iv_again.setBackgroundResource(R.drawable.ichat_again);
				}
				addView(iv_again);
			}
		}
	}
    /**
	 * 初始化一个item
	 * @param context
	 * @param idx 选项的值
	 * @param text 选项文字
	 * @return 选项布局
	 */
	private View initItem(Context context,int idx,String text){
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setMinimumHeight(vh*150/1845);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams llps;
		// 前端小标签
		ImageView iv = new ImageView(context);
		llps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		llps.width = vw*80/1080;
		llps.height = vh*50/1845;
		llps.leftMargin = vw*80/1080;
		llps.gravity = Gravity.CENTER_VERTICAL;
		// The Integer tag carries this row's score to onClick.
		iv.setTag(idx);
		iv.setLayoutParams(llps);
		// The chosen score is kept as text in msg.voiceTime. The box is drawn selected when that
		// text parses to this row's score; an empty voiceTime leaves every box unselected.
		if(vrl != null && !msg.voiceTime.isEmpty() && Integer.parseInt(msg.voiceTime) == idx){// 标签的值等于
			iv.setImageResource(R.drawable.ichat_checkboxselect);
		}else{
			iv.setImageResource(R.drawable.ichat_checkbox);
		}
		iv.setOnClickListener(this);
		if(iv.getParent() == null){
			ll.addView(iv);
		}
		// 文字
    	TextView tv = new TextView(context);
    	llps = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    	llps.height = vh*80/1845;
    	llps.leftMargin = vw*20/1080;
    	llps.gravity = Gravity.CENTER_VERTICAL;
    	tv.setLayoutParams(llps);
    	tv.setText(text);
    	tv.setGravity(Gravity.CENTER_VERTICAL);
    	tv.setTextColor(Color.BLACK);
    	tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
    	if(tv.getParent() == null){
			ll.addView(tv);
		}
		return ll;
	}
	/**
	 * 如果存在Timer取消
	 */
	void cancelTT(){
		// Cancels the task and the timer thread, drops any rotate message already queued, and
		// turns the icon back to 0 degrees, so a reused view never keeps a tilted icon. Every step
		// checks for null, so it can be called when nothing is running.
		try{
			ScreenLogger.debug("结束timer");
			if(tt != null){
				tt.cancel();
				tt = null;
			}
			if(timer != null){
				timer.cancel();
				timer = null;
			}
			if(handler != null){
				handler.removeMessages(4);
			}
			if(iv_again != null && Build.VERSION.SDK_INT >= 11 ){
				iv_again.setRotation(0);
			}
		}catch(Exception e){
			ScreenLogger.error("cancelTT()"+e.toString());
		}
	}
	/**
	 * 清空数据
	 */
	public void clearData(){
		cancelTT();
	}
	@Override
	public boolean handleMessage(Message arg0) {
		// Timer ticks run off this thread, so the latest angle is applied here through the
		// handler. Message 4 is the only one posted in this code.
		switch(arg0.what){
		case 4:// 旋转重发图标
			if(iv_again != null){
				iv_again.setRotation(curRotation);
			}
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// The avatar is checked first because it has no tag, and the tag test below would call
		// equals on null.
		if(v == iv_head){// 查看服务信息
			if(vrl != null){
				vrl.onChangeToServiceInfo(msg);
			}
		}else if(v instanceof ImageView && vrl != null){
			if(v.getTag().equals("again")){
				vrl.reSendMsg(msg);
			}else{
				// 只有尚未选择时才处理
				if(msg != null && !msg.voiceTime.isEmpty() && Integer.parseInt(msg.voiceTime) < 0){// 尚未选择
					((ImageView)v).setImageResource(R.drawable.ichat_checkboxselect);
					try{// 改变界面并回协议
						int idx = (Integer)v.getTag();
						vrl.sendSatisfaction(msg,idx);
					}catch(Exception e){}
				}// end-if 尚未选择
			}// end-if 普通标签和重发标签
		}
	}
	/**
	 * Rebinds a reused view. It stores the message, refreshes or hides the time label, stops any
	 * spin and detaches the retry icon, rebuilds the option rows from the new message, and then
	 * re-attaches the retry icon if the new state calls for it.
	 */
	public void setData(DBChatMessages msg,int position) {
		this.msg = msg;
		/*--最基本的时间标签、头像--*/
		// 日期标签
		if(position == 0){
			if(tv_infotime == null){
				RelativeLayout.LayoutParams rlps = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tv_infotime = new TextView(context);
				tv_infotime.setText(getTime(offsetTime));
				tv_infotime.setId(16);
				tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
				rlps.bottomMargin = vh*60/1845;
				rlps.topMargin = vh*10/1845;
				rlps.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tv_infotime.setTextColor(Color.WHITE);
				tv_infotime.setLayoutParams(rlps);
				tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
				if(tv_infotime.getParent() == null){
					addView(tv_infotime);
				}
			}else{
				if(tv_infotime.getParent() == null){
					tv_infotime.setText(getTime(offsetTime));
					addView(tv_infotime);
				}else{
					tv_infotime.setText(getTime(offsetTime));
				}
			}
		}else{
			if(tv_infotime != null){
				removeView(tv_infotime);
			}
		}// end-if position
		// 后台失败重发
		removeView(iv_again);
		// Stopping first keeps the previous message's spinner from turning on the new one.
		cancelTT();
		/*--标签文字--*/
		if(llbg != null){
			// The option rows are rebuilt rather than updated, so each checkbox reflects the new
			// msg.voiceTime.
			llbg.removeAllViews();
			// 题目
			if(tv_title.getParent() == null){
				llbg.addView(tv_title);
			}
	    	// 选项
	    	for(int i=0;i<DR.SATISFACTION.length;i++){
	    		llbg.addView(initItem(context,3-i,DR.SATISFACTION[i]));
	    	}
		}
		// 后台失败重发
		if(msg.state != null && msg.state<=0){// 表示上传出现异常
			if(iv_again.getParent() == null){
				if(Build.VERSION.SDK_INT >= 11 ){
					iv_again.setRotation(0);
				}
				if(msg.state == -5){// 正在上传 显示icon动画
					startTick();
					iv_again.setBackgroundResource(R.drawable.ichat_sending);
				}else{
					iv_again.setBackgroundResource(R.drawable.ichat_again);
				}
				addView(iv_again);
			}
		}
	}
	/**
	 * 启动Tick
	 */
	void startTick(){
		// Spinning needs setRotation, which exists from API 11, so older devices show only the
		// static sending icon. Any earlier task is cancelled first, so two tasks never drive the
		// same angle. Each tick posts message 4 and then adds 30 degrees, wrapping from 360 back
		// to 0. That gives one full turn every 12 ticks, which is 1.2 s at the 100 ms period with
		// no initial delay.
		try{
			if(Build.VERSION.SDK_INT >= 11 ){
				cancelTT();
				tt = new TimerTask() {
					
					@Override
					public void run() {
						if(iv_again != null){
							if(curRotation >= 360){
								curRotation = 0;
							}
							if(handler != null){
								handler.sendEmptyMessage(4);
							}
							curRotation += 30;
						}
					}
				};
				if(timer == null){
					// The timer runs on a daemon thread. cancelTT above has just set timer to
					// null, so a fresh Timer is made on every start; a cancelled Timer cannot
					// accept new tasks.
					timer = new Timer(true);
				}
				timer.schedule(tt,0, 100);
			}
		}catch(Exception e){
			ScreenLogger.error("startTick()"+e.toString());
		}
	}
}
