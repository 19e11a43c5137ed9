/*
 * An FView for an order entry in a VItem row, built with the activity and frame size. It keeps its
 * parent row, and its onDraw applies PaintUtil's draw filter.
 */
package hf.chat.view;

import android.app.Activity;
import android.graphics.Canvas;

import cn.raldevex.ichat.util.PaintUtil;

public class VItemOrder extends FView {

/**	property	*/	VItem parent 			;


	public VItemOrder(Activity activity,VItem parent, int frameWidth, int frameHeight) {
		super(activity,frameWidth,frameHeight);
		this.parent = parent;
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(PaintUtil.pfd);
	}

	@Override
	protected void onTouchCancel() {

	}

	@Override
	protected void onTouchDown(float x, float y) {

	}

	@Override
	protected void onTouchMoved() {

	}

	@Override
	protected void onTouchUp(boolean inSide, float x, float y) {

	}

}
