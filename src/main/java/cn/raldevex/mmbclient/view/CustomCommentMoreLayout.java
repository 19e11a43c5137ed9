/*
 * A "more comments" row with a hint line, a count line and a divider, all sized in scaled pixels
 * when the row is built. setData rewrites the count text and colours only the number.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;

public class CustomCommentMoreLayout extends RelativeLayout {
	public TextView hintView;
	public TextView countView;
	public View divider;

	public CustomCommentMoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomCommentMoreLayout(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater i = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = i.inflate(R.layout.custom_more_comment_layout,
				CustomCommentMoreLayout.this);
		divider = v.findViewById(R.id.divider);
		hintView = (TextView) v.findViewById(R.id.tv);
		countView = (TextView)v.findViewById(R.id.tv2);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) countView.getLayoutParams();
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) divider.getLayoutParams();
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalTextSize);
		countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalTextSize);
		lp2.rightMargin = ClientUtils.scaleWidth(50);
		
		lp.leftMargin = ClientUtils.scaleWidth(50);
		lp.rightMargin = ClientUtils.scaleWidth(80);
		lp.topMargin = ClientUtils.scaleWidth(50);
		lp.bottomMargin = ClientUtils.scaleWidth(50);
		// The hint's height is set to the rounded measured width of the two-character text 已有, not
		// to a scaled constant.
		lp.height = (int) (ClientUtils.measureTextWidth(hintView, "已有") + 0.5f);
		
		// The divider is a scaled 3-unit line indented 50 on the left and 80 on the right, the
		// same horizontal margins as the hint.
		lp3.rightMargin = ClientUtils.scaleWidth(80);
		lp3.leftMargin = ClientUtils.scaleWidth(50);
		lp3.height = ClientUtils.scaleHeight(3);
	}
	
	// 评论数高亮显示
	public void setData(int count){
		// For count 12 the text is 已有12人评论, which has seven characters, so the range passed is 2
		// to 7 - 3 = 4. Index 2 is where the digits start and 4 is where they end, because the
		// prefix always has two characters and the suffix three, so the range follows the number's
		// length.
		String value = "已有"+count+"人评论";
		countView.
		setText(DisplayTextUtils.applyColor(value, 2, value.length()-3,Color.parseColor("#eb6100")));
	}

}
