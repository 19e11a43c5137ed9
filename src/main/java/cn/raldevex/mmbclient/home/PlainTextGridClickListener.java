/*
 * Cell click handler for PlainTextGridView: it passes the clicked view, whose tag holds its
 * CharacterBaseData, the constant 2 and the grid's context (cast to FragmentActivity) to
 * HomeViewUtil.openTagLink.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class PlainTextGridClickListener implements View.OnClickListener {

	final PlainTextGridView gridView;

	PlainTextGridClickListener(PlainTextGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onClick(View view) {
		FragmentActivity context = (FragmentActivity) this.gridView.context;

		HomeViewUtil.openTagLink(view, 2, context);
	}

}
