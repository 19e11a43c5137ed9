/*
 * A text-message view built on FRela and owned by VItem. VItem creates it for type "0" messages,
 * shows it, and passes each such message to setData. It keeps its parent row, and onDraw sets
 * PaintUtil's draw filter on the canvas.
 */
package hf.chat.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.widget.TextView;

import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.util.PaintUtil;

public class VItemText extends FRela {

/**	property	*/	VItem parent 			;
/**	property	*/	TextView tv 				;
	
	
	public VItemText(Activity activity, VItem parent, int frameWidth, int frameHeight) {
		super(activity,frameWidth,frameHeight);
		this.parent 		=	parent;
	}

	
/**
 * Implementation of {@link FRela}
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

	/**	设置数据 */
	public void setData(DBChatMessages cm) {
	}

}
