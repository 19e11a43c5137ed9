/*
 * Forwards a ready banner bitmap to the ChangeImgView's changeListener through onBitmapLoaded, and
 * does nothing when no listener is set.
 */
package cn.raldevex.mmbclient.view;

import android.graphics.Bitmap;

import cn.raldevex.mmbclient.adapter.BannerBitmapListener;

class ChangeImgBitmapListener
  implements BannerBitmapListener
{
  final ChangeImgView changeImgView;
  
  ChangeImgBitmapListener(ChangeImgView paramChangeImgView)
  {
    this.changeImgView = paramChangeImgView;
  }
  
  public void onBitmapReady(Bitmap paramBitmap)
  {
    if (this.changeImgView.changeListener != null) {
      this.changeImgView.changeListener.onBitmapLoaded(paramBitmap);
    }
  }
}
