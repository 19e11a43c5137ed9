/*
 * A settings row with a left label, a content text, a right arrow and a bottom split line,
 * inflated into this RelativeLayout. init, run by every constructor, sizes the row and its parts
 * with ClientUtils scaling, sets both texts to the normal size and loads the arrow icon through
 * BitmapResourceCache. The setters then change the texts, the arrow icon and size, the label width
 * and the line's visibility.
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

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

public class SettingItemView extends RelativeLayout {

	private TextView leftTextView;
	private TextView contentTextView;
	private ImageView arrowImage;
	private Context context;
	/**
	 * Kept from init so that setArrowSize edits the same params object the arrow uses.
	 */
	private RelativeLayout.LayoutParams arrowLayoutParams;
	private View splitLine;

	public SettingItemView(Context context) {
		super(context);
		init(context);
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		mLayoutInflater.inflate(R.layout.account_aset_set_item, this);

		// Row height is scaled from 150, with left padding scaled from 40; the label adds its own
		// margin scaled from 5.
		findViewById(R.id.rl_setting_item_container).getLayoutParams().height = ClientUtils
				.scaleHeight(150);
		findViewById(R.id.rl_setting_item_container).setPadding(ClientUtils.scaleWidth(40), 0, 0, 0);

		leftTextView = (TextView) findViewById(R.id.tv_setting_item_left);
		leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalSize);

		contentTextView = (TextView) findViewById(R.id.tv_setting_item_content);
		contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalSize);

		((RelativeLayout.LayoutParams) leftTextView.getLayoutParams()).leftMargin = ClientUtils
				.scaleWidth(5);

		RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) contentTextView
				.getLayoutParams();
		contentParam.leftMargin = ClientUtils.scaleWidth(25);
		contentParam.rightMargin = ClientUtils.scaleWidth(25);

		arrowImage = (ImageView) findViewById(R.id.iv_setting_item_right);
		BitmapResourceCache.setImageResource(this.context, R.drawable.icon_right, arrowImage);
		arrowLayoutParams = (RelativeLayout.LayoutParams) arrowImage.getLayoutParams();
		arrowLayoutParams.width = ClientUtils.scaleWidth(40);
		arrowLayoutParams.height = ClientUtils.scaleWidthRatio(40, 40);
		arrowLayoutParams.rightMargin = ClientUtils.scaleWidth(30);

		splitLine = findViewById(R.id.item_split_line);
		((RelativeLayout.LayoutParams) splitLine.getLayoutParams()).height = ClientUtils
				.scaleHeight(3);

	}

	public void setArrowResource(int resId) {
		BitmapResourceCache.setImageResource(context, resId, arrowImage);
	}

	/**
	 * Sizes are raw pixels, written into the arrow's stored params; they take effect at the
	 * arrow's next layout pass.
	 */
	public void setArrowSize(int arrowWidth, int arrowHeight) {
		arrowLayoutParams.width = arrowWidth;
		arrowLayoutParams.height = arrowHeight;
	}

	public String getContentText() {
		return contentTextView.getText().toString();
	}

	public TextView getContentTextView() {
		return contentTextView;
	}

	public void setContentText(String content) {
		// Also forces the content view visible, so it shows even if it was hidden before.
		contentTextView.setVisibility(View.VISIBLE);
		contentTextView.setText(content);
	}

	public void setLeftTextView(CharSequence leftContent) {
		leftTextView.setText(leftContent);
	}

	/**
	 * width is in pixels and goes into the label's existing params.
	 */
	public void setLeftTextWidth(int width) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftTextView
				.getLayoutParams();
		layoutParams.width = width;
	}

	/**
	 * false uses GONE, so the line takes no space.
	 */
	public void setSplitLineViewState(boolean visibility) {
		if (visibility) {
			splitLine.setVisibility(View.VISIBLE);
		} else {
			splitLine.setVisibility(View.GONE);
		}
	}

}
