package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.util.ClientUtils;

/**
 * The grey gap a column page puts under its header when it has no tab row.
 */
public class ColumnListGapLineView extends LinearLayout {

	public ColumnListGapLineView(Context context) {
		super(context);
		setBackgroundColor(Color.parseColor("#FFEEEEEE"));
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleHeight(20)));
	}
}
