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
import cn.raldevex.ichat.model.SingleGoodsAndOrderVO;

import hf.chat.data.PaintUtil;

import hz.dodo.ScreenLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class UIOrderVoice extends RelativeLayout implements View.OnClickListener, Handler.Callback {
	ImageView iv_head, iv_unread, iv_again;
	LinearLayout voiceLayout;
	RelativeLayout rl_voicebg;
	ImageView iv_voice;
	TextView tv_voicetime, tv_infotime;
	int viewWidth;
	int viewHeight;
	Context context;
	long offsetTime;
	VChatOnline chatOnline;
	DBChatMessages dbmsg;
	int position;

	int[] voiceAnim;
	int[] voiceAnim2;
	int animFrame = 0;
	// 7 = playing, 8 = stopped
	int curState;
	Timer timer;
	Handler handler;
	int minWidth, maxWidth;
	int minTime = 6, maxTime = 60;
	String path = "";

	SingleGoodsAndOrderVO orderVo;
	TimerTask task;

	public UIOrderVoice(Context context, VChatOnline chatOnline, int viewWidth, int viewHeight,
			DBChatMessages dbmsg, long offsetTime, int position) {
		super(context);
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.context = context;

		this.offsetTime = offsetTime;
		this.chatOnline = chatOnline;
		this.dbmsg = dbmsg;
		this.position = position;

		this.setWillNotCacheDrawing(false);

		timer = new Timer();
		handler = new Handler(this);

		minWidth = viewWidth / 6;
		maxWidth = viewWidth / 2;
		curState = 8;
		init(context, position);

		setPadding(0, 0, 0, viewHeight * 60 / 1845);
	}

	private String getTime(long offsetTime) {
		String timestr = "";
		try {
			long curTime = System.currentTimeMillis() + offsetTime;
			long msgtime = Long.parseLong(dbmsg.time);
			long spacetime = curTime - msgtime;
			if (spacetime < 86400000l) {
				Calendar ca = Calendar.getInstance();
				ca.setTime(new Date(msgtime));
				String shour = (ca.get(Calendar.HOUR_OF_DAY) < 10 ? "0"
						+ ca.get(Calendar.HOUR_OF_DAY) + ":" : ca
						.get(Calendar.HOUR_OF_DAY) + ":");
				String smin = (ca.get(Calendar.MINUTE) < 10 ? "0"
						+ ca.get(Calendar.MINUTE) : "" + ca.get(Calendar.MINUTE));
				timestr = shour + smin;
			} else if (spacetime < 172800000l) {
				timestr = "昨天";
			} else if (spacetime < 259200000l) {
				timestr = "前天";
			} else {
				Calendar ca = Calendar.getInstance();
				ca.setTime(new Date(msgtime));
				// Calendar.MONTH is zero-based
				timestr = ca.get(Calendar.YEAR) + "年"
						+ (ca.get(Calendar.MONTH) + 1) + "月"
						+ ca.get(Calendar.DATE) + "日";
			}

		} catch (Exception e) {
		}
		return timestr;
	}

	/* 初始化界面 */
	private void init(Context context, int position) {
		if (dbmsg == null)
			return;
		/* 播放语音动画资源 */
		voiceAnim = new int[3];
		voiceAnim[0] = R.drawable.ichat_voiceleftanim0;
		voiceAnim[1] = R.drawable.ichat_voiceleftanim1;
		voiceAnim[2] = R.drawable.ichat_voiceleftanim2;
		voiceAnim2 = new int[3];
		voiceAnim2[0] = R.drawable.ichat_voicerightanim0;
		voiceAnim2[1] = R.drawable.ichat_voicerightanim1;
		voiceAnim2[2] = R.drawable.ichat_voicerightanim2;

		path = dbmsg.file;

		RelativeLayout.LayoutParams rl_rl;

		/* 顶部日期 */
		if (position == 0) { // 第一个
			tv_infotime = new TextView(context);
			tv_infotime.setText(getTime(offsetTime));
			tv_infotime.setId(13);
			tv_infotime
					.setBackgroundResource(R.drawable.ichat_timebg);
			rl_rl = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rl_rl.bottomMargin = viewHeight * 60 / 1845;
			rl_rl.topMargin = viewHeight * 10 / 1845;
			rl_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv_infotime.setTextColor(Color.WHITE);
			tv_infotime.setLayoutParams(rl_rl);
			tv_infotime
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
			if (tv_infotime.getParent() == null)
				addView(tv_infotime);
		}

		/* 头像 */
		iv_head = new ImageView(context);
		iv_head.setId(14);
		rl_rl = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl_rl.width = viewWidth * 150 / 1080;
		rl_rl.height = viewWidth * 150 / 1080;
		rl_rl.rightMargin = viewWidth * 20 / 1080;
		rl_rl.leftMargin = viewWidth * 40 / 1080;
		rl_rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl_rl.addRule(RelativeLayout.BELOW, 13);
		iv_head.setLayoutParams(rl_rl);

		/* 语音背景 */
		rl_voicebg = new RelativeLayout(context);
		rl_rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		try {
			if (dbmsg.voiceTime != null) {
				int time = Integer.parseInt(dbmsg.voiceTime);
				if (time <= minTime) {
					rl_rl.width = minWidth;
				} else if (time >= maxTime) {
					rl_rl.width = maxWidth;
				} else {
					rl_rl.width = (maxWidth - minWidth) * (time - minTime)
							/ (maxTime - minTime) + minWidth;
				}
			}
		} catch (Exception e) {
		}
		rl_rl.addRule(RelativeLayout.RIGHT_OF, 14);
		rl_rl.addRule(RelativeLayout.BELOW, 13);
		rl_voicebg.setLayoutParams(rl_rl);
		rl_voicebg.setGravity(Gravity.CENTER_VERTICAL);
		rl_voicebg.setId(15);
		rl_voicebg.setBackgroundResource(R.drawable.ichat_voiceleftbg);
		rl_voicebg.setOnClickListener(this);

		/* 语音未读状态 */
		rl_rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		iv_unread = new ImageView(context);
		iv_unread.setBackgroundResource(R.drawable.ichat_voice_unread);
		rl_rl.addRule(RelativeLayout.BELOW, 13);
		rl_rl.addRule(RelativeLayout.RIGHT_OF, 15);
		rl_rl.leftMargin = viewWidth * 20 / 1080;
		iv_unread.setLayoutParams(rl_rl);

		LinearLayout.LayoutParams ll_ll = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		voiceLayout = new LinearLayout(context);
		ll_ll.width = rl_rl.width;
		voiceLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		voiceLayout.setOrientation(LinearLayout.HORIZONTAL);
		ll_ll.gravity = Gravity.CENTER_VERTICAL;
		voiceLayout.setLayoutParams(ll_ll);

		/* 播放语音图片 */
		ll_ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_ll.width = viewWidth * 45 / 1080;
		ll_ll.height = viewHeight * 45 / 1845;
		iv_voice = new ImageView(context);
		iv_voice.setLayoutParams(ll_ll);
		if (voiceLayout.getParent() == null)
			rl_voicebg.addView(voiceLayout);

		/* 语音时长 */
		ll_ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_voicetime = new TextView(context);
		tv_voicetime.setTextColor(Color.WHITE);
		int curtime = 0;
		try{
			curtime = dbmsg.voiceTime != null ? Integer.parseInt(dbmsg.voiceTime) : 0;
		}catch (Exception e) {
		}
		tv_voicetime.setText(curtime
				+ "\u2033");//参数表示秒
		tv_voicetime.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
		ll_ll.leftMargin = viewWidth * 10 / 1080;
		ll_ll.rightMargin = viewWidth * 10 / 1080;
		ll_ll.height = viewHeight * 80 / 1845;

		tv_voicetime.setLayoutParams(ll_ll);
		tv_voicetime.setGravity(Gravity.CENTER_VERTICAL);
		tv_voicetime.setTextColor(Color.BLACK);

		iv_head.setImageBitmap(chatOnline.getHead(dbmsg.comeFrom, dbmsg.serId));

		/* 重发按钮 */
		iv_again = new ImageView(context);
		rl_rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl_rl.addRule(RelativeLayout.LEFT_OF, 15);
		rl_rl.addRule(RelativeLayout.BELOW, 13);
		rl_rl.rightMargin = viewWidth * 10 / 1080;
		iv_again.setLayoutParams(rl_rl);
		iv_again.setBackgroundResource(R.drawable.ichat_again);
		iv_again.setOnClickListener(this);

		int state = dbmsg.comeFrom;
		if (state == 1) {
			if (iv_head.getParent() == null)
				addView(iv_head);
			if (rl_voicebg.getParent() == null)
				addView(rl_voicebg);
			if (iv_voice.getParent() == null)
				voiceLayout.addView(iv_voice);
			if (tv_voicetime.getParent() == null)
				voiceLayout.addView(tv_voicetime);
			if (dbmsg.readState != null && dbmsg.readState == 0)
				addView(iv_unread);

			if (chatOnline != null) {
				if (chatOnline.isPlaying(this, path)) {
					curState = 7;
				} else {
					curState = 8;
				}
				animFrame = voiceAnim.length - 1;
				iv_voice.setBackgroundResource(R.drawable.ichat_voiceleftanim2);
			}

			iv_head.setOnClickListener(this);

		} else {
			rl_rl = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rl_rl.width = viewWidth * 150 / 1080;
			rl_rl.height = viewWidth * 150 / 1080;
			rl_rl.rightMargin = viewWidth * 40 / 1080;
			rl_rl.leftMargin = viewWidth * 20 / 1080;
			rl_rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl_rl.addRule(RelativeLayout.BELOW, 13);
			iv_head.setLayoutParams(rl_rl);

			if (chatOnline != null) {
				if (chatOnline.isPlaying(this, path)) {
					curState = 7;
				} else {
					curState = 8;
				}
				animFrame = voiceAnim.length - 1;
				iv_voice.setBackgroundResource(R.drawable.ichat_voicerightanim2);
			}

			rl_rl = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			try {
				if (dbmsg.voiceTime != null) {
					int time = Integer.parseInt(dbmsg.voiceTime);
					if (time <= minTime) {
						rl_rl.width = minWidth;
					} else if (time >= maxTime) {
						rl_rl.width = maxWidth;
					} else {
						rl_rl.width = (maxWidth - minWidth) * (time - minTime)
								/ (maxTime - minTime) + minWidth;
					}
				}
			} catch (Exception e) {
			}
			rl_rl.addRule(RelativeLayout.LEFT_OF, 14);
			rl_rl.addRule(RelativeLayout.BELOW, 13);
			rl_voicebg.setLayoutParams(rl_rl);
			rl_voicebg.setGravity(Gravity.END);
			rl_voicebg.setBackgroundResource(R.drawable.ichat_voicerightbg);

			if (rl_voicebg.getParent() == null)
				addView(rl_voicebg);
			if (iv_head.getParent() == null)
				addView(iv_head);
			voiceLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
			if (tv_voicetime.getParent() == null)
				voiceLayout.addView(tv_voicetime);
			if (iv_voice.getParent() == null)
				voiceLayout.addView(iv_voice);

			// 正在发送或发送失败
			if (dbmsg.state != null && dbmsg.state <= 0) {
				if (iv_again.getParent() == null) {
					if (dbmsg.state == -5) {
						startTick();
						iv_again
								.setBackgroundResource(R.drawable.ichat_sending);
					} else
						iv_again.setBackgroundResource(R.drawable.ichat_again);
					addView(iv_again);
				}
			}
		}
	}

	void cancelTT() {
		try {
			ScreenLogger.debug("结束timer");
			if (tickTask != null) {
				tickTask.cancel();
				tickTask = null;
			}
			if (iv_again != null && Build.VERSION.SDK_INT >= 11) {
				iv_again.setRotation(0);
			}
		} catch (Exception e) {
			ScreenLogger.error("cancelTT()" + e.toString());
		}
	}

	public void clearData() {
		if (tv_infotime != null) {
			tv_infotime.setText(null);
		}
		if (tv_voicetime != null) {
			tv_voicetime.setText(null);
		}
		if (iv_head != null) {
			iv_head.setImageBitmap(null);
		}
		if (iv_voice != null) {
			iv_voice.setImageBitmap(null);
		}
		if (iv_again != null) {
			iv_again.setImageBitmap(null);
		}
		cancelTT();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4: // resend icon rotation tick
			if (iv_again != null) {
				iv_again.setRotation(curRotation);
			}
			break;
		case 5: // next voice animation frame
			if (dbmsg != null) {
				if (dbmsg.comeFrom == 1)
					iv_voice.setBackgroundResource(voiceAnim[animFrame]);
				else
					iv_voice.setBackgroundResource(voiceAnim2[animFrame]);
				animFrame++;
				if (animFrame >= voiceAnim.length)
					animFrame = 0;
			}
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == rl_voicebg) {
			if (chatOnline != null && dbmsg != null) {
				if (curState == 8) {
					chatOnline.startPlay(UIOrderVoice.this, path, dbmsg.id + "");
					chatOnline.setVoiceReadState(dbmsg);
				} else {
					chatOnline.stopPlay();
				}
			}
		} else if (v == iv_head) {
			if (chatOnline != null) {
				chatOnline.onChangeToServiceInfo(dbmsg);
			}
		} else if (v == iv_again) {
			if (chatOnline != null && dbmsg != null) {
				if (dbmsg.state != 1) {
					chatOnline.reSendMsg(dbmsg);
				}
			}
		}
	}

	int curRotation;
	Timer timer2;
	TimerTask tickTask;

	void startTick() {
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				cancelTT();
				tickTask = new TimerTask() {
					@Override
					public void run() {
						if (iv_again != null) {
							if (curRotation >= 360)
								curRotation = 0;
							if (handler != null)
								handler.sendEmptyMessage(4);
							curRotation += 30;
						}
					}
				};
				if (timer2 == null) {
					timer2 = new Timer(true);
				}
				timer2.schedule(tickTask, 0, 100);
			}
		} catch (Exception e) {
			ScreenLogger.error("startTick()" + e.toString());
		}
	}

	/** "0": 播放已结束, 其他: 播放中 */
	public void setLeftVoiceIcon(String state) {
		onPlayStateChanged("0".equals(state) ? 2 : 1);
	}

	public void onPlayStateChanged(int state) {
		switch (state) {
		case 1: // playing
			if (voiceAnim != null && iv_voice != null) {
				handler.sendEmptyMessage(5);
			}
			curState = 7;
			break;
		case 2: // playback finished
			animFrame = voiceAnim.length - 1;
			if (dbmsg.comeFrom == 1) {
				iv_voice.setBackgroundResource(voiceAnim[animFrame]);
			} else {
				iv_voice.setBackgroundResource(voiceAnim2[animFrame]);
			}
			curState = 8;
			break;
		case -1: // stopped
			curState = 8;
			break;
		}
	}

	@SuppressLint("NewApi")
	public void setData(Context context, DBChatMessages dbmsg, long offsetTime,
			int position) {
		if (dbmsg == null)
			return;
		this.dbmsg = dbmsg;
		path = this.dbmsg.file;

		cancelTT();

		/* 顶部日期 */
		if (position == 0) { // 第一个
			if (tv_infotime == null) {
				RelativeLayout.LayoutParams rl_rl = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				tv_infotime = new TextView(context);
				tv_infotime.setText(getTime(offsetTime));
				tv_infotime.setId(13);
				tv_infotime
						.setBackgroundResource(R.drawable.ichat_timebg);
				rl_rl.bottomMargin = viewHeight * 60 / 1845;
				rl_rl.topMargin = viewHeight * 10 / 1845;
				rl_rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tv_infotime.setTextColor(Color.WHITE);
				tv_infotime.setLayoutParams(rl_rl);
				tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						PaintUtil.fontS_36);
				if (tv_infotime.getParent() == null)
					addView(tv_infotime);
			} else {
				if (tv_infotime.getParent() == null) {
					tv_infotime.setText(getTime(offsetTime));
					addView(tv_infotime);
				} else {
					tv_infotime.setText(getTime(offsetTime));
				}
			}
		} else {
			if (tv_infotime != null)
				removeView(tv_infotime);
		}

		try {
			RelativeLayout.LayoutParams rl_rl;
			if (tv_voicetime != null) {
				int curtime =0;
				try {
					curtime =this.dbmsg.voiceTime != null ? Integer
							.parseInt(this.dbmsg.voiceTime) : 0;
				} catch (Exception e) {
					
				}
				tv_voicetime.setText(curtime
						+ "\u2033");
			}
			iv_head.setImageBitmap(chatOnline.getHead(this.dbmsg.comeFrom,
					this.dbmsg.serId));
			removeView(iv_again);
			removeView(iv_unread);
			if (this.dbmsg.comeFrom == 1) {
				rl_rl = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl_rl.width = viewWidth * 150 / 1080;
				rl_rl.height = viewWidth * 150 / 1080;
				rl_rl.rightMargin = viewWidth * 20 / 1080;
				rl_rl.leftMargin = viewWidth * 40 / 1080;
				rl_rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rl_rl.addRule(RelativeLayout.BELOW, 13);
				iv_head.setLayoutParams(rl_rl);

				rl_rl = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				try {
					if (this.dbmsg.voiceTime != null) {
						int time = Integer.parseInt(this.dbmsg.voiceTime);
						if (time <= minTime) {
							rl_rl.width = minWidth;
						} else if (time >= maxTime) {
							rl_rl.width = maxWidth;
						} else {
							rl_rl.width = (maxWidth - minWidth)
									* (time - minTime) / (maxTime - minTime)
									+ minWidth;
						}
					}
				} catch (Exception e) {
				}
				rl_rl.addRule(RelativeLayout.RIGHT_OF, 14);
				rl_rl.addRule(RelativeLayout.BELOW, 13);
				rl_voicebg.setLayoutParams(rl_rl);

				voiceLayout.removeAllViews();
				if (iv_voice.getParent() == null)
					voiceLayout.addView(iv_voice);
				if (tv_voicetime.getParent() == null)
					voiceLayout.addView(tv_voicetime);
				voiceLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
				if (chatOnline != null) {
					if (chatOnline.isPlaying(this, path)) {
						curState = 7;
					} else {
						curState = 8;
					}
					animFrame = voiceAnim.length - 1;
					iv_voice.setBackgroundResource(R.drawable.ichat_voiceleftanim2);
				}
				rl_voicebg.setBackgroundResource(R.drawable.ichat_voiceleftbg);

				iv_head.setOnClickListener(this);
				if (this.dbmsg.readState != null && this.dbmsg.readState == 0)
					addView(iv_unread);
			} else {
				rl_rl = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl_rl.width = viewWidth * 150 / 1080;
				rl_rl.height = viewWidth * 150 / 1080;
				rl_rl.rightMargin = viewWidth * 40 / 1080;
				rl_rl.leftMargin = viewWidth * 20 / 1080;
				rl_rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rl_rl.addRule(RelativeLayout.BELOW, 13);
				iv_head.setLayoutParams(rl_rl);

				rl_rl = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				try {
					if (this.dbmsg.voiceTime != null) {
						int time = Integer.parseInt(this.dbmsg.voiceTime);
						if (time <= minTime) {
							rl_rl.width = minWidth;
						} else if (time >= maxTime) {
							rl_rl.width = maxWidth;
						} else {
							rl_rl.width = (maxWidth - minWidth)
									* (time - minTime) / (maxTime - minTime)
									+ minWidth;
						}
					}
				} catch (Exception e) {
				}
				rl_rl.addRule(RelativeLayout.LEFT_OF, 14);
				rl_rl.addRule(RelativeLayout.BELOW, 13);
				rl_voicebg.setLayoutParams(rl_rl);
				rl_voicebg.setGravity(Gravity.END);

				voiceLayout.removeAllViews();
				if (tv_voicetime.getParent() == null)
					voiceLayout.addView(tv_voicetime);
				if (iv_voice.getParent() == null)
					voiceLayout.addView(iv_voice);
				voiceLayout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
				if (chatOnline != null) {
					if (chatOnline.isPlaying(this, path)) {
						curState = 7;
					} else {
						curState = 8;
					}
					animFrame = voiceAnim.length - 1;
					iv_voice.setBackgroundResource(R.drawable.ichat_voicerightanim2);
				}
				rl_voicebg.setBackgroundResource(R.drawable.ichat_voicerightbg);
				iv_head.setOnClickListener(null);
				// 正在发送或发送失败
				if (this.dbmsg.state != null && this.dbmsg.state <= 0) {
					if (iv_again.getParent() == null) {
						if (Build.VERSION.SDK_INT >= 11)
							iv_again.setRotation(0);
						if (this.dbmsg.state == -5) {
							startTick();
							iv_again
									.setBackgroundResource(R.drawable.ichat_sending);
						} else
							iv_again
									.setBackgroundResource(R.drawable.ichat_again);
						addView(iv_again);
					}
				}
			}
		} catch (Exception e) {
		}

	}
}
