/*
 * Builds a relative layout with one centred, clickable TextView, sized from vw and vh, that shows
 * msg.content. setData keeps the last non-null message, so a null msg leaves the old text in
 * place. clearData blanks the text but keeps the message, and any tap goes to vrl.reBind().
 */
package hf.chat.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;

import hf.chat.data.PaintUtil;

/**
 * Chat row for the connection-failure entry (cType "-1000"): a centred tip, and a tap on it
 * connects again.
 */
public class UIReBind extends RelativeLayout implements View.OnClickListener {

	DBChatMessages msg;
	int vh, vw;
	VChatOnline vrl;
	public TextView tv_middle;

	public UIReBind(Context context, VChatOnline vrl, int vw, int vh, DBChatMessages msg, long timespan, int index) {
		super(context);
		this.vw = vw;
		this.vh = vh;
		this.vrl = vrl;
		RelativeLayout.LayoutParams lp_middle = new RelativeLayout.LayoutParams(-2, -2);
		lp_middle.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Sizes scale from a 1080×1845 reference: a 1920-high screen gives a top margin of 19200 /
		// 1845 = 10 px, and a 720-wide one a max width of 440 px.
		lp_middle.topMargin = vh * 10 / 1845;
		tv_middle = new TextView(context);
		tv_middle.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_36);
		tv_middle.setGravity(Gravity.CENTER);
		tv_middle.setTextColor(0xff535353);
		tv_middle.setBackgroundResource(R.drawable.ichat_systeminfobg);
		tv_middle.setMaxWidth(vw * 660 / 1080);
		tv_middle.setLayoutParams(lp_middle);
		tv_middle.setOnClickListener(this);
		addView(tv_middle);
		setPadding(0, 0, 0, vh * 60 / 1845);
		setData(context, msg, timespan, index);
	}

	public void setData(Context context, DBChatMessages msg, long timespan, int index) {
		if (msg != null) {
			this.msg = msg;
			tv_middle.setText(msg.content);
		}
	}

	public void clearData() {
		tv_middle.setText(null);
	}

	@Override
	public void onClick(View v) {
		// Does nothing when built with a null vrl.
		if (vrl != null) {
			vrl.reBind();
		}
	}
}
