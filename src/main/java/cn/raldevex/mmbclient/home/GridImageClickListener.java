/*
 * Click handler for the image cells of ImageGridView: it hands the tapped view, whose tag holds
 * its item, and the value 1 to HomeViewUtil.openTagLink.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;
import android.view.View.OnClickListener;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class GridImageClickListener implements OnClickListener {
	final ImageGridView grid;

	GridImageClickListener(ImageGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onClick(View v) {
		// grid.context must be a FragmentActivity, or the cast throws ClassCastException.
		HomeViewUtil.openTagLink(v, 1, (FragmentActivity) grid.context);
	}
}
