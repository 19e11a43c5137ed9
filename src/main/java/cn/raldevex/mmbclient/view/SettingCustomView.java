/*
 * A settings row that inflates a label, a right-hand arrow and a split line. It styles the label,
 * turns click handling off on the row and arrow, and sizes the parts with ClientUtils scaling.
 * Callers fill in the row through the getters.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

public class SettingCustomView extends LinearLayout {
	private ImageView ivMore;
	private View splitLine;
	private RelativeLayout container;
	private TextView text;

	public SettingCustomView(Context context) {
		super(context);
		init(context);
	}

	public SettingCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// findViews must run first, because setupClick and setupLayout use the fields it fills.
		findViews(context);
		setupClick(context);
		setupLayout(context);
	}

	private void setupLayout(Context context) {
		// Replaces the container's params outright; the WRAP_CONTENT passed in is overwritten by a
		// height scaled from 150.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.height = ClientUtils.scaleHeight(150);
		container.setLayoutParams(params);

		RelativeLayout.LayoutParams ivRightLayoutParams = (RelativeLayout.LayoutParams) ivMore
				.getLayoutParams();
		ivRightLayoutParams.width = ClientUtils.scaleWidth(40);
		ivRightLayoutParams.height = ClientUtils.scaleWidthRatio(40, 40);
		ivRightLayoutParams.rightMargin = ClientUtils.scaleWidth(30);

		// The split line is one raw pixel high, not scaled like the other sizes.
		splitLine.getLayoutParams().height = 1;

		setPadding(ClientUtils.scaleWidth(30), 0, 0, 0);
	}

	private void findViews(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns this layout itself, so the cast holds and the
		// lookups search this row.
		LinearLayout v = (LinearLayout) mInflater.inflate(R.layout.custom_view_setting, this, true);
		ivMore = (ImageView) v.findViewById(R.id.iv_setting_custom_more);
		text = (TextView) v.findViewById(R.id.tv_setting_custom_text);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalSize);
		text.setTextColor(context.getResources().getColor(R.color.gray_color_font));
		splitLine = v.findViewById(R.id.item_split_line);
		container = (RelativeLayout) v.findViewById(R.id.rl_setting_item_container);
	}

	private void setupClick(Context context) {
		// The row and arrow are made non-clickable and the arrow disabled, so neither carries a
		// click handler; the arrow only shows the icon set below.
		setClickable(false);
		setOnClickListener(null);
		ivMore.setOnClickListener(null);
		ivMore.setEnabled(false);
		BitmapResourceCache.setImageResource(getContext(), R.drawable.icon_right, ivMore);
	}

	public ImageView getIvMore() {
		return ivMore;
	}

	public View getSplitLine() {
		return splitLine;
	}

	public TextView getText() {
		return text;
	}

}
