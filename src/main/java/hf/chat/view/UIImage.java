/*
 * Lays out one image message row in the chat list: an optional time label, the sender's head, the
 * picture and, for outgoing messages, a resend or sending indicator. Incoming rows (comeFrom == 1)
 * put the head on the left and the picture to its right. Other rows mirror that and may add the
 * indicator left of the picture. The constructor builds the views through init, and setData
 * rebinds the same views to another message when the row is reused. While a message is in state
 * -5, a Timer thread advances curRotation, and handleMessage applies it to the indicator on the
 * handler's thread.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;

import hf.chat.UIShowAt;
import hf.chat.data.PaintUtil;

import hz.dodo.ImageLoader;
import hz.dodo.ScreenLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "InlinedApi", "NewApi" })
public class UIImage extends RelativeLayout implements Handler.Callback, View.OnClickListener {

	Context context;
	VChatOnline chatOnline;
	DBChatMessages msg;
	ImageLoader imageLoader;
	int vw, vh;
	// Bounds for the picture: a third of the row width and half its height.
	int maxW, maxH;
	int position;

	TextView tv_infotime;
	ImageView iv_head, iv_pivture, iv_again;
	
	Timer timer;
	TimerTask timerTask;
	Handler handler;
	// Written by the Timer thread and read when the handler applies it, hence volatile.
	volatile int curRotation;
	
	public UIImage(Context context, VChatOnline chatOnline, int w, int h,
			DBChatMessages msg, long curtime, int position) {
		super(context);
		this.msg = msg;
		this.vw = w;
		this.vh = h;
		this.position = position;
		this.context = context;
		this.chatOnline = chatOnline;
		imageLoader = ImageLoader.getInstance(context);
		maxW = w/3;
		maxH = h/2;
		// init can start the tick before handler is assigned; the tick task checks handler for
		// null and skips that frame.
		init(context, curtime, position);
		handler = new Handler(this);
		this.setPadding(0, 0, 0, h*60/1845);
	}
	
	// Formats the message time relative to now: within one day as zero-padded HH:mm, then the
	// "yesterday" and "day before" labels, otherwise year-month-day. Unparsable msg.time yields an
	// empty string.
	private String getTime(long curtime)
	{
		String info = "";
		try{
			long time = Long.parseLong(msg.time);
			// The curtime argument is an offset added to the device clock, not an absolute time.
			curtime = curtime+System.currentTimeMillis();
			long subTime = curtime - time;
			// 86400000 ms is one day; a gap of 90,000,000 ms falls between one and two days and
			// gives the "yesterday" label.
			if(subTime < 86400000){
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date(time));
				info = "";
				if(cal.get(Calendar.HOUR_OF_DAY) < 10)
					info += "0" + cal.get(Calendar.HOUR_OF_DAY) + ":";
				else
					info += cal.get(Calendar.HOUR_OF_DAY) + ":";
				if(cal.get(Calendar.MINUTE) <10)
					info += "0" + cal.get(Calendar.MINUTE);
				else
					info += "" + cal.get(Calendar.MINUTE);
				
			}else if(subTime < 86400000*2){
				info = "昨天";	
				
			}else if(subTime < 86400000*3){
				info = "前天";
				
			}else{
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date(time));
				// Calendar.MONTH 从0开始
				info += cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE) +"日";
			}
		}catch(Exception e){
		
		}
		return info;
	}
	
	private void init(Context context, long curtime, int position) {
		if (msg != null) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			// Only the row at position 0 gets the time label; its id 4 anchors the BELOW(4) rules
			// of the other views.
			if(position == 0){
				tv_infotime = new TextView(context);
				tv_infotime.setText(getTime(curtime));
				tv_infotime.setId(4);
				tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
				lp.bottomMargin = vh*60/1845;
				lp.topMargin = vh*10/1845;
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tv_infotime.setTextColor(Color.WHITE);
				tv_infotime.setLayoutParams(lp);
				tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
				
				if (tv_infotime.getParent() == null) {
					this.addView(tv_infotime);// 添加到layout中
				}
			}

			iv_head = new ImageView(context);
			iv_head.setId(5);
			// The head is square on a 1080x1845 reference: width scales with height and height
			// with width, both 150 at reference size.
			lp = new RelativeLayout.LayoutParams(vh*150/1845, vw*150/1080);
			lp.rightMargin = vw*20/1080;
			lp.leftMargin = vw*40/1080;
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.BELOW,4);
			iv_head.setLayoutParams(lp);

			iv_pivture = new ImageView(context);
			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.RIGHT_OF,5);
			lp.addRule(RelativeLayout.BELOW,4);
			
			iv_pivture.setId(6);
			iv_pivture.setAdjustViewBounds(true);
			iv_pivture.setMaxWidth(maxW);
			iv_pivture.setMaxHeight(maxH);
			iv_pivture.setLayoutParams(lp);
			// The picture is decoded within maxW x maxH; on failure a placeholder is shown and the
			// picture takes no clicks.
			Bitmap img = imageLoader.getBitmap(msg.file,Bitmap.Config.ARGB_8888, maxW, maxH, 0);
			if (img != null) {
				iv_pivture.setImageBitmap(img);
				iv_pivture.setOnClickListener(this);
			} else {
				iv_pivture.setImageResource(R.drawable.ichat_empty_photo);
			}
			
			
			//重发的按钮
			iv_again = new ImageView(context);
			lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.LEFT_OF,6);
			lp.addRule(RelativeLayout.BELOW,4);
			lp.rightMargin = vw*10/1080;
			iv_again.setLayoutParams(lp);
			iv_again.setBackgroundResource(R.drawable.ichat_again);
			iv_again.setOnClickListener(this);
			
			
			iv_head.setImageBitmap(chatOnline.getHead(msg.comeFrom,msg.serId));

			if (msg.comeFrom == 1) {
				if (iv_head.getParent() == null) {
					this.addView(iv_head);// 添加到layout中
				}
				if (iv_pivture.getParent() == null) {
					this.addView(iv_pivture);// 添加到layout中
				}
				iv_head.setOnClickListener(this);
			} else {
				lp = new RelativeLayout.LayoutParams(vh*150/1845, vw*150/1080);
				lp.rightMargin = vw*40/1080;
				lp.leftMargin = vw*20/1080;
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.BELOW,4);
				iv_head.setLayoutParams(lp);

				lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.LEFT_OF,5);
				lp.addRule(RelativeLayout.BELOW,4);
				iv_pivture.setLayoutParams(lp);
				if (iv_pivture.getParent() == null) {
					this.addView(iv_pivture);
				}
				if (iv_head.getParent() == null) {
					this.addView(iv_head);// 添加到layout中
				}
				// Outgoing messages with state zero or below show the indicator; -5 spins the
				// sending icon, any other value shows the resend icon.
				if (msg.state != null && msg.state <= 0 && iv_again.getParent() == null) {
					if (msg.state == -5){
						startTick();
						iv_again.setBackgroundResource(R.drawable.ichat_sending);
					}
					else
						iv_again.setBackgroundResource(R.drawable.ichat_again);
				
					this.addView(iv_again);
				}
			}
		
		}
	}
	
	
	// Stops the current spin and resets the angle. The Timer is cancelled too, and startTick makes a
	// new one.
	void cancelTT(){
		try{
			ScreenLogger.debug("结束timer");
			if(timerTask!=null){
				timerTask.cancel();
				timerTask = null;
			}
			if(timer!=null){
				timer.cancel();
				timer = null;
			}
			if(handler!=null){
				handler.removeMessages(4);
			}
			if(iv_again!=null && android.os.Build.VERSION.SDK_INT >= 11){
				iv_again.setRotation(0);
			}
		}catch(Exception e){
			ScreenLogger.error("cancelTT()"+e.toString());
		}
	}
	
	// Drops the shown bitmaps and text and stops any spin so the row holds no timer while unused.
	public void clearData() {
		if (tv_infotime != null) {
			tv_infotime.setText(null);
		}
		if (iv_head != null) {
			iv_head.setImageBitmap(null);
		}
		if (iv_pivture != null) {
			iv_pivture.setImageBitmap(null);
		}
		if (iv_again != null) {
			iv_again.setImageBitmap(null);
		}
		
		cancelTT();
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Sent only by the tick that startTick creates on API 11 or later, so setRotation is
		// available here.
		case 4:
			if(iv_again!=null){
				iv_again.setRotation(curRotation);
			}
			break;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		if (v == iv_head) {
			if(this.chatOnline!=null){
				// Clicking the head is wired only for comeFrom 1 rows.
				this.chatOnline.onChangeToServiceInfo(msg);
			}
		} else if (v == iv_pivture) {
			if (this.chatOnline != null) {
				// 准备阶段，保持焦点
				this.chatOnline.dismissInputKeepFocus();
			}
			// 显示大图
			Intent intent = new Intent(context, UIShowAt.class);
			intent.putExtra("hf.chat.ACTION_UISHOW", msg.file);
			context.startActivity(intent);

		} else if (v == iv_again) {
			// 重发
			if(this.chatOnline!=null && msg!=null && msg.state != null && msg.state != 1){
				this.chatOnline.reSendMsg(msg);
			}
		}
		
	}

	// Rebinds an existing row to another message, reusing its views and changing only the text,
	// images, layout rules and indicator state.
	public void setData(Context context, DBChatMessages msg, long curtime, int position) {
		if (msg != null) {
			this.msg = msg;
			
			if (position == 0) {
				if (tv_infotime == null) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
					tv_infotime = new TextView(context);
					tv_infotime.setText(getTime(curtime));
					tv_infotime.setId(4);
					tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
					lp.bottomMargin = vh*60/1845;
					lp.topMargin = vh*10/1845;
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					tv_infotime.setTextColor(Color.WHITE);
					tv_infotime.setLayoutParams(lp);
					tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
					
					if (tv_infotime.getParent() == null) {
						this.addView(tv_infotime);// 添加到layout中
					}
				} else {
					if(tv_infotime.getParent() == null){
						tv_infotime.setText(getTime(curtime));
						this.addView(tv_infotime);
					}else{
						tv_infotime.setText(getTime(curtime));
					}
				}
			} else {
				// Rows not at position 0 lose the time label, which is created again later if the
				// row returns to position 0.
				if (tv_infotime != null) {
					this.removeView(tv_infotime);
				}
			}

			if (iv_pivture != null) {
				Bitmap img = imageLoader.getBitmap(msg.file, Bitmap.Config.ARGB_8888,maxW, maxH, 0);
				if (img != null) {
					iv_pivture.setImageBitmap(img);
					iv_pivture.setOnClickListener(this);
				} else {
					iv_pivture.setImageResource(R.drawable.ichat_empty_photo);
				}
			}

			iv_head.setImageBitmap(chatOnline.getHead(msg.comeFrom,msg.serId));
			
			//清空状态表
			this.removeView(iv_again);
			cancelTT();
			
			if (msg.comeFrom == 1) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vh*150/1845, vw*150/1080);
				lp.rightMargin = vw*20/1080;
				lp.leftMargin = vw*40/1080;
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.BELOW,4);
				iv_head.setLayoutParams(lp);

				lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF,5);
				lp.addRule(RelativeLayout.BELOW,4);
				iv_pivture.setLayoutParams(lp);
				iv_head.setOnClickListener(this);

			} else {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vh*150/1845, vw*150/1080);
				lp.rightMargin = vw*40/1080;
				lp.leftMargin = vw*20/1080;
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.BELOW,4);
				iv_head.setLayoutParams(lp);

				lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.LEFT_OF,5);
				lp.addRule(RelativeLayout.BELOW,4);
				iv_pivture.setLayoutParams(lp);
				// Outgoing rows clear the head listener that an earlier incoming binding may have
				// set.
				iv_head.setOnClickListener(null);
				// The getParent check is true here because the indicator was removed above.
				if (msg.state != null && msg.state <= 0 && iv_again.getParent() == null) {
					if(android.os.Build.VERSION.SDK_INT >= 11){
						iv_again.setRotation(0);
					}
					if(msg.state == -5){
						startTick();
						iv_again.setBackgroundResource(R.drawable.ichat_sending);
					}else{
						iv_again.setBackgroundResource(R.drawable.ichat_again);
					}
					this.addView(iv_again);
				}
			}
		}
	}
	
	// Starts spinning the indicator; cancelTT first so only one task and one timer ever run for
	// this row.
	void startTick(){
		try{
			if(android.os.Build.VERSION.SDK_INT >= 11){
			    cancelTT();
				timerTask = new TimerTask(){
					@Override
					public void run() {
						if(iv_again!=null){
							// Each tick adds 30 degrees every 100 ms, so a full turn takes 12
							// ticks (1.2 s) before the angle wraps to 0.
							if(curRotation>=360){
								curRotation = 0;
							}
							if(handler!=null){
								handler.sendEmptyMessage(4);
							}
							curRotation += 30;
						}
					}
				};
				if (timer == null) {
					// A daemon timer thread does not by itself keep the process alive.
					timer = new Timer(true);
				}
				timer.schedule(timerTask, 0, 100);// 每100毫秒旋转一次
			}
		}catch(Exception e){
			ScreenLogger.error("startTick()"+e.toString());
		}
	}
}
