package cn.raldevex.mmbclient.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

/**
 * ButtonTextCallback.java 
 * The implementation of image load callback for the buttons in sub menu.
 */
class ButtonTextCallback implements ImageLoadListener2 {

	final CustomButtonLayout layout;
	final ActivityItemView itemView;
	
	/**
	 * Default constructor
	 * @param layout The target button layout.
	 * @param itemView The item view instance for the button layout.
	 */
	ButtonTextCallback(CustomButtonLayout layout, ActivityItemView itemView) {
		this.layout = layout;
		this.itemView = itemView;
	}
	
	@Override
	public void getImageFailed(ImageView imageView, String imagePath) {
		// On failure the text view becomes a 150 by 150 white-text tile whose text is the string
		// stored in its tag.
		itemView.getIv().setVisibility(View.GONE);
		itemView.getTv().setBackgroundResource(R.drawable.hint_toast_bg);
		itemView.getTv().setVisibility(View.VISIBLE);
		itemView.getTv().setTextColor(Color.WHITE);
		itemView.getTv().setHeight(ClientUtils.scaleWidth(150));
		itemView.getTv().setWidth(ClientUtils.scaleWidth(150));
		// The tag must hold a String, or this cast throws.
		itemView.getTv().setText((String)itemView.getTv().getTag());
	}

	@Override
	public void setCurrentBitmap(ImageView imageView, String imagePath,
			Bitmap bitmap) {
		// Scale type goes on the view passed in, while visibility changes go to the item view's
		// icon and label.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		itemView.getIv().setVisibility(View.VISIBLE);
		itemView.getTv().setVisibility(View.GONE);
	}

}
