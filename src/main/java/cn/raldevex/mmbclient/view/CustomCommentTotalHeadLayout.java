/*
 * A comment summary header that inflates a score text and a rating bar, gives the score the large
 * pixel text size and sets equal scaled margins of 50 above and below it.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;

public class CustomCommentTotalHeadLayout extends LinearLayout {
	/**
	 * Public so that callers set the score and rating directly; the class has no setters for them.
	 */
	public TextView scoreView;
	public RatingBar ratingBar;

	public CustomCommentTotalHeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomCommentTotalHeadLayout(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Each constructor calls this once. It is public, and every call inflates and attaches the
	 * layout again.
	 */
	public void initView(Context context) {
		LayoutInflater i = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = i.inflate(R.layout.custom_comment_head_layout,
				CustomCommentTotalHeadLayout.this);
		scoreView = (TextView) v.findViewById(R.id.tv_score);
		ratingBar = (RatingBar) v.findViewById(R.id.ratingbar);
		
		scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.largeTextSize);
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) scoreView.getLayoutParams();
		lp.topMargin = ClientUtils.scaleWidth(50);
		lp.bottomMargin = ClientUtils.scaleWidth(50);

	}

}
