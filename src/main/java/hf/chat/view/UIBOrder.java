/*
 * Renders one chat row for an order-style message as a vertical LinearLayout. Construction calls
 * init, which adds a time header only when index is 0. It then adds a horizontal row holding an
 * avatar image and a bubble, questionLayout, with a title, a divider and an info line. setData
 * later rebuilds that bubble from a SomeQuestionVO: the title, one divider plus one arrow row per
 * question item, and an optional bottom line. It relies on tv_title, questionLayout and drawable,
 * which init creates, so setData only fills the bubble after construction. clearData blanks the
 * title and bottom text but leaves every view attached.
 */
package hf.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.SomeQuestionItemVO;
import cn.raldevex.ichat.model.SomeQuestionVO;

import hf.chat.data.PaintUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 上行订单
 */
public class UIBOrder extends LinearLayout implements View.OnClickListener {

	/**
	 * Every size in this view goes through chatOnline.getW/getH, and the avatar bitmap comes from
	 * chatOnline.getHead. The constructor assigns it before init runs.
	 */
	VChatOnline chatOnline;
	private TextView tv_title;
	private TextView tv_info;
	private TextView tv_infotime;
	private TextView tv_bottom;
	private LinearLayout questionLayout;

	ImageView iv_head;

	/**
	 * The arrow image is loaded once in init with its bounds set, then reused by setData for every
	 * question row.
	 */
	Drawable drawable;

	public UIBOrder(Context context, VChatOnline chatOnline,
			DBChatMessages obj, long lasestChatAvoidFlurryTime, int index) {
		super(context);

		this.chatOnline = chatOnline;

		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(getResources().getColor(R.color.grab_item_compact_view_color1));
		this.setGravity(Gravity.CENTER);
		// The bottom padding is scaled through getH, like every other size here, so rows keep
		// their spacing at any screen size.
		this.setPadding(0, 0, 0, chatOnline.getH(60));

		init(context, obj, lasestChatAvoidFlurryTime, index);
	}

	/**
	 * Appends two views to mainLayout for each item: a thin divider, then a tappable text row. The
	 * row is tagged with the item so onClick can read it back from the view. Callers must set the
	 * drawable's bounds first, because setCompoundDrawables draws with whatever bounds the
	 * drawable already has.
	 */
	private View getItem(Context context, SomeQuestionItemVO vo,
			LinearLayout mainLayout, Drawable drawable) {
		ImageView img = new ImageView(context);
		img.setMinimumWidth(chatOnline.getW(685));
		img.setMinimumHeight(chatOnline.getH(3));
		// Packs an opaque ARGB colour into one int: alpha 255 in the top byte, then red, green and
		// blue.
		img.setBackgroundColor((255 << 24) | (239 << 16) | (241 << 8) | 243);
		mainLayout.addView(img);

		TextView text = new TextView(context);
		text.setMinimumWidth(chatOnline.getW(685));
		text.setMinimumHeight(chatOnline.getH(90));
		text.setPadding(chatOnline.getW(30),0,chatOnline.getW(30),0);
		text.setTextColor(Color.BLACK);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
		text.setText(vo.title);
		text.setTag(vo);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setCompoundDrawables(null, null, drawable, null);
		text.setOnClickListener(this);
		mainLayout.addView(text);
		return null;
	}

	/**
	 * 获取时间
	 * 
	 * @param lasestChatAvoidFlurryTime
	 *            和服务器时间差
	 * @param dbChatMessages
	 *            当前消息体
	 */
	private String getTime(long lasestChatAvoidFlurryTime,
			DBChatMessages dbChatMessages) {
		// Stays empty unless the parse below succeeds, so a bad timestamp yields a blank label
		// instead of an exception.
		String dateStr = "";
		try {
			// A null or non-numeric time throws here. The empty catch swallows it and the method
			// returns "".
			long itemtime = Long.parseLong(dbChatMessages.time);
			// Adding the offset shifts the local clock to the other side's clock, so ftime is the
			// message age in milliseconds.
			long fcurrent = System.currentTimeMillis()
					+ lasestChatAvoidFlurryTime;
			long ftime = (fcurrent - itemtime);
			// Buckets by elapsed milliseconds, not by calendar day. For example, an age of 30
			// hours (108000000) lands in the second bucket. A negative age, from a time ahead of
			// the adjusted clock, also lands in this first bucket.
			if (ftime < 86400000)// 当天
			{
				Calendar day = Calendar.getInstance();
				day.setTime(new Date(itemtime));
				// Zero-pads both fields: hour 7 becomes "07:" and minute 5 becomes "05", giving
				// "07:05".
				String hourOfDay = day.get(Calendar.HOUR_OF_DAY) < 10 ? "0"
						+ day.get(Calendar.HOUR_OF_DAY) + ":" : day
						.get(Calendar.HOUR_OF_DAY) + "" + ":";
				String minute = day.get(Calendar.MINUTE) < 10 ? "0"
						+ day.get(Calendar.MINUTE) : day.get(Calendar.MINUTE)
						+ "";
				dateStr = hourOfDay + minute;
			} else if (ftime >= 86400000 && ftime < 172800000)// 昨天
			{
				dateStr = "\u6628\u5929";
			} else if (ftime >= 172800000 && ftime < 259200000)// 前天
			{
				dateStr = "\u524d\u5929";
			} else {
				// Ages of 259200000 ms (72 hours) or more show year, month and day joined by fixed
				// characters. Calendar.MONTH counts from 0, so March (2) prints as 3.
				Calendar day = Calendar.getInstance();
				day.setTime(new Date(itemtime));
				dateStr = day.get(Calendar.YEAR) + "\u5e74" + (day.get(Calendar.MONTH) + 1)
						+ "\u6708" + day.get(Calendar.DAY_OF_MONTH) + "\u65e5";
			}
		} catch (Exception e) {
		}
		return dateStr;
	}

	private void init(Context context, DBChatMessages obj,
			long lasestChatAvoidFlurryTime, int index) {
		RelativeLayout.LayoutParams paramTime = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Only the first row of a group gets the time header, so consecutive messages don't repeat
		// it.
		if (index == 0) {
			tv_infotime = new TextView(context);
			tv_infotime.setText(getTime(lasestChatAvoidFlurryTime, obj));
			tv_infotime.setId(1);
			tv_infotime.setBackgroundResource(R.drawable.ichat_timebg);
			paramTime.bottomMargin = chatOnline.getH(60);
			paramTime.topMargin = chatOnline.getH(10);
			paramTime.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv_infotime.setTextColor(Color.WHITE);
			tv_infotime.setLayoutParams(paramTime);
			tv_infotime.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					PaintUtil.fontS_36);

			// A freshly built view has no parent, so this guard only matters if the header were
			// ever reused.
			if (tv_infotime.getParent() == null) {
				this.addView(tv_infotime);
			}
		}

		LinearLayout llm = new LinearLayout(context);
		llm.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(llm);

		iv_head = new ImageView(context);
		LayoutParams layoutParams = new LayoutParams(chatOnline.getH(150),
				chatOnline.getH(150));
		layoutParams.rightMargin = chatOnline.getW(20);
		layoutParams.leftMargin = chatOnline.getW(40);
		iv_head.setLayoutParams(layoutParams);
		// The avatar is picked by the message's comeFrom and serId.
		iv_head.setImageBitmap(chatOnline.getHead(obj.comeFrom, obj.serId));
		llm.addView(iv_head);

		// The bubble's children are built here but fully replaced by setData, which calls
		// removeAllViews.
		questionLayout = new LinearLayout(context);
		questionLayout
				.setBackgroundResource(R.drawable.ichat_chatleftbg);
		questionLayout.setOrientation(LinearLayout.VERTICAL);
		
		tv_title = new TextView(context);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_42);
		tv_title.setTextColor(Color.BLACK);
		tv_title.setGravity(Gravity.CENTER_VERTICAL);
		android.widget.LinearLayout.LayoutParams layout = new android.widget.LinearLayout.LayoutParams(
				chatOnline.getW(685), chatOnline.getH(150));
		layout.gravity = Gravity.CENTER_VERTICAL;
		tv_title.setLayoutParams(layout);
		tv_title.setPadding(chatOnline.getW(20),0,0,0);
		questionLayout.addView(tv_title);

		// If this returns null, setData later skips every question row and shows only the title
		// and bottom text.
		drawable = this.getResources().getDrawable(
				R.drawable.ichat_arrow);

		if (drawable != null) {
			// setCompoundDrawables uses the drawable's existing bounds, so they are set here to
			// its own minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
		}

		ImageView img = new ImageView(context);
		img.setMinimumWidth(chatOnline.getW(685));
		img.setMinimumHeight(chatOnline.getH(3));
		img.setBackgroundColor((255 << 24) | (239 << 16) | (241 << 8) | 243);
		questionLayout.addView(img);

		tv_info = new TextView(context);
		tv_info.setMinimumWidth(chatOnline.getW(685));
		tv_info.setMinimumHeight(chatOnline.getH(90));
		tv_info.setPadding(chatOnline.getW(30),0,chatOnline.getW(30),0);
		tv_info.setTextColor(Color.BLACK);
		tv_info.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
		tv_info.setText("\u6536\u8d27\u4eba\uff1a/n\u6536\u8d27\u5730\u5740\uff1a");
		tv_info.setGravity(Gravity.CENTER_VERTICAL);
		questionLayout.addView(tv_info);
		llm.addView(questionLayout);
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		// Only text is cleared. The views stay attached and are refilled by the next setData.
		if (tv_title != null) {
			tv_title.setText(null);
		}

		if (tv_bottom != null) {
			tv_bottom.setText(null);
		}
	}

	@Override
	public void onClick(View view) {
		if (view instanceof TextView) {
			if (chatOnline != null) {
			}
		}
	}

	public void setData(Context context, SomeQuestionVO obj,
			long lasestChatAvoidFlurryTime) {

		if (questionLayout != null) {
			// This drops everything init added, including the divider and tv_info. Only tv_title
			// is put back.
			questionLayout.removeAllViews();

			if (tv_title != null) {
				tv_title.setText(obj.title);
				questionLayout.addView(tv_title);

				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());

					// Rows are appended in list order, and null entries are skipped without
					// leaving a gap.
					if (obj.someQuestions != null) {
						for (int i = 0; i < obj.someQuestions.size(); i++) {
							SomeQuestionItemVO item = obj.someQuestions.get(i);
							if (item != null) {
								getItem(context, item, questionLayout, drawable);
							}
						}
					}
				}

				// moreInfo is optional. When it is null, no bottom text is shown. tv_bottom is made
				// once and re-added here, because removeAllViews detached it.
				if (obj.moreInfo != null) {
					if (tv_bottom == null) {
						tv_bottom = new TextView(context);
						tv_bottom.setMinimumWidth(chatOnline.getW(685));
						tv_bottom.setMinimumHeight(chatOnline.getH(135));
						tv_bottom.setPadding(0, 0, chatOnline.getW(30), 0);
						tv_bottom.setTextColor(Color.BLACK);
						tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
						tv_bottom.setGravity(Gravity.CENTER);
					}
					tv_bottom.setText(obj.moreInfo.title);
					tv_bottom.setTag(obj.moreInfo);
					questionLayout.addView(tv_bottom);
				}
			}
		}
	}

}
