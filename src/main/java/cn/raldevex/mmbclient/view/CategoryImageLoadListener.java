/*
 * Handles the result of loading a CategoryHeadView's top image. On failure it shows the image
 * centered without scaling and calls onStop on the head view's topImageListener if one is set. On
 * success it fits the bitmap into the view and resizes the view to the head view's imageWidth,
 * keeping the bitmap's aspect ratio.
 */
package cn.raldevex.mmbclient.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.ImageLoadCallback;

class CategoryImageLoadListener
  implements ImageLoadCallback
{
  final CategoryHeadView headView;
  
  CategoryImageLoadListener(CategoryHeadView paramCategoryHeadView)
  {
    this.headView = paramCategoryHeadView;
  }
  
  public void onLoadFailed(ImageView paramImageView, String paramString)
  {
    this.headView.topImage.setVisibility(0);
    this.headView.topImage.setScaleType(ImageView.ScaleType.CENTER);
    if (this.headView.topImageListener != null) {
      this.headView.topImageListener.onStop();
    }
  }
  
  public void onLoadSucceeded(ImageView paramImageView, String paramString, Bitmap paramBitmap)
  {
    paramImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    this.headView.topImage.setVisibility(0);
    int width = paramBitmap.getWidth();
    int height = paramBitmap.getHeight();
    int i = this.headView.imageWidth;
    paramImageView.getLayoutParams().width = i;
    // Height follows the bitmap's aspect ratio: a 400x300 bitmap with imageWidth 720 gives 300 *
    // 720 / 400 = 540.
    paramImageView.getLayoutParams().height = ((int)((float)height * i / width));
  }
}
