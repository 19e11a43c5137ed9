/*
 * Builds one text chat row as a RelativeLayout with an optional centered time label, an avatar, a
 * content bubble and, for outgoing messages that have not succeeded, a status icon. The
 * constructor lays the row out once through init, and setData rebinds the same views to another
 * message so the row can be reused. Both methods choose left or right placement from comeFrom and
 * the status icon from state. While state is -5, startTick runs a RotateTask on a daemon Timer,
 * which advances curRotation and posts message 4; handleMessage then applies the angle on the UI
 * thread.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;

import hf.chat.data.Emoticon;
import hf.chat.data.PaintUtil;

import hz.dodo.ScreenLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文字消息
 */
@SuppressLint({ "InlinedApi", "NewApi" })
public class UIText extends RelativeLayout implements Callback, OnClickListener {
	public TextView tv_infotime;
	ImageView iv_again;

	ImageView iv_head;
	public TextView tv_content;

	DBChatMessages msg;
	// Screen size; every dimension below is scaled against a 1080 x 1845 reference, so on a 720 x
	// 1280 screen the avatar is 1280*150/1845 = 104 px.
	int vw, vh;
	int expressionWH;
	VChatOnline vrl;
	Emoticon et;
	TimerTask tt;
	Timer timer;
	Handler handler;
 
	public UIText(Context context, VChatOnline vrl, int screenW, int screenH,
			DBChatMessages msg, long timeOffSet, int topTime) {
		super(context);
		this.msg = msg;
		this.vw = screenW;
		this.vh = screenH;
		this.vrl = vrl;
		// Emoticon size, e.g. 100 px when screenH is 1845 and 69 px when it is 1280.
		this.expressionWH = screenH * 100/1845;
		et = new Emoticon(context);
		// init runs before handler is assigned, so a tick started from init can fire while handler
		// is still null; RotateTask and cancelTT check for that.
		init(context, timeOffSet, topTime);
		handler = new Handler(this);

		this.setPadding(0, 0, 0, screenH * 60/1845);
	}

	// Builds the label from the message's age, now + timeoffset - msg.time in ms. Under 24 h it
	// gives zero-padded HH:mm (hour 9, minute 5 gives "09:05"), under 48 h and 72 h the two day
	// words, and otherwise year, 1-based month and day. A time that fails to parse yields an empty
	// string.
	private String getTime(long timeoffset) {
		String sBack = "";
		try {
			long time = Long.parseLong(msg.time);
			long offset = System.currentTimeMillis() + timeoffset - time;
			if(offset < 24*60*60*1000L){
				Calendar cd = Calendar.getInstance();
				cd.setTime(new Date(time));
				sBack = (cd.get(Calendar.HOUR_OF_DAY) < 10 ? "0"
						+ cd.get(Calendar.HOUR_OF_DAY) + ":" : cd
						.get(Calendar.HOUR_OF_DAY) + ":")
						+ (cd.get(Calendar.MINUTE) < 10 ? "0"
								+ cd.get(Calendar.MINUTE) : ""
								+ cd.get(Calendar.MINUTE));
			}else if( offset < 2*24*60*60*1000L) {//昨天
				sBack = "昨天";
			}else if( offset < 3*24*60*60*1000L) {//前天
				sBack = "前天";
			}else {//几年几月几日
				Calendar cd = Calendar.getInstance();

				cd.setTime(new Date(time));
				sBack = cd.get(Calendar.YEAR) + "年"
						+ (cd.get(Calendar.MONTH) + 1) + "月"
						+ cd.get(Calendar.DATE) + "日";
			}
		} catch (Exception e) {
		}
		return sBack;
	}

	// Creates and adds the child views once and does nothing when msg is null. Ids 1 (time), 2
	// (avatar) and 3 (content) are what the RelativeLayout rules refer to.
	private void init(Context context, long timeoffset, int topTime) {
		if (msg != null) {
			LayoutParams lp;
			// Only a topTime of 0 adds the time label; otherwise the BELOW-1 rules have no sibling
			// with that id to anchor to.
			if (topTime == 0) {
				tv_infotime = new TextView(context);
				tv_infotime.setText(getTime(timeoffset));
				tv_infotime.setId(1);
				tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
				lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.bottomMargin = vh * 60 / 1845;
				lp.topMargin = vh * 10 / 1845;
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tv_infotime.setTextColor(0xffffffff);
				tv_infotime.setLayoutParams(lp);
				tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						PaintUtil.fontS_36);
				if (tv_infotime.getParent() == null)
					addView(tv_infotime);
			}
			iv_head = new ImageView(context);
			iv_head.setId(2);
			lp = new LayoutParams(vh * 150/1845,
					(vh * 150/1845));
			lp.rightMargin = vw * 20 / 1080;
			lp.leftMargin = vw * 40 / 1080;
			lp.addRule(RelativeLayout.BELOW, 1);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			iv_head.setLayoutParams(lp);
			tv_content = new TextView(context);

			LayoutParams lpconten = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lpconten.addRule(RelativeLayout.RIGHT_OF, 2);
			lpconten.addRule(RelativeLayout.BELOW, 1);
			lpconten.topMargin = vh * 20 / 1845;
			tv_content.setId(3);
			tv_content.setMaxWidth(vw * 685 / 1080);
			tv_content.setLayoutParams(lpconten);
			tv_content.setGravity(Gravity.CENTER_VERTICAL);

			tv_content.setAutoLinkMask(Linkify.ALL);
			tv_content.setMovementMethod(LinkMovementMethod.getInstance());
			String content = msg.content;
			// The content goes through Emoticon with a pattern for bracketed expression tokens
			// followed by an image extension, and the result becomes the text; expressionWH is
			// passed as both width and height.
			if (et != null) {
				tv_content
						.setText(et.getExpressionString(context, content,
								tv_content, "\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)",
								expressionWH, expressionWH));
			}
			tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					PaintUtil.fontS_40);
			tv_content.setTextColor(0xff535353);
			if (tv_content.getParent() == null)
				addView(tv_content);
			if (iv_head.getParent() == null)
				addView(iv_head);
			iv_head.setImageBitmap(vrl.getHead(msg.comeFrom, msg.serId));
			
			// The status icon sits left of the bubble; it is created for every row but added only
			// for outgoing messages with state <= 0.
			iv_again = new ImageView(context);
			LayoutParams lpag = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			lpag.addRule(RelativeLayout.LEFT_OF, 3);
			lpag.addRule(RelativeLayout.BELOW, 1);
			lpag.rightMargin = vw * 10 / 1080;
			lpag.topMargin = vh * 20 / 1845;
			iv_again.setLayoutParams(lpag);
			iv_again.setBackgroundResource(R.drawable.ichat_again);
			iv_again.setOnClickListener(this);
			// comeFrom 1 lays out on the left with a clickable avatar; any other value mirrors the
			// row to the right.
			if (msg.comeFrom.intValue() == 1) {
				tv_content.setBackgroundResource(R.drawable.ichat_chatleftbg);
				iv_head.setOnClickListener(this);
			} else {
				lp = new LayoutParams(vh * 150/1845,
						(vh * 150/1845));
				lp.rightMargin = vw * 40 / 1080;
				lp.leftMargin = vw * 20 / 1080;
				lp.addRule(RelativeLayout.BELOW, 1);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				iv_head.setLayoutParams(lp);
				lpconten = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lpconten.addRule(RelativeLayout.LEFT_OF, 2);
				lpconten.addRule(RelativeLayout.BELOW, 1);
				lpconten.topMargin = vh * 20 / 1845;
				tv_content.setLayoutParams(lpconten);
				tv_content.setBackgroundResource(R.drawable.ichat_chatrightbg);
				if (msg.state != null && msg.state.intValue() <= 0) {

					if (iv_again.getParent() == null) {
						// -5: still sending, show the spinning indicator
						if(msg.state.intValue() == -5){
							startTick();
							iv_again.setBackgroundResource(R.drawable.ichat_sending);
						} else {
							iv_again.setBackgroundResource(R.drawable.ichat_again);
						}
						addView(iv_again);
					}
				}
			}
			requestLayout();
		}
	}

	// Spins the status icon every 100 ms, only on API 11+, where View.setRotation exists. Any
	// earlier task is cancelled first so two tasks never advance curRotation together, and a live
	// Timer is reused.
	void startTick() {
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				cancelTT();
				tt = new RotateTask(this);
				if(timer==null){
					timer = new Timer(true);
				}
				timer.schedule(tt, 0, 100L);
			}
		} catch (Exception e) {
			ScreenLogger.error("startTick()"+e.toString());
		}
	}
	// Written on the timer thread by RotateTask and read on the UI thread in handleMessage, hence
	// volatile.
	volatile int curRotation;

	// Runs on the thread that created handler; message 4 copies the current angle onto the icon,
	// and every message is reported as handled.
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			if (iv_again != null) {
				iv_again.setRotation(curRotation);
			}
			break;
		}
		return true;
	}
	// Cancels the task and drops any queued message 4 so a late message cannot rotate the icon
	// after the reset to 0; the Timer itself is kept.
	void cancelTT(){
		try {
			ScreenLogger.debug("结束timer");
			if (tt != null) {
				tt.cancel();
				tt = null;
			}
			if (handler != null) {
				handler.removeMessages(4);
			}
			if (iv_again != null && Build.VERSION.SDK_INT >= 11) {
				iv_again.setRotation(0);
			}
		} catch (Exception e) {
			ScreenLogger.error("cancelTT()"+e.toString());
		}
	}
	// Releases text and bitmap references and stops the spin. The Timer is cancelled and nulled so
	// a later startTick builds a new one, because a cancelled Timer rejects new tasks.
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
		cancelTT();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	// Avatar taps open the sender's info and status-icon taps resend unless state is 1; only
	// left-side rows set the avatar listener.
	@Override
	public void onClick(View v) {
		if (vrl != null) {
			if (v == iv_head) {
				vrl.onChangeToServiceInfo(msg);
			} else if (v == iv_again) {
				if (vrl != null && msg != null && msg.state != null
						&& msg.state.intValue() != 1) {
					vrl.reSendMsg(msg);
				}
			} 
		}
	}

	// Rebinds this row to message p, and a null p leaves it unchanged. It relies on init having
	// run with a non-null message, since iv_head and iv_again are used unchecked. The status icon
	// is removed and the spin cancelled first, so each call rebuilds the icon from p's state
	// alone.
	public void setData(Context context, DBChatMessages p, long timeoffset,
			int topTime) {
		if (p != null) {
			msg = p;
			if (topTime == 0) {// 显示时间
				// Creates the label if it never existed, re-adds it if an earlier call removed it,
				// or only refreshes its text.
				if (tv_infotime == null) {
					LayoutParams lp = new LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					tv_infotime = new TextView(context);
					tv_infotime.setText(getTime(timeoffset));
					tv_infotime.setId(1);
					tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
					lp.bottomMargin = vh * 60 / 1845;
					lp.topMargin = vh * 10 / 1845;
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					tv_infotime.setTextColor(0xffffffff);
					tv_infotime.setLayoutParams(lp);
					tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							PaintUtil.fontS_36);
					if (tv_infotime.getParent() == null)
						addView(tv_infotime);
				} else if (tv_infotime.getParent() == null) {
					tv_infotime.setText(getTime(timeoffset));
					addView(tv_infotime);
				} else {
					tv_infotime.setText(getTime(timeoffset));
				}
			} else {
				if (tv_infotime != null) {
					removeView(tv_infotime);
				}
			}
			if (tv_content != null) {
				String content = msg.content;
				if (et != null) {
					tv_content.setText(et.getExpressionString(context,
							content, tv_content,
							"\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)", expressionWH,
							expressionWH));
				}
			}
			iv_head.setImageBitmap(vrl.getHead(msg.comeFrom, msg.serId));
			removeView(iv_again);
			cancelTT();
			if (msg.comeFrom.intValue() == 1) {
				LayoutParams lp;
				lp = new LayoutParams(vh * 150/1845,
						(vh * 150/1845));
				lp.rightMargin = vw * 20 / 1080;
				lp.leftMargin = vw * 40 / 1080;
				lp.addRule(RelativeLayout.BELOW, 1);
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				iv_head.setLayoutParams(lp);
				lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, 2);
				lp.addRule(RelativeLayout.BELOW, 1);
				lp.topMargin = vh * 20 / 1845;
				tv_content.setLayoutParams(lp);
				tv_content.setBackgroundResource(R.drawable.ichat_chatleftbg);
				iv_head.setOnClickListener(this);
			} else {
				LayoutParams lp;
				lp = new LayoutParams(vh * 150/1845,
						(vh * 150/1845));
				lp.rightMargin = vw * 40 / 1080;
				lp.leftMargin = vw * 20 / 1080;
				lp.addRule(RelativeLayout.BELOW, 1);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				iv_head.setLayoutParams(lp);
				lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.LEFT_OF, 2);
				lp.addRule(RelativeLayout.BELOW, 1);
				lp.topMargin = vh * 20 / 1845;
				tv_content.setLayoutParams(lp);
				tv_content.setBackgroundResource(R.drawable.ichat_chatrightbg);
				// Clears a listener left by an earlier left-side binding, so outgoing avatars do
				// not open the info view.
				iv_head.setOnClickListener(null);
				if (msg.state != null && msg.state.intValue() <= 0) {
					if (iv_again.getParent() == null) {
						if (Build.VERSION.SDK_INT >= 11) {
							// Clears any angle left from an earlier spin before the icon is shown
							// again.
							iv_again.setRotation(0);
						}
						if(msg.state.intValue() == -5){
							startTick();
							iv_again.setBackgroundResource(R.drawable.ichat_sending);
						} else {
							iv_again.setBackgroundResource(R.drawable.ichat_again);
						}
						addView(iv_again);

					}
				}
			}
			requestLayout();
		}
	}

}
