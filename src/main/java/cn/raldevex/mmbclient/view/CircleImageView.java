/*
 * Custom View that draws a bitmap stretched to the view bounds and clipped to a circle.
 * setImageBitmap only stores the bitmap and does not invalidate, so the picture appears on the
 * next draw. Both constructors set up a stroke paint with antialiasing, a draw filter that adds
 * antialiasing and bitmap filtering, and a Path that is reused on every draw.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class CircleImageView extends View {
    private Bitmap       bitmap;
    private Rect         bounds = new Rect();
    private Paint        paint;
    private PaintFlagsDrawFilter pfd;
    private Path path;
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        path = new Path();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        path = new Path();
    }

    @Override  
    protected void onDraw(Canvas canvas) {
        // With no bitmap set, nothing is drawn.
        if (bitmap != null) {
            // bounds covers the whole view, so the bitmap is stretched to the view's size without
            // keeping its aspect ratio.
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.save();
            // The draw filter adds antialiasing and bitmap filtering to this draw, which smooths
            // the scaled bitmap and the circle's edge.
            canvas.setDrawFilter(pfd);    
            path.reset();    
            canvas.clipPath(path);   
            // The centre is the view's centre and the radius is getHeight()/2, so the circle
            // fits a view at least as wide as it is tall. At 100 by 100 the circle has centre
            // (50,50) and radius 50.
            path.addCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, Path.Direction.CCW);
            // REPLACE discards the earlier clip and keeps only the circle, so only pixels inside
            // it are painted.
            canvas.clipPath(path, Region.Op.REPLACE);
            canvas.drawBitmap(bitmap, null, bounds, paint);  
            // restore undoes the clip and the draw filter set after save.
            canvas.restore();  
        }  
    }

}
