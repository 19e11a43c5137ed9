/*
 * Builds a chat bubble that lists numbered suggested questions beside an avatar, with an optional
 * bottom row. init builds the column once; setData empties it and rebuilds the rows from a new
 * SomeQuestionVO, reusing the title view, the arrow drawable and the bottom view. Question rows
 * and the bottom row carry their item as tag, and onClick turns a tap on either into vai.sendText
 * with that item's type, link and title.
 */
package hf.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.MoreItemVO;
import cn.raldevex.ichat.model.SomeQuestionItemVO;
import cn.raldevex.ichat.model.SomeQuestionVO;

import hf.chat.data.PaintUtil;

import hz.dodo.util.StringUtil;

public class UISelfQuestion extends LinearLayout implements View.OnClickListener {
	VChatAI vai;
	private TextView tv_title;
	private TextView tv_bottom;
	Drawable drawable;

	private LinearLayout ll;
	ImageView iv_head;

	public UISelfQuestion(Context context, VChatAI vai, SomeQuestionVO info, long itemPadding) {
		super(context);
		// vai is assigned before init runs, because init reads it for sizes and for the avatar
		// bitmap.
		this.vai = vai;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setPadding(0, 0, 0, vai.getH(60));
		this.setBackgroundColor(getResources().getColor(R.color.grab_item_compact_view_color1));
		init(context, info, itemPadding);

	}

	/**
	 * Appends a separator and a clickable row reading which, a dot and the title: for example, 2
	 * and "Title" give "2.Title". draw2 is shown as a right-hand arrow, and the item becomes the
	 * tag that onClick reads. The method always returns null.
	 */
	private View getItem(Context context, int which, SomeQuestionItemVO item, LinearLayout ll, Drawable draw2) {
		ImageView iv_line = new ImageView(context);
		iv_line.setMinimumWidth(vai.getW(685));
		iv_line.setMinimumHeight(vai.getH(3));
		iv_line.setBackgroundColor(0xffeff1f3);
		ll.addView(iv_line);
		TextView tv = new TextView(context);
		tv.setMinimumWidth(vai.getW(685));
		tv.setMinimumHeight(vai.getH(135));
		tv.setPadding(0, 0, vai.getW(30), 0);
		tv.setTextColor(0xff000000);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
		tv.setText(which + "." + item.title);
		tv.setTag(item);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setCompoundDrawables(null, null, draw2, null);
		tv.setOnClickListener(this);
		ll.addView(tv);
		return null;
	}

	private void init(Context context, SomeQuestionVO info, long itemPadding) {
		iv_head = new ImageView(context);
		LinearLayout.LayoutParams lp_h = new LinearLayout.LayoutParams(vai.getH(150), vai.getH(150));
		lp_h.rightMargin = vai.getW(20);
		lp_h.leftMargin = vai.getW(40);
		iv_head.setLayoutParams(lp_h);
		iv_head.setImageBitmap(vai.getHead(1));
		addView(iv_head);

		LinearLayout.LayoutParams lp_0froot = new LinearLayout.LayoutParams(vai.getW(685),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The column is filled first and attached to this view as the last step of init.
		ll = new LinearLayout(context);
		ll.setBackgroundResource(R.drawable.ichat_chatleftbg);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(lp_0froot);
		tv_title = new TextView(context);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_42);
		tv_title.setTextColor(0xff000000);
		tv_title.setText(info.title);
		tv_title.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(vai.getW(685), vai.getH(150));
		lp_title.gravity = Gravity.CENTER_VERTICAL;
		tv_title.setLayoutParams(lp_title);
		ll.addView(tv_title);
		// Bounds come from the drawable's minimum size because setCompoundDrawables uses existing
		// bounds. Question rows are built only when the arrow loaded and StringUtil.isEmpty does
		// not report the list empty.
		drawable = getResources().getDrawable(R.drawable.ichat_arrow);
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			if (!StringUtil.isEmpty(info.someQuestions)) {
				SomeQuestionItemVO item = null;
				// Questions are numbered by position from 1, so a null entry is skipped but still
				// uses up its number: items A, null, B show as 1.A and 3.B.
				for (int i = 0; i < info.someQuestions.size(); i++) {
					item = info.someQuestions.get(i);
					if (item != null)
						getItem(context, i + 1, item, ll, drawable);
				}
			}
		}
		if (info.moreInfo != null) {
			ImageView iv_line_2 = new ImageView(context);
			iv_line_2.setMinimumWidth(vai.getW(685));
			iv_line_2.setMinimumHeight(vai.getH(3));
			iv_line_2.setBackgroundColor(0xffeff1f3);
			ll.addView(iv_line_2);
			tv_bottom = new TextView(context);
			tv_bottom.setMinimumWidth(vai.getW(685));
			tv_bottom.setMinimumHeight(vai.getH(135));
			tv_bottom.setPadding(0, 0, vai.getW(30), 0);
			tv_bottom.setTextColor(0xff000000);
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
			tv_bottom.setText(info.moreInfo.title);
			tv_bottom.setTag(info.moreInfo);
			tv_bottom.setGravity(Gravity.CENTER);
			// A blank link leaves the bottom row without an arrow or a listener, so taps on it do
			// nothing.
			if (!StringUtil.isEmpty(info.moreInfo.link)) {
				tv_bottom.setCompoundDrawables(null, null, drawable, null);
				tv_bottom.setOnClickListener(this);
			} else {

				tv_bottom.setCompoundDrawables(null, null, null, null);
				tv_bottom.setOnClickListener(null);

			}
			ll.addView(tv_bottom);
		}
		this.addView(ll);
	}

	/**
	 * Empties only the title and bottom texts; the question rows keep their text.
	 */
	public void clearData() {
		if (tv_title != null)
			tv_title.setText("");
		if (tv_bottom != null)
			tv_bottom.setText("");

	}

	@Override
	public void onClick(View v) {
		// Both branches send the tapped item's type, link and title with the current time.
		// tv_bottom carries a MoreItemVO, and every other listened TextView carries a
		// SomeQuestionItemVO.
		if (v instanceof TextView) {

			if (vai == null)
				return;
			if (v == tv_bottom) {
				MoreItemVO s = (MoreItemVO) v.getTag();

				vai.sendText(s.type, System.currentTimeMillis(), s.link, s.title, true);

			} else {
				SomeQuestionItemVO s = (SomeQuestionItemVO) v.getTag();

				vai.sendText(s.type, System.currentTimeMillis(), s.link, s.title, true);
			}

		}

	}

	/**
	 * Works only on a view already built by init: ll and tv_title must be non-null, or nothing is
	 * rebuilt. The arrow drawable loaded by init is reused here rather than reloaded.
	 */
	public void setData(Context context, SomeQuestionVO info, long itemPadding) {

		if (ll != null) {
			// removeAllViews detaches tv_title and tv_bottom, so they can be added back without
			// Android rejecting a view that already has a parent.
			ll.removeAllViews();
			if (tv_title != null) {
				tv_title.setText(info.title);
				ll.addView(tv_title);
				if (drawable != null) {
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					if (!StringUtil.isEmpty(info.someQuestions)) {
						SomeQuestionItemVO item = null;
						for (int i = 0; i < info.someQuestions.size(); i++) {
							item = info.someQuestions.get(i);
							if (item != null)
								getItem(context, i + 1, item, ll, drawable);
						}
					}
				}
				if (info.moreInfo != null) {
					ImageView iv_line_2 = new ImageView(context);
					iv_line_2.setMinimumWidth(vai.getW(685));
					iv_line_2.setMinimumHeight(vai.getH(3));
					iv_line_2.setBackgroundColor(0xffeff1f3);
					ll.addView(iv_line_2);
					// A reused tv_bottom takes its text, tag, arrow and listener from the new
					// moreInfo.
					if (tv_bottom != null) {
						tv_bottom.setText(info.moreInfo.title);
						tv_bottom.setTag(info.moreInfo);
						if (!StringUtil.isEmpty(info.moreInfo.link)) {
							tv_bottom.setCompoundDrawables(null, null, drawable, null);
							tv_bottom.setOnClickListener(this);
						} else {
							tv_bottom.setCompoundDrawables(null, null, null, null);
							tv_bottom.setOnClickListener(null);
						}
						ll.addView(tv_bottom);
					} else {
						tv_bottom = new TextView(context);
						tv_bottom.setMinimumWidth(vai.getW(685));
						tv_bottom.setMinimumHeight(vai.getH(135));
						tv_bottom.setPadding(vai.getW(30), 0, vai.getW(30), 0);
						tv_bottom.setTextColor(0xff000000);
						tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_40);
						tv_bottom.setText(info.moreInfo.title);
						tv_bottom.setTag(info.moreInfo);
						tv_bottom.setGravity(Gravity.CENTER);
						if (!StringUtil.isEmpty(info.moreInfo.link)) {
							tv_bottom.setCompoundDrawables(null, null, drawable, null);
							tv_bottom.setOnClickListener(this);
						} else {
							tv_bottom.setCompoundDrawables(null, null, null, null);
							tv_bottom.setOnClickListener(null);

						}
						ll.addView(tv_bottom);
					}
				}

			}
		}
	}

}
