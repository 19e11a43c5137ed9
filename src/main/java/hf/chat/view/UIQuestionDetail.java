/*
 * Builds a horizontal row with an avatar from vai.getHead(1), followed by a vertical bubble whose
 * children setData rebuilds from a QuestionDetailVO. Sizes go through vai.getW and vai.getH rather
 * than being used as raw pixels. The arrow drawable is loaded and given bounds once in the
 * constructor, then reused on every related-question line. Each of those lines keeps its item as
 * its view tag, which onClick reads back.
 */
package hf.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.QuestionDetailItemVO;
import cn.raldevex.ichat.model.QuestionDetailVO;

import hf.chat.data.PaintUtil;

import hz.dodo.ImageLoader;
import hz.dodo.util.StringUtil;

/**
 * Chat bubble with the answer to one question: title, picture, description and the related
 * questions. Tapping a related question sends it back through vai.sendText.
 */
public class UIQuestionDetail extends LinearLayout implements View.OnClickListener {
	VChatAI vai;
	LinearLayout ll;
	ImageView iv_head;
	Drawable drawable;

	public UIQuestionDetail(Context context, VChatAI vai, QuestionDetailVO vo) {
		super(context);
		this.vai = vai;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setPadding(0, 0, 0, vai.getH(60));
		this.setBackgroundColor(getResources().getColor(R.color.grab_item_compact_view_color1));
		iv_head = new ImageView(context);
		LinearLayout.LayoutParams lp_h = new LinearLayout.LayoutParams(vai.getH(150), vai.getH(150));
		lp_h.rightMargin = vai.getW(20);
		lp_h.leftMargin = vai.getW(40);
		iv_head.setLayoutParams(lp_h);
		iv_head.setImageBitmap(vai.getHead(1));
		addView(iv_head);
		ll = new LinearLayout(context);
		ll.setBackgroundResource(R.drawable.ichat_chatleftbg);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(vai.getW(685), LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(ll);
		// setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
		// fixed here to its minimum size.
		drawable = getResources().getDrawable(R.drawable.ichat_arrow);
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		setData(context, vo);
	}

	/**
	 * Every text row gets the bubble's full width as its minimum, a scaled minimum height, right
	 * padding, black text and a size in raw pixels.
	 */
	private TextView newText(Context context, String text, int size, int minH) {
		TextView tv = new TextView(context);
		tv.setMinimumWidth(vai.getW(685));
		tv.setMinimumHeight(vai.getH(minH));
		tv.setPadding(0, 0, vai.getW(30), 0);
		tv.setTextColor(0xff000000);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setText(text);
		return tv;
	}

	/** Rebuilds the bubble from vo. */
	public void setData(Context context, QuestionDetailVO vo) {
		// Clearing first lets setData be called again on the same row without stacking views; a
		// null vo leaves the bubble empty.
		ll.removeAllViews();
		if (vo == null) {
			return;
		}
		ll.addView(newText(context, vo.title, PaintUtil.fontS_42, 150));
		// The picture is added only when ImageLoader returns a bitmap; adjustViewBounds with the
		// max width keeps its aspect within the bubble.
		if (!StringUtil.isEmpty(vo.img)) {
			Bitmap bm = ImageLoader.getInstance(context).getBitmap(vo.img, vai.getW(685), 0);
			if (bm != null) {
				ImageView iv = new ImageView(context);
				iv.setAdjustViewBounds(true);
				iv.setMaxWidth(vai.getW(685));
				iv.setImageBitmap(bm);
				ll.addView(iv);
			}
		}
		if (!StringUtil.isEmpty(vo.describe)) {
			ll.addView(newText(context, vo.describe, PaintUtil.fontS_40, 100));
		}
		if (!StringUtil.isEmpty(vo.qds)) {
			for (int i = 0; i < vo.qds.size(); i++) {
				QuestionDetailItemVO item = vo.qds.get(i);
				// Null items are skipped but i still counts them, so the numbers can have gaps,
				// e.g. items [a, null, b] show as 1.a and 3.b.
				if (item == null)
					continue;
				// Each related question is preceded by a 3-unit divider, including the first,
				// which separates the list from the text above it.
				ImageView iv_line = new ImageView(context);
				iv_line.setMinimumWidth(vai.getW(685));
				iv_line.setMinimumHeight(vai.getH(3));
				iv_line.setBackgroundColor(0xffeff1f3);
				ll.addView(iv_line);
				TextView tv = newText(context, (i + 1) + "." + item.title, PaintUtil.fontS_40, 135);
				// The tag carries the item, so onClick can send its type, link and title without a
				// lookup.
				tv.setTag(item);
				tv.setCompoundDrawables(null, null, drawable, null);
				tv.setOnClickListener(this);
				ll.addView(tv);
			}
		}
	}

	/**
	 * Empties the bubble but keeps the avatar; setData can fill it again.
	 */
	public void clearData() {
		ll.removeAllViews();
	}

	@Override
	public void onClick(View v) {
		// The instanceof check also rejects untagged views and null tags.
		if (vai != null && v.getTag() instanceof QuestionDetailItemVO) {
			QuestionDetailItemVO s = (QuestionDetailItemVO) v.getTag();
			vai.sendText(s.type, System.currentTimeMillis(), s.link, s.title, true);
		}
	}
}
