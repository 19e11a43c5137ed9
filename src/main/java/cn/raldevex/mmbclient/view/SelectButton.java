/*
 * A Button with a helper that builds a StateListDrawable from three drawables, ordered normal,
 * focused, pressed. The helper returns the drawable without applying it to the button.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class SelectButton extends Button {

	public SelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 
	 * @param bitmaps
	 *            依次为普通状态、焦点状态、按压状态
	 */
	public StateListDrawable createStateListDrawable(Drawable[] bitmaps) {
		StateListDrawable drawable = new StateListDrawable();
		// bitmaps needs at least three entries; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		Drawable normal = bitmaps[0];
		Drawable focused = bitmaps[1];
		Drawable pressed = bitmaps[2];

		// States match in insertion order and the first hit wins, so pressed-and-enabled must come
		// before plain enabled, and the empty set at the end catches every other state.
		drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
		drawable.addState(View.ENABLED_FOCUSED_STATE_SET, focused);
		drawable.addState(View.ENABLED_STATE_SET, normal);
		drawable.addState(View.FOCUSED_STATE_SET, focused);
		drawable.addState(View.EMPTY_STATE_SET, normal);

		return drawable;
	}
}
