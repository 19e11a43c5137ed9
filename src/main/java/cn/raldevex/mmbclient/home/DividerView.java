/*
 * Adds a single full-width strip whose colour and height depend on the style code. Codes 305 and
 * 639 give grey strips 12 and 15 units high, 370 gives a white 12-unit strip, 306 a zero-height
 * strip and 654 a transparent 30-unit gap.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.Template307VO;

public class DividerView extends LinearLayout {

	private Context context;
	private int style;
	private Template307VO data;

	public DividerView(Context context, Template307VO data, int style) {
		super(context);
		this.context = context;
		this.style = style;
		this.data = data;
		addDividers();
	}

	private void addDividers() {

		// The checks are separate ifs on distinct values, so at most one strip is added, and any
		// other style leaves the layout empty.
		if (style == 305) {
			View divider = new View(context);
			divider.setBackgroundColor(0xffeeeeee);
			addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(12)));
		}
		if (style == 370) {
			View divider = new View(context);
			divider.setBackgroundColor(Color.WHITE);
			addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(12)));
		}

		// A height of 0 still adds the view, but it takes no vertical space.
		if (style == 306) {
			View divider = new View(context);
			divider.setBackgroundColor(0xffeeeeee);
			addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(0)));
		}

		if (style == 639) {
			View divider = new View(context);
			divider.setBackgroundColor(0xffeeeeee);
			addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(15)));
		}
		if(style == 654){
			View divider = new View(context);
			divider.setBackgroundColor(Color.TRANSPARENT);
			addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(30)));
		}
	}

}
