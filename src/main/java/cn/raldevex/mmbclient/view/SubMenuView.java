/*
 * A RelativeLayout with only the XML-inflation constructor and no behaviour of its own.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SubMenuView extends RelativeLayout {

	public SubMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
}
