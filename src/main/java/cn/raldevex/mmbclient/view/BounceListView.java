/*
 * Extends ListView so that an upward drag, once the end of the list is in view, reveals a tall
 * empty area below the rows; lifting the finger hides it again. dispatchTouchEvent records the
 * finger's y on DOWN, compares it on each MOVE and asks canShowFooter whether to reveal.
 * footerState, lastShowTime and footerLayout carry state from the MOVE that shows the area to the
 * UP that hides it. initFooter builds the footer once, during construction.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.touchscreenandroidclient.R;

/**
 * ListView that shows an empty footer while the list is dragged past its end.
 */
public class BounceListView extends ListView {

    private ImageView    footerImage;

    private int lastY = 0;// 记录手指的纵坐标

    // 0: footer not shown, 2: footer shown
    private int footerState = 0;

    /**
     * Time in milliseconds when the footer was last revealed. ACTION_UP reads it to keep the
     * footer visible for at least 30 ms.
     */
    private long lastShowTime = 0;

    public int pendingScroll = 0;

    private RelativeLayout footerLayout;

    private Context context;

    private boolean         bounceEnabled = true;

    private boolean         loadAll;
    
    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFooter();
    }

    /**
     * Whether the last item is fully visible and the finger moves upwards.
     */
    private boolean canShowFooter(int deltaY) {
        // deltaY is the previous y minus the current y, so a positive value means the finger moved
        // up. With no child views the method returns false.
        boolean canShow = false;
        // getCount() includes the footer row added in initFooter. The test therefore asks whether
        // that footer row is on screen and its bottom lies above the list's bottom padding.
        if (getChildAt(getChildCount() - 1) != null) {
            int lastItemBottom = getChildAt(getChildCount() - 1).getBottom();
            int padding = getListPaddingBottom();

            // 如果listView中没有内容撑满，说明滑动到底
            if (getLastVisiblePosition() == getCount() - 1
                    && lastItemBottom <= getHeight() - padding && deltaY > 0) {
                canShow = true;
            }
        }
        return canShow;
    }

    /**
     * Called once from the constructor. It wraps footerLayout, scaleHeight(300) tall, in a
     * vertical LinearLayout and adds that as a non-selectable footer, then hides footerLayout so
     * the footer takes no space until a drag reveals it.
     */
    public void initFooter() {
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.VERTICAL);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp);

        footerLayout = new RelativeLayout(context);
        footerImage = new ImageView(context);
        footerImage.setBackgroundResource(R.drawable.dianji_c);
        footerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.bottomMargin = ClientUtils.scaleHeight(20);
        footerImage.setLayoutParams(rlp);

        ll.addView(footerLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ClientUtils.scaleHeight(300));
        // Because this runs inside the constructor, the footer is added before any adapter is set,
        // which older Android versions require.
        addFooterView(ll, null, false);
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // The y coordinate is relative to this view.
        int y = (int) event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = y;
            break;
        case MotionEvent.ACTION_UP:
            long now = System.currentTimeMillis();
            long diff = now - lastShowTime;
            // This branch runs only if the footer was revealed during the gesture now ending.
            if (footerState == 2) {
                // 保证footer View最下限显示30ms
                if (diff < 30) {
                    try {
                        // Sleeps the rest of the 30 ms on the calling thread. For example, if the
                        // footer was shown 12 ms ago, the thread sleeps 18 ms.
                        Thread.sleep(30 - diff);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (footerLayout != null)
                    footerLayout.setVisibility(View.GONE);
                Log.d("BounceListView", "MotionEvent.ACTION_UP footer gone");
            }
            else {
                Log.d("BounceListView", "MotionEvent.ACTION_UP");
            }
            // Resetting the state lets the next gesture reveal the footer again.
            footerState = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            // lastY is updated on every MOVE, so deltaY measures one event, not the whole gesture.
            // A move from 500 to 480 gives deltaY 20.
            int deltaY = lastY - y;
            lastY = y;
            // 满足某种条件之后才显示footer view
            if (footerState == 0) {
                if (canShowFooter(deltaY)) {
                    footerState = 2;
                    lastShowTime = System.currentTimeMillis();
                    setVerticalScrollBarEnabled(false);
                    if (footerLayout != null)
                        footerLayout.setVisibility(View.VISIBLE);
                    Log.d("BounceListView",
                            "MotionEvent.ACTION_MOVE footer show");
                    if (context != null)
                        ;
                    // Returning true consumes the MOVE that reveals the footer, so ListView does
                    // not scroll on that event. Later MOVE events reach super because footerState
                    // is then 2.
                    return true;
                }
            }
            else {
                Log.d("BounceListView", "MotionEvent.ACTION_MOVE");
            }
            break;
        }
        return super.dispatchTouchEvent(event);
    }
    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    
}
