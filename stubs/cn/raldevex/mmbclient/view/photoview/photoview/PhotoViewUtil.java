// Stand-in for the PhotoView library's Compat helper: the pointer index of a MotionEvent action.
package cn.raldevex.mmbclient.view.photoview.photoview;

import android.view.MotionEvent;

public final class PhotoViewUtil {
	private PhotoViewUtil() {
	}

	public static int getPointerIndex(int action) {
		return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}
}
