/*
 * Notified after a freshly downloaded bitmap is shown, with its view and URL.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageLoadedListener
{
    void onLoaded(ImageView parent, ImageView child, String url, Bitmap bitmap);
}
