/*
 * A product-item view built on FView for a VItem row. Its size comes from the frame width and
 * height given to the superclass, it keeps its parent row, and onDraw applies PaintUtil's draw
 * filter.
 */
package hf.chat.view;

import android.app.Activity;
import android.graphics.Canvas;

import cn.raldevex.ichat.util.PaintUtil;

public class VItemSku extends FView {

/**	property	*/	VItem parent ;
	
	
	public VItemSku(Activity activity, VItem parent, int frameWidth, int frameHeight) {
		super(activity,frameWidth,frameHeight);
		this.parent = parent;
	}

/**
 * Implementation of {@link FView}
 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(PaintUtil.pfd);
	}

	@Override
	protected void onTouchCancel() {

	}

	@Override
	protected void onTouchDown(float arg0, float arg1) {

	}

	@Override
	protected void onTouchMoved() {

	}

	@Override
	protected void onTouchUp(boolean arg0, float arg1, float arg2) {
		
	}

}
