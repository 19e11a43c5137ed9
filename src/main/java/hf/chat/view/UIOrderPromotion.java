/*
 * Renders one chat message that carries a product or order payload as a row: an optional time
 * label, an avatar, a bubble holding product images, name, price and promotion badges, and, for
 * messages whose comeFrom is not 1, a resend or sending icon. The constructor runs init, which
 * builds every child from msg; setData reuses the same instance for another message by rebuilding
 * the picture and badge rows and moving the avatar and bubble. A background Timer started by
 * startTick bumps curRotation and posts message 4 to the Handler, whose handleMessage rotates the
 * icon; cancelTT stops this on detach, in clearData and before each restart. Clicks are routed to
 * VChatOnline callbacks or open UIShowAt with an image URL.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.SingleGoodsAndOrderVO;

import hf.chat.UIShowAt;
import hf.chat.data.PaintUtil;

import hz.dodo.ImageLoader;
import hz.dodo.ScreenLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单营销
 */
@SuppressLint({"RtlHardcoded", "NewApi"})
public class UIOrderPromotion extends RelativeLayout implements
		Handler.Callback, OnClickListener
{
	Context context;
	VChatOnline chatOnline;

	Handler handler;
	// Every size is scaled from a 1080 by 1845 reference, e.g. with viewWidth 720 the avatar is
	// 720 * 150 / 1080 = 100 px square.
	int viewWidth, viewHeight;
	DBChatMessages msg;
	TextView tv_infotime, tv_description, tv_payment;
	ImageView iv_head;
	LinearLayout llinfo, llpicture, llhui;
	int[] ids;
	ImageView iv_picture;
	// Added to the device clock before it is compared with the message time in getTime.
	long offsetTime;
	// Zero means this row shows the time label (id 10) above avatar and bubble.
	int position;
	// The product payload of msg; init and setData return early when it is null.
	SingleGoodsAndOrderVO sgav;
	int leftpadding;

	ImageView iv_again;

	ImageLoader imageLoader;

	public UIOrderPromotion(Context context, VChatOnline chatOnline,
			int viewWidth, int viewHeight, DBChatMessages msg, long offsetTime,
			int position)
	{
		super(context);
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.context = context;
		this.msg = msg;
		this.offsetTime = offsetTime;
		this.position = position;
		this.chatOnline = chatOnline;

		imageLoader = ImageLoader.getInstance(context);
		leftpadding = viewWidth * 20 / 1080;
		init(context, position);
		// Assigned after init, so a tick started inside init finds handler null at first; the
		// timer task checks for null and just skips those posts.
		handler = new Handler(this);
		setPadding(0, 0, 0, viewHeight * 60 / 1845);
	}

	// Maps an activity code to a badge drawable: codes 1, 3, 4, 5 and 11 each pick their own
	// image, and any other code falls back to ichat_hui.
	private int getImgType(int type)
	{
		int resId = R.drawable.ichat_hui;
		switch (type)
		{
			case 1:
				resId = R.drawable.ichat_dabao;
				break;
			case 3:
				resId = R.drawable.ichat_zeng;
				break;
			case 5:
				resId = R.drawable.ichat_miao;
				break;
			case 4:
				resId = R.drawable.ichat_manjian;
				break;
			case 11:
				resId = R.drawable.ichat_yushou;
				break;
			default:
				resId = R.drawable.ichat_hui;
				break;
		}
		return resId;
	}

	// Picks a label from elapsed time, not calendar days: a message 23 hours old shows its clock
	// time even if it was sent before midnight.
	private String getTime(long offsetTime)
	{
		String showString = "";
		try
		{
			// msg.time must be epoch milliseconds in decimal; a null or unparsable value throws,
			// the empty catch swallows it and an empty label is shown.
			long tt = Long.parseLong(msg.time);
			long same = (System.currentTimeMillis() + offsetTime) - tt;
			// Under 24 hours, including a negative difference for a message stamped ahead of the
			// adjusted clock, shows zero-padded HH:mm, e.g. hour 9 and minute 5 give "09:05".
			if (same < 86400000l)
			{
				Calendar calendar = Calendar.getInstance();
				Date date = new Date(tt);
				calendar.setTime(date);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				showString = (hour < 10 ? "0" + hour + ":" : hour + ":")
						+ (minute < 10 ? "0" + minute : "" + minute);
			} else if (same < 86400000L * 2)
			{
				showString = "昨天";
			} else if (same < 86400000L * 3)
			{
				showString = "前天";
			} else
			{
				Calendar calendar = Calendar.getInstance();
				Date date = new Date(tt);
				calendar.setTime(date);
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based
				int month = calendar.get(Calendar.MONTH) + 1;
				int daty = calendar.get(Calendar.DATE);
				showString = year + "年" + month + "月" + daty + "日";
			}
		} catch (Exception e)
		{
		}
		return showString;
	}

	// Builds the whole row once. If msg or its payload is null nothing is added and iv_head stays
	// null, which setData later treats as the signal to run init again.
	@SuppressLint("NewApi")
	private void init(Context context, int position)
	{
		if (msg == null)
			return;
		if (msg.productJsonInfoVO == null)
		{
			return;
		}
		sgav = msg.productJsonInfoVO;
		RelativeLayout.LayoutParams lap;
		if (position == 0)
		{
			tv_infotime = new TextView(context);
			tv_infotime.setText(getTime(offsetTime));
			// Ids 10, 11 and 12 are the anchors for the RelativeLayout BELOW, RIGHT_OF and LEFT_OF
			// rules used below and again in setData.
			tv_infotime.setId(10);
			tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
			lap = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lap.bottomMargin = viewHeight * 60 / 1845;
			lap.topMargin = viewHeight * 10 / 1845;
			lap.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv_infotime.setTextColor(Color.WHITE);
			tv_infotime.setLayoutParams(lap);
			tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					PaintUtil.fontS_36);
			if (tv_infotime.getParent() == null)
				addView(tv_infotime);
		}

		iv_head = new ImageView(context);
		iv_head.setId(11);
		lap = new RelativeLayout.LayoutParams(viewWidth * 150 / 1080,
				viewWidth * 150 / 1080);
		// These first params place the avatar on the left; they are kept for comeFrom 1 and
		// replaced in the other branch.
		lap.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lap.addRule(RelativeLayout.BELOW, 10);
		lap.rightMargin = viewWidth * 20 / 1080;
		lap.leftMargin = viewWidth * 40 / 1080;
		iv_head.setLayoutParams(lap);

		llinfo = new LinearLayout(context);
		lap = new RelativeLayout.LayoutParams(viewWidth * 685 / 1080,
				viewHeight * 480 / 1845);
		lap.addRule(RelativeLayout.RIGHT_OF, 11);
		lap.addRule(RelativeLayout.BELOW, 10);
		llinfo.setLayoutParams(lap);
		llinfo.setId(12);
		llinfo.setOrientation(LinearLayout.VERTICAL);
		llinfo.setOnClickListener(this);

		iv_head.setImageBitmap(chatOnline.getHead(msg.comeFrom, msg.serId));
		iv_again = new ImageView(context);
		lap = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The icon sits just left of the bubble; it is only added in the branch where comeFrom is
		// not 1.
		lap.addRule(RelativeLayout.LEFT_OF, 12);
		lap.addRule(RelativeLayout.BELOW, 10);
		lap.rightMargin = viewWidth * 10 / 1080;
		iv_again.setLayoutParams(lap);
		iv_again.setTag("again");
		iv_again.setBackgroundResource(R.drawable.ichat_again);
		iv_again.setOnClickListener(this);
		// comeFrom 1 puts the avatar on the left with the bubble to its right and lets the avatar
		// open the service info; any other value mirrors the layout, with the bubble placed
		// LEFT_OF the avatar.
		if (msg.comeFrom == 1)
		{
			if (iv_head.getParent() == null)
				addView(iv_head);
			if (llinfo.getParent() == null)
				addView(llinfo);
			llinfo.setBackgroundResource(R.drawable.ichat_orderinfoleftbg);
			iv_head.setOnClickListener(this);
		} else
		{
			lap = new RelativeLayout.LayoutParams(viewWidth * 150 / 1080,
					viewWidth * 150 / 1080);
			lap.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lap.addRule(RelativeLayout.BELOW, 10);
			lap.rightMargin = viewWidth * 40 / 1080;
			lap.leftMargin = viewWidth * 20 / 1080;
			iv_head.setLayoutParams(lap);
			lap = new RelativeLayout.LayoutParams(viewWidth * 685 / 1080,
					viewHeight * 480 / 1845);
			lap.addRule(RelativeLayout.LEFT_OF, 11);
			lap.addRule(RelativeLayout.BELOW, 10);
			llinfo.setLayoutParams(lap);
			if (llinfo.getParent() == null)
				addView(llinfo);
			if (iv_head.getParent() == null)
				addView(iv_head);
			llinfo.setBackgroundResource(R.drawable.ichat_orderinforightbg);
			// A null or positive state shows no icon; state -5 shows the sending image and starts
			// the spin, any other zero or negative state shows the resend image.
			if (msg.state != null && msg.state <= 0)
			{
				if (iv_again.getParent() == null)
				{
					if (msg.state == -5)
					{
						startTick();
						iv_again.setBackgroundResource(R.drawable.ichat_sending);
					} else
					{
						iv_again.setBackgroundResource(R.drawable.ichat_again);
					}
					addView(iv_again);
				}
			}
		}

		// Picture row inside the bubble, one ImageView per cached image URL, each 200 by 222 on
		// the reference grid.
		llpicture = new LinearLayout(context);
		llpicture.setOrientation(LinearLayout.HORIZONTAL);
		llpicture.setGravity(Gravity.CENTER_VERTICAL);
		llpicture.setMinimumHeight(viewHeight * 350 / 1845);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				viewWidth * 200 / 1080, viewHeight * 222 / 1845);
		llp.leftMargin = viewWidth * 11 / 1080;
		llp.rightMargin = viewWidth * 11 / 1080;
		tv_description = new TextView(context);
		if (msg.cacheImgUrl.size() > 0)
		{
			for (int i = 0; i < msg.cacheImgUrl.size(); i++)
			{
				Drawable drawable = imageLoader.toDrawable(imageLoader.loadBitmap(msg.cacheImgUrl
						.get(i), Bitmap.Config.ARGB_8888, llp.width, llp.height));
				iv_picture = new ImageView(context);
				iv_picture.setLayoutParams(llp);
				// The URL is kept as the tag so onClick can pass it to UIShowAt.
				iv_picture.setTag(msg.cacheImgUrl.get(i));
				iv_picture.setOnClickListener(this);
				// A failed load shows the error image as content; a loaded bitmap is set as
				// background instead, using setBackground only from API 16 where it exists.
				if (drawable == null)
				{
					iv_picture.setImageResource(R.drawable.mmb_img_error);
				} else
				{
					if (Build.VERSION.SDK_INT < 16)
					{
						iv_picture.setBackgroundDrawable(drawable);
					} else
					{
						iv_picture.setBackground(drawable);
					}
				}
				if (iv_picture.getParent() == null)
					llpicture.addView(iv_picture);
			}
			// With fewer than three images the product name fills the rest of the row: one image
			// leaves 440 reference px, two leave 220; with three or more the name is not shown.
			if (msg.cacheImgUrl.size() < 3)
			{
				if (sgav.productName != null)
				{
					LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							viewHeight * 200 / 1845);
					lllp.gravity = Gravity.CENTER_VERTICAL;
					if (msg.cacheImgUrl.size() == 1)
					{
						lllp.width = viewWidth * 440 / 1080;
					} else if (msg.cacheImgUrl.size() == 2)
					{
						lllp.width = viewWidth * 220 / 1080;
					}
					tv_description.setLayoutParams(lllp);
					tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							PaintUtil.fontS_36);
					tv_description.setText(sgav.productName);
					tv_description.setTextColor(Color.BLACK);
					tv_description.setGravity(Gravity.CENTER_VERTICAL);
					if (tv_description.getParent() == null)
						llpicture.addView(tv_description);
				}
			}
			if (llpicture.getParent() == null)
				llinfo.addView(llpicture);
		} else
		{
			iv_picture = new ImageView(context);
			iv_picture.setLayoutParams(llp);
			iv_picture.setImageResource(R.drawable.mmb_img_error);
			if (iv_picture.getParent() == null)
				llpicture.addView(iv_picture);
			if (llpicture.getParent() == null)
				llinfo.addView(llpicture);

			if (sgav.productName != null)
			{
				LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
						viewWidth * 440 / 1080, viewHeight * 200 / 1845);
				lllp.gravity = Gravity.CENTER_VERTICAL;
				tv_description.setLayoutParams(lllp);
				tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						PaintUtil.fontS_36);
				tv_description.setText(sgav.productName);
				tv_description.setTextColor(Color.BLACK);
				tv_description.setGravity(Gravity.CENTER_VERTICAL);
				if (tv_description.getParent() == null)
					llpicture.addView(tv_description);
			}
		}

		// Payment row: a fixed label, the bold price prefixed with ¥, and the badge container
		// llhui that setData later empties and refills.
		LinearLayout llpayment = new LinearLayout(context);
		llpayment.setOrientation(LinearLayout.HORIZONTAL);
		llpayment.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lll = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				viewHeight * 130 / 1845);
		lll.leftMargin = viewWidth * 52 / 1080;
		TextView tv_paytext = new TextView(context);
		tv_paytext.setGravity(Gravity.CENTER_VERTICAL);
		tv_paytext.setText("实付款：");
		tv_paytext.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				PaintUtil.fontS_40);
		tv_paytext.setLayoutParams(lll);
		tv_paytext.setTextColor(Color.BLACK);
		if (tv_paytext.getParent() == null)
			llpayment.addView(tv_paytext);

		tv_payment = new TextView(context);
		lll = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				viewHeight * 80 / 1845);
		tv_payment.setGravity(Gravity.CENTER_VERTICAL);
		tv_payment.setText("¥" + sgav.productPrice);
		tv_payment.getPaint().setFakeBoldText(true);
		tv_payment.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				PaintUtil.fontS_40);
		tv_payment.setLayoutParams(lll);
		tv_payment.setTextColor(Color.BLACK);
		if (tv_payment.getParent() == null)
			llpayment.addView(tv_payment);

		lll = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lll.leftMargin = viewWidth * 30 / 1080;
		llhui = new LinearLayout(context);
		llhui.setLayoutParams(lll);
		llhui.setOrientation(LinearLayout.HORIZONTAL);
		llhui.setGravity(Gravity.CENTER_VERTICAL);
		if (llhui.getParent() == null)
			llpayment.addView(llhui);

		if (sgav.productActivity != null)
		{
			LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
					viewWidth * 60 / 1080, viewHeight * 60 / 1845);
			lllp.leftMargin = viewWidth * 20 / 1080;
			for (int i = 0; i < sgav.productActivity.size(); i++)
			{
				ImageView img_hui = new ImageView(context);
				// A null entry still adds an ImageView with no image, so it takes up one badge
				// slot of space.
				if (sgav.productActivity.get(i) != null)
				{
					img_hui.setImageResource(getImgType(sgav.productActivity
							.get(i)));
				}
				img_hui.setLayoutParams(lllp);
				if (img_hui.getParent() == null)
					llhui.addView(img_hui);
			}
		}
		if (llpayment.getParent() == null)
			llinfo.addView(llpayment);
	}

	// Stops the spin and puts the icon back upright. The Timer is cancelled too, and the next
	// startTick() creates a new one.
	void cancelTT()
	{
		try
		{
			ScreenLogger.debug("结束timer");
			if (timerTask != null)
			{
				timerTask.cancel();
				timerTask = null;
			}
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
			// Drops any rotation post already queued, so a late message cannot tilt the icon again
			// after it has been reset to 0.
			if (handler != null)
				handler.removeMessages(4);
			if (iv_again != null)
			{
				if (android.os.Build.VERSION.SDK_INT >= 11)
					iv_again.setRotation(0);
			}
		} catch (Exception e)
		{
			ScreenLogger.error("cancelTT()" + e.toString());
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Restarts the spin for a message still in the sending state, since onDetachedFromWindow
		// stopped it; the parent check ensures the icon is really in this row.
		if (msg != null && msg.state != null && msg.state == -5 && getVisibility() == VISIBLE
				&& iv_again != null && iv_again.getParent() == this)
			startTick();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Stops the timer before detaching so a background tick does not keep posting to a row
		// that is no longer shown.
		cancelTT();
		super.onDetachedFromWindow();
	}

	// Blanks texts and images and stops the spin but keeps every child view, so setData can reuse
	// them.
	public void clearData()
	{
		if (tv_infotime != null)
			tv_infotime.setText(null);
		if (tv_description != null)
			tv_description.setText(null);
		if (tv_payment != null)
		{
			tv_payment.setText(null);
		}
		if (iv_head != null)
			iv_head.setImageBitmap(null);
		if (iv_picture != null)
			iv_picture.setImageBitmap(null);
		if (iv_again != null)
			iv_again.setImageBitmap(null);
		cancelTT();
	}

	// Runs on the thread that created the handler and applies curRotation as read at handling
	// time, which may already include later increments. The only sender is the task from
	// startTick, which is scheduled only on API 11 and up, where setRotation exists.
	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 4 :
				if (iv_again != null)
				{
					iv_again.setRotation(curRotation);
				}
		}
		return true;
	}

	@Override
	public void onClick(View v)
	{
		// The avatar is checked first because it is also an ImageView and would otherwise fall
		// into the tag branch below.
		if (v == iv_head)
		{
			if (chatOnline != null)
			{
				chatOnline.onChangeToServiceInfo(this.msg);
			}
		} else if (v instanceof ImageView)
		{
			// Only the icon carries the tag "again"; a tap resends unless state is 1.
			if (v.getTag().equals("again"))
			{
				if (chatOnline != null && msg != null && msg.state != null && msg.state != 1)
				{
					chatOnline.reSendMsg(msg);
				}
			} else
			{
				// Any other clickable ImageView is a product picture, whose tag holds its URL,
				// passed as a string extra to UIShowAt after the input is dismissed.
				if (chatOnline != null)
					chatOnline.dismissInputKeepFocus();
				Intent intent = new Intent(context, UIShowAt.class);
				intent.putExtra("hf.chat.ACTION_UISHOW", "" + v.getTag());
				context.startActivity(intent);
			}
		} else if (v == llinfo)
		{
			if (chatOnline != null)
			{
				if (msg != null)
					chatOnline.onChangeToSkuInfo(msg.cType, msg.content);
			}
		}
	}

	// Rebinds a reused row to another message. A null payload returns before this.msg is replaced,
	// leaving the old message shown; if init had bailed earlier, a full init is run instead.
	@SuppressLint("NewApi")
	public void setData(Context context, DBChatMessages msg, long offsetTime,
			int position)
	{
		if (msg == null)
			return;
		RelativeLayout.LayoutParams lap;
		sgav = msg.productJsonInfoVO;
		if (sgav == null)
		{
			return;
		}
		this.msg = msg;
		if (iv_head == null)
		{
			this.offsetTime = offsetTime;
			init(context, position);
			return;
		}
		// Position 0 creates the time label or re-adds and refreshes it; other positions detach it
		// but keep the object for reuse.
		if (position == 0)
		{
			if (tv_infotime == null)
			{
				tv_infotime = new TextView(context);
				tv_infotime.setText(getTime(offsetTime));
				tv_infotime.setId(10);
				tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
				lap = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lap.bottomMargin = viewHeight * 60 / 1845;
				lap.topMargin = viewHeight * 10 / 1845;
				lap.addRule(RelativeLayout.CENTER_HORIZONTAL);
				tv_infotime.setTextColor(Color.WHITE);
				tv_infotime.setLayoutParams(lap);
				tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						PaintUtil.fontS_36);
				if (tv_infotime.getParent() == null)
					addView(tv_infotime);
			} else
			{
				if (tv_infotime.getParent() == null)
				{
					tv_infotime.setText(getTime(offsetTime));
					addView(tv_infotime);
				} else
				{
					tv_infotime.setText(getTime(offsetTime));
				}
			}
		} else
		{
			if (tv_infotime != null)
				removeView(tv_infotime);
		}

		if (llinfo != null)
		{
			// Clearing the row also detaches tv_description, so its getParent check below re-adds
			// it; with three or more images it stays detached.
			llpicture.removeAllViews();
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					viewWidth * 200 / 1080, viewHeight * 222 / 1845);
			llp.leftMargin = viewWidth * 11 / 1080;
			llp.rightMargin = viewWidth * 11 / 1080;
			if (msg.cacheImgUrl.size() > 0)
			{
				for (int i = 0; i < msg.cacheImgUrl.size(); i++)
				{

					Drawable drawable = imageLoader.toDrawable(imageLoader
							.loadBitmap(msg.cacheImgUrl.get(i), Bitmap.Config.ARGB_8888,
									llp.width, llp.height));
					iv_picture = new ImageView(context);
					iv_picture.setLayoutParams(llp);
					iv_picture.setTag(msg.cacheImgUrl.get(i));
					iv_picture.setOnClickListener(this);
					if (drawable == null)
					{
						iv_picture.setImageResource(R.drawable.mmb_img_error);
					} else
					{
						if (Build.VERSION.SDK_INT < 16)
						{
							iv_picture.setBackgroundDrawable(drawable);
						} else
						{
							iv_picture.setBackground(drawable);
						}
					}
					if (iv_picture.getParent() == null)
						llpicture.addView(iv_picture);
				}
				if (msg.cacheImgUrl.size() < 3)
				{
					if (sgav.productName != null)
					{
						LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								viewHeight * 200 / 1845);
						lllp.gravity = Gravity.CENTER_VERTICAL;
						if (msg.cacheImgUrl.size() == 1)
						{
							lllp.width = viewWidth * 440 / 1080;
						} else
						{
							if (msg.cacheImgUrl.size() == 2)
							{
								lllp.width = viewWidth * 220 / 1080;
							}
						}
						tv_description.setLayoutParams(lllp);
						tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								PaintUtil.fontS_36);
						tv_description.setText(sgav.productName);
						tv_description.setTextColor(Color.BLACK);
						tv_description.setGravity(Gravity.CENTER_VERTICAL);
						if (tv_description.getParent() == null)
							llpicture.addView(tv_description);
					}
				}
				if (llpicture.getParent() == null)
					llinfo.addView(llpicture);
			} else
			{
				iv_picture = new ImageView(context);
				iv_picture.setLayoutParams(llp);
				iv_picture.setImageResource(R.drawable.mmb_img_error);
				if (iv_picture.getParent() == null)
					llpicture.addView(iv_picture);
				if (llpicture.getParent() == null)
					llinfo.addView(llpicture);
				if (sgav.productName != null)
				{
					LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
							viewWidth * 440 / 1080, viewHeight * 200 / 1845);
					lllp.gravity = Gravity.CENTER_VERTICAL;
					tv_description.setLayoutParams(lllp);
					tv_description.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							PaintUtil.fontS_36);
					tv_description.setText(sgav.productName);
					tv_description.setTextColor(Color.BLACK);
					tv_description.setGravity(Gravity.CENTER_VERTICAL);
					if (tv_description.getParent() == null)
						llpicture.addView(tv_description);
				}
			}
		}

		// Price text is replaced while the text views of the payment row are kept.
		if (tv_payment != null)
		{
			tv_payment.setText("¥" + sgav.productPrice);
			tv_payment.getPaint().setFakeBoldText(true);
		}

		// Badges are rebuilt from scratch so a recycled row never keeps the previous message's
		// set.
		llhui.removeAllViews();
		if (sgav.productActivity != null)
		{
			LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
					viewWidth * 60 / 1080, viewHeight * 60 / 1845);
			lllp.leftMargin = viewWidth * 20 / 1080;
			for (int i = 0; i < sgav.productActivity.size(); i++)
			{
				ImageView img_hui = new ImageView(context);
				if (sgav.productActivity.get(i) != null)
				{
					img_hui.setImageResource(getImgType(sgav.productActivity
							.get(i)));
				}
				img_hui.setLayoutParams(lllp);
				if (img_hui.getParent() == null)
					llhui.addView(img_hui);
			}
		}

		iv_head.setImageBitmap(chatOnline.getHead(msg.comeFrom, msg.serId));
		// The icon is removed and the spin stopped first so a recycled row never keeps an old
		// sending state; the branches below add it back only when the new message needs it.
		removeView(iv_again);
		cancelTT();
		if (msg.comeFrom == 1)
		{
			lap = new RelativeLayout.LayoutParams(viewWidth * 150 / 1080,
					viewWidth * 150 / 1080);
			lap.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lap.addRule(RelativeLayout.BELOW, 10);
			lap.rightMargin = viewWidth * 20 / 1080;
			lap.leftMargin = viewWidth * 40 / 1080;
			iv_head.setLayoutParams(lap);

			lap = new RelativeLayout.LayoutParams(viewWidth * 685 / 1080,
					viewHeight * 480 / 1845);
			lap.addRule(RelativeLayout.RIGHT_OF, 11);
			lap.addRule(RelativeLayout.BELOW, 10);
			llinfo.setLayoutParams(lap);
			llinfo.setBackgroundResource(R.drawable.ichat_orderinfoleftbg);
			iv_head.setOnClickListener(this);
		} else
		{
			lap = new RelativeLayout.LayoutParams(viewWidth * 150 / 1080,
					viewWidth * 150 / 1080);
			lap.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lap.addRule(RelativeLayout.BELOW, 10);
			lap.rightMargin = viewWidth * 40 / 1080;
			lap.leftMargin = viewWidth * 20 / 1080;
			iv_head.setLayoutParams(lap);

			lap = new RelativeLayout.LayoutParams(viewWidth * 685 / 1080,
					viewHeight * 480 / 1845);
			lap.addRule(RelativeLayout.LEFT_OF, 11);
			lap.addRule(RelativeLayout.BELOW, 10);
			llinfo.setLayoutParams(lap);
			llinfo.setBackgroundResource(R.drawable.ichat_orderinforightbg);
			// Clears the listener left over from a comeFrom 1 message, so avatar taps open service
			// info only for comeFrom 1.
			iv_head.setOnClickListener(null);

			if (msg.state != null && msg.state <= 0)
			{
				if (iv_again.getParent() == null)
				{
					if (android.os.Build.VERSION.SDK_INT >= 11)
						iv_again.setRotation(0);
					if (msg.state == -5)
					{
						startTick();
						iv_again.setBackgroundResource(R.drawable.ichat_sending);
					} else
					{
						iv_again.setBackgroundResource(R.drawable.ichat_again);
					}
					addView(iv_again);
				}
			}
		}
	}

	// Created in startTick and nulled in cancelTT; a cancelled Timer cannot schedule again, which
	// is why a new one is made each time.
	TimerTask timerTask;
	Timer timer;
	// Volatile because the timer thread writes it and the handler thread reads it.
	volatile int curRotation;

	// Spins the sending icon from API 11 up; below that nothing is scheduled and the icon stays
	// still.
	void startTick()
	{
		try
		{
			if (android.os.Build.VERSION.SDK_INT >= 11)
			{
				// Cancelling first ensures only one task drives the rotation.
				cancelTT();
				timerTask = new TimerTask()
				{
					@Override
					public void run()
					{
						if (iv_again != null)
						{
							// Wraps before posting, so the field cycles 0, 30, ... 360 and back to
							// 0: about twelve 100 ms ticks, or 1.2 s, per turn.
							if (curRotation >= 360)
							{
								curRotation = 0;
							}
							if (handler != null)
							{
								handler.sendEmptyMessage(4);
							}
							curRotation += 30;
						}
					}
				};
				if (timer == null)
					timer = new Timer(true);
				// First tick runs at once, then every 100 ms until cancelTT.
				timer.schedule(timerTask, 0, 100);
			}
		} catch (Exception e)
		{
			ScreenLogger.error("startTick()" + e.toString());
		}
	}
}
