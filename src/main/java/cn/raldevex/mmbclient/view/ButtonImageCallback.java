package cn.raldevex.mmbclient.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;
import cn.raldevex.mmbclient.model.FloatMenuListVO;

/**
 * ButtonImageCallback.java 
 * The implementation of image load callback for the menu buttons in sub menu.
 */
class ButtonImageCallback implements ImageLoadListener2 {

	final CustomButtonLayout layout;
	final FloatMenuListVO item;
	
	/**
	 * Default constructor
	 * @param layout The target button layout.
	 * @param item The menu item to display.
	 */
	ButtonImageCallback(CustomButtonLayout layout, FloatMenuListVO item) {
		this.layout = layout;
		this.item = item;
	}
	
	@Override
	public void getImageFailed(ImageView imageView, String imagePath) {
		// Without an icon the button becomes a 150 by 150 text tile with the item name in white.
		imageView.setVisibility(View.GONE);
		layout.textView.setBackgroundResource(R.drawable.hint_toast_bg);
		layout.textView.setHeight(ClientUtils.scaleWidth(150));
		layout.textView.setWidth(ClientUtils.scaleWidth(150));
		layout.textView.setVisibility(View.VISIBLE);
		layout.textView.setTextColor(Color.WHITE);
		layout.textView.setText(item.getName());
	}

	@Override
	public void setCurrentBitmap(ImageView imageView, String imagePath,
			Bitmap bitmap) {
		// Works on layout.imageView rather than the view passed in, and sets no bitmap here.
		layout.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.imageView.setVisibility(View.VISIBLE);
		layout.textView.setVisibility(View.GONE);
	}
}
