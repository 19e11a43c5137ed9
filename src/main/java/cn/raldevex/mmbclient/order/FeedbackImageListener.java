package cn.raldevex.mmbclient.order;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.image.ImageLoadListener;

class FeedbackImageListener implements ImageLoadListener {
	
	final FeedbackFragment page;
	
	FeedbackImageListener(FeedbackFragment page) {
		this.page = page;
	}

	@Override
	public void onLoadSuccess(ImageView view, String url,
			Bitmap bitmap) {
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);  
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		// The width becomes AppState.screenWidth and the height keeps the bitmap's proportion. For
		// example, a 1080x390 bitmap at width 720 gives height 260, computed in float and then
		// truncated.
		int imageWidth = AppState.screenWidth;
		view.getLayoutParams().width = imageWidth;
		view.getLayoutParams().height = (int) ((((float) bitmapHeight) * imageWidth) / bitmapWidth);	
	}

	@Override
	public void onLoadFailed(ImageView view, String url) {
		// A failed load hides the image instead of leaving an empty area.
		view.setVisibility(View.GONE);
	}
}
