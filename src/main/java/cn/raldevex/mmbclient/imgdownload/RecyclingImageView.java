/*
 * An ImageView subclass with the constructors used for creation in code and for inflation from
 * layout XML.
 */
package cn.raldevex.mmbclient.imgdownload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示下载图片的ImageView
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
