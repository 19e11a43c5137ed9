/*
 * Image-load callback for NoResult2ChatView. A failure puts the rounded default image on the
 * view's imageView, and a success crops the bitmap to a circle and shows it.
 */
package cn.raldevex.mmbclient.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.ichat.view.ToCircle;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class NoResultImageCallback implements ImageLoadListener2 {
    final NoResult2ChatView noResultView;

    NoResultImageCallback(NoResult2ChatView noresult2chatview) {
        noResultView = noresult2chatview;
    }

    @Override
    public void getImageFailed(ImageView imageview, String s) {
        ImageDefaults.setRoundedDefault(noResultView.context, noResultView.imageView);
    }

    @Override
    public void setCurrentBitmap(ImageView imageview, String s, Bitmap bitmap) {
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        // The bitmap is applied only when the view's tag still equals the loaded URL, so a view
        // whose tag changed since the request keeps its current image. A null tag returns early,
        // after the scale type is already set.
        if (imageview.getTag() == null) {
            return;
        }
        if (s != null && imageview.getTag().equals(s)) {
            bitmap = ToCircle.toRoundBitmap(bitmap, ClientUtils.scaleWidth(90), ClientUtils.scaleWidthRatio(90, 90));
            if (bitmap != null) {
                imageview.setImageBitmap(bitmap);
            }
        }
    }
}
