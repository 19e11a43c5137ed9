/*
 * GridView that cannot be scrolled by dragging: move events are swallowed before the grid sees
 * them, while taps still reach it. setHeight lets the owner set its pixel height directly.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class LazyGridView extends GridView {

	public LazyGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	public LazyGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setScrollbarFadingEnabled(true);
	}
	
	public LazyGridView(Context context)
	{
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
        // Returning true claims the move without passing it on, so the grid never scrolls; down
        // and up events still reach super, so item clicks keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;                    //取消Move处理，达到禁止GridView上下滑动的目的
        } else {
            return super.dispatchTouchEvent(ev);
        }
	    
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * The parent must be a RelativeLayout, or the cast fails; setting the params again requests a
	 * new layout at the given height.
	 */
	public void setHeight(int height){
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
		params.height = height;
		super.setLayoutParams(params);
	}
}
