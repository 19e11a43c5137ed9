/*
 * Settings-style row inflated from XML. It exposes public references to the icon, arrow, badge,
 * title, value, subtitle, indicator and divider, so callers can fill or hide them directly. init
 * applies colors, text sizes, a default icon background and scaled margins. Only the icon, title
 * and value get sizes or margins here; the other views keep their XML layout.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.touchscreenandroidclient.R;

public class CustomRelativeItemLayout extends RelativeLayout {

	// 说明本页设置的图片
	public ImageView icon;
	public ImageView arrow;
	public ImageView badge;
	// 说明本页设置的标题
	public TextView title;
	// 说明本页设置的内容
	public TextView value;
	// 副标题, 选中标记和分隔线 (goods detail tabs)
	public TextView subTitleText;
	public View indicator;
	public View divider;

	public CustomRelativeItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomRelativeItemLayout(Context context) {
		super(context);
		init(context);
	}

	// 初始化
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = mInflater.inflate(
				R.layout.inflater_relative_item_layout, this);
		icon = (ImageView) view.findViewById(R.id.r_item_icon);
		arrow = (ImageView) view.findViewById(R.id.r_item_arrow);
		badge = (ImageView) view.findViewById(R.id.r_item_badge);
		title = (TextView) view.findViewById(R.id.r_item_title);
		value = (TextView) view.findViewById(R.id.r_item_value);
		subTitleText = (TextView) view.findViewById(R.id.r_item_subtitle);
		indicator = view.findViewById(R.id.r_item_indicator);
		divider = view.findViewById(R.id.r_item_divider);
		// The colors and text sizes set in code override those in the layout XML.
		title.setTextColor(context.getResources().getColor(R.color.gray_black));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.itemTitleTextSize);

		BitmapResourceCache.setBackgroundResource(context,
				R.drawable.default_icon, (View) icon);
		// These casts require all three views to be direct children of a RelativeLayout.
		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon
				.getLayoutParams();
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title
				.getLayoutParams();
		RelativeLayout.LayoutParams valueParams = (RelativeLayout.LayoutParams) value
				.getLayoutParams();
		value.setTextColor(context.getResources()
				.getColor(R.color.mmb_title_bg_normal));
		value.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);
		valueParams.rightMargin = ClientUtils.scaleWidth(10);
		// Square icon: the width is scaled 34 and the height comes from scaleWidthRatio(34, 34),
		// so it follows the width.
		iconParams.height = ClientUtils.scaleWidthRatio(34, 34);
		iconParams.width = ClientUtils.scaleWidth(34);
		iconParams.rightMargin = ClientUtils.scaleWidth(50);
		titleParams.leftMargin = ClientUtils.scaleWidth(50);

		// Reassigning the edited params requests a new layout. The title and value params are only
		// edited in place.
		icon.setLayoutParams(iconParams);
	}

}
