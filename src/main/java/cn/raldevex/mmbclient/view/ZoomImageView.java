/*
 * Image view that listens to its own clicks and passes each one to the public clickListener's
 * onAction. It does nothing while that field is null.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ZoomImageView extends ImageView implements View.OnClickListener{

	public ZoomImageClickListener clickListener;
	
	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Calling setOnClickListener from outside would replace this registration and bypass
		// clickListener.
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(clickListener != null){
			clickListener.onAction();
		}
	}

}
