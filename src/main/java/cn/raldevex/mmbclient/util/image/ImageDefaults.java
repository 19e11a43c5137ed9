/*
 * Puts fallback images on views and does nothing when the context or view is null: either a white
 * background with the default_bg resource from BitmapResourceCache, or a transparent background
 * with default_user cropped to a circle by ToCircle.toRoundBitmap at widths scaled through
 * ClientUtils.
 */
package cn.raldevex.mmbclient.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import cn.raldevex.ichat.view.ToCircle;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;

/**
 * Provides methods that set default placeholder images on image views.
 */
public class ImageDefaults {

    public static void setEmptyPlaceholder(Context ctx, ImageView target)
    {
        if (ctx == null || target == null)
            return;

        target.setBackgroundColor(Color.parseColor("#ffffff"));
        BitmapResourceCache.setImageResource(ctx, R.drawable.default_bg, target);
    }

    public static void setRoundedDefault(Context ctx, ImageView target)
    {
        if (ctx == null || target == null)
            return;
        target.setBackgroundColor(Color.parseColor("#00000000"));
        Bitmap bitmap = null;
        BitmapResourceCache cache = BitmapResourceCache.getInstance(ctx);
        if (cache != null) {
            bitmap = cache.getBitmap(R.drawable.default_user);
            if (bitmap != null) {
                // The view keeps its previous image when the resource or the round copy is null.
                Bitmap dst = ToCircle.toRoundBitmap(bitmap, ClientUtils.scaleWidth(90), ClientUtils.scaleWidthRatio(90, 90));
                if (dst != null)
                    target.setImageBitmap(dst);
            }
        }
    }
}
