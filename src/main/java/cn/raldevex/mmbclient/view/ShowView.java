/*
 * A label-and-value row that inflates a left label, a content text and a bottom split line, sets
 * both texts to the normal size, then sizes them with ClientUtils scaling. Setters change the two
 * texts and whether the line shows.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;

public class ShowView extends LinearLayout {

	private TextView leftText;
	private TextView contentText;
	private Context context;
	private View bottomLine;

	public ShowView(Context context) {
		super(context);
		init(context);
	}

	public ShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void initViews() {
		// The static inflate is called through this; it attaches the layout under this view, so
		// the lookups below find its children.
		this.inflate(this.context, R.layout.view_show, this);

		leftText = (TextView) this.findViewById(R.id.tv_show_left);
		leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalSize);

		contentText = (TextView) this.findViewById(R.id.tv_show_content);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalSize);

		bottomLine = this.findViewById(R.id.item_split_line);

	}

	private void init(Context context) {
		this.context = context;
		// initViews must run before setupLayout, which reads the fields it fills.
		initViews();
		setupLayout();

	}

	private void setupLayout() {
		int vPadding = 0;
		findViewById(R.id.rl_show_container).getLayoutParams().height = ClientUtils
				.scaleHeight(150);
		findViewById(R.id.rl_show_container).setPadding(ClientUtils.scaleWidth(40), vPadding, 0, vPadding);

		RelativeLayout.LayoutParams leftTextParams = (RelativeLayout.LayoutParams) leftText
				.getLayoutParams();
		// The label has a fixed width scaled from 200, and the row a height scaled from 150 with
		// no vertical padding.
		leftTextParams.width = ClientUtils.scaleWidth(200);
		leftTextParams.leftMargin = ClientUtils.scaleWidth(5);

		RelativeLayout.LayoutParams contentTextParams = (RelativeLayout.LayoutParams) contentText
				.getLayoutParams();
		contentTextParams.leftMargin = ClientUtils.scaleWidth(5);

		RelativeLayout.LayoutParams bottomLineParams = (RelativeLayout.LayoutParams) bottomLine
				.getLayoutParams();
		bottomLineParams.height = ClientUtils.scaleHeight(3);
	}

	public void setBottomLineVisibility(boolean visibility) {
		if (visibility) {
			bottomLine.setVisibility(View.VISIBLE);
		} else {
			// GONE hides the line and also drops its space.
			bottomLine.setVisibility(View.GONE);
		}
	}

	public void setContentText(String content) {
		contentText.setText(content);
	}

	public void setLeftText(String leftStr) {
		leftText.setText(leftStr);
	}

}
