/*
 * A black RelativeLayout base that turns raw touch events into down, moved, up and cancel hooks
 * for subclasses. It tracks the down point, the last point and the movement summed per axis. This
 * tells a subclass once per gesture when the finger has travelled past ScreenInfo.unitSize.
 * onTouchUp receives that flag so a tap can be told apart from a drag. The class also holds a
 * shared paint, an image loader and the view size passed in.
 */
package hf.chat.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import hz.dodo.ScreenInfo;
import hz.dodo.ImageLoader;
import hf.chat.data.PaintUtil;

public class FRela extends RelativeLayout {

    protected Paint paint;
    protected ImageLoader im;

    public FRela(Activity context, int width, int height) {
        super(context);
        // A layout skips drawing by default, so this is needed for a subclass's onDraw to run.
        setWillNotDraw(false);
        setBackgroundColor(0xFF000000);
        paint = PaintUtil.paint;
        im = ImageLoader.getInstance(context);
        vw = width;
        vh = height;
    }

    protected float tdx, tdy, tlx, tly, tmx, tmy, tux, tuy;
    protected int movedx, movedy, vw, vh;
    protected boolean bMoved;

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                onTouchCancel();
                break;
            case MotionEvent.ACTION_DOWN:
                tdx = e.getX();
                tdy = e.getY();
                tlx = tdx;
                tly = tdy;
                movedx = movedy = 0;
                bMoved = false;
                onTouchDown(tdx, tdy);
                break;
            case MotionEvent.ACTION_MOVE:
                tmx = e.getX();
                tmy = e.getY();
                // Movement is summed as path length per axis, so going back and forth adds up even
                // when the finger ends where it began. The int field truncates each sum, so steps
                // of 0.6 px each leave movedx at 0.
                movedx += Math.abs(tmx - tlx);
                movedy += Math.abs(tmy - tly);
                // bMoved latches, so onTouchMoved fires at most once between a down and the next
                // down.
                if (!bMoved && (movedx > ScreenInfo.unitSize || movedy > ScreenInfo.unitSize)) {
                    bMoved = true;
                    onTouchMoved();
                }
                tlx = tmx;
                tly = tmy;
                break;
            case MotionEvent.ACTION_UP:
                tux = e.getX();
                tuy = e.getY();
                onTouchUp(bMoved, tux, tuy);
                break;
            default:
                break;
        }
        // Every event is consumed, which keeps the MOVE and UP events of a gesture coming to this
        // view.
        return true;
    }

    protected void onTouchMoved() {
    }

    protected void onTouchDown(float tdx, float tdy) {
    }

    protected void onTouchUp(boolean bMoved, float tux, float tuy) {
    }

    protected void onTouchCancel() {
    }

    public void reDraw() {
        // postInvalidate queues the redraw, so reDraw can be called from threads other than the UI
        // thread.
        this.postInvalidate();
    }
}
