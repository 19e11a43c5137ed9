// Stand-in for the PhotoView library's OnViewTapListener.
package cn.raldevex.mmbclient.view.photoview.photoview;

import android.view.View;

public interface ViewTapListener {
	void onViewTap(View view, float x, float y);
}
