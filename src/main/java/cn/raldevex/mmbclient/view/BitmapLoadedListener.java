/*
 * Single-method callback that receives a loaded Bitmap through onBitmapLoaded.
 */
package cn.raldevex.mmbclient.view;

import android.graphics.Bitmap;

public abstract interface BitmapLoadedListener
{
  public abstract void onBitmapLoaded(Bitmap paramBitmap);
}
