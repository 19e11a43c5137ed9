/*
 * Icon-and-caption item inflated from XML. init sets the caption size and an 80-based image size.
 * The attribute constructor applies a title taken from index 0 of the showensure styleable.
 * setImageSize lets callers override the image size afterwards.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.touchscreenandroidclient.R;

public class CustomPicText2Layout extends LinearLayout {

	public ImageView iv;

	public TextView tv;

	private BitmapResourceCache loader = null;

	/**
	 * Height comes first in the parameter list. The params are changed in place, so the new size
	 * applies on the next layout pass.
	 */
	public void setImageSize(int height, int width) {
		LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) iv
				.getLayoutParams();
		lparams.height = height;
		lparams.width = width;
	}

	public void init(Context context) {
		loader = BitmapResourceCache.getInstance(context);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = mInflater.inflate(
				R.layout.inflater_picandtext2_layout, this);
		iv = (ImageView) view.findViewById(R.id.picAndText2_img);
		tv = (TextView) view.findViewById(R.id.picAndText2_title);

		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.captionTextSize);
		LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) iv
				.getLayoutParams();
		lparams.width = ClientUtils.scaleWidth(80);
		// scaleWidthRatio with 80/80 ties the image height to the scaled width.
		lparams.height = ClientUtils.scaleWidthRatio(80, 80);

	}

	public CustomPicText2Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.showensure);
		// 标题
		String title = ta.getString(0);

		if (title != null) {
			tv.setText(title);

		}
		// The TypedArray is released once the title has been read.
		ta.recycle();
	}

	public CustomPicText2Layout(Context context) {
		super(context);
		init(context);
	}

	public ImageView getIv() {
		return iv;
	}

	public TextView getTv() {
		return tv;
	}

	public void setBottomMargin(int bottomMargin) {
	}
}
