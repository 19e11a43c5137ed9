/*
 * Sizes an ImageView to keep the aspect ratio of an image size the caller supplies, and tells an
 * optional listener whether the bitmap or drawable just set is null. The caller sets imageWidth
 * and imageHeight before layout. Until imageWidth is non-zero, normal ImageView measurement
 * applies. onMeasure uses the parent's measure modes to choose sizing led by width or by height.
 */
package cn.raldevex.mmbclient.lib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.util.ClientUtils;

public class ScaleImageView extends ImageView {
    
    /**
     * Natural image size, supplied through the setters. While imageWidth is zero, custom measuring
     * is off.
     */
    private int imageHeight;
    private int imageWidth;
    private Bitmap image;
    private ImageChangeListener imageChangeListener;
    /**
     * Recomputed on every onMeasure: true when the parent constrains width, false when only height
     * is constrained.
     */
    private boolean exactWidth = false;
    public ScaleImageView(Context context) {
        super(context);
        initScaleType();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    private void initScaleType() {
        // CENTER performs no scaling, so only the measured view size follows the ratio, not the
        // drawn image.
        setScaleType(ScaleType.CENTER);
    }

    public ImageChangeListener getImageChangeListener() {
        return imageChangeListener;
    }
    public int getImageWidth() {
        return imageWidth;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            // Parent has told us how big to be. So be it.
            exactWidth = true;
        } else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            // Parent has told us how big to be. So be it.
            exactWidth = false;
        } else {
            // Reached only when both modes are UNSPECIFIED, which leaves no size to scale from.
            throw new IllegalStateException("width or height needs to be set to match_parent or a specific dimension");
        }
        if (imageWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (exactWidth) {
                int src_w = imageWidth;
                int src_h = imageHeight;
                int dst_w = 0;
                int dst_h = 0;
                // With network type 2 the target width is the image's own width; otherwise it is
                // the parent's width. Height follows the ratio and is then capped. Example: an
                // image of 400x300 at width 800 gives height 600; a limit of 500 then gives 500
                // high by 400*500/300 = 666 wide, using integer division.
                if (ClientUtils.getNetworkType(getContext()) == 2) {
                    dst_w = imageWidth;
                    dst_h = src_h * dst_w / src_w;
                    if (height > 0 && dst_h > height) {
                        dst_h = height;
                        int scaledWidth = (src_w * dst_h / src_h);
                        dst_w = scaledWidth;
                    }
                } else {
                    dst_w = width;
                    dst_h = src_h * dst_w / src_w;

                    if (height > 0 && dst_h > height) {
                        dst_h = height;
                        dst_w = (src_w * dst_h / src_h);
                    }

                }
                setMeasuredDimension(dst_w, dst_h);
            } else {
                int heightDiff = 0;
                // Sizing led by height: width is height*imageWidth/imageHeight, and the measured
                // height drops by the grandparent's top and bottom padding. The cast requires that
                // grandparent to be a LinearLayout. Example: height 300, image 400x200 and padding
                // 10+10 give 600 by 280.
                if(getParent() != null && getParent().getParent() != null) {
                    heightDiff += ((LinearLayout)getParent().getParent()).getPaddingTop();
                    heightDiff += ((LinearLayout)getParent().getParent()).getPaddingBottom();
                }
                
                setMeasuredDimension(height*imageWidth/imageHeight, height-heightDiff);
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        image = bm;
        super.setImageBitmap(image);
        // Reports true when the new bitmap is null. Nothing is notified until a listener is set.
        if (imageChangeListener != null) {
            imageChangeListener.onImageStateChanged(image == null);
        }
    }

    public void setImageChangeListener(ImageChangeListener listener) {
        imageChangeListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (imageChangeListener != null) {
            imageChangeListener.onImageStateChanged(drawable == null);
        }
    }
    /**
     * Only stores the value and requests no relayout, so it takes effect on the next measure pass.
     */
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }
    /**
     * Only stores the value; a non-zero width turns on custom sizing at the next measure pass.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }
}
