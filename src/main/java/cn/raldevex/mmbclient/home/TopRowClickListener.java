/*
 * Click handler for the upper row of TwoRowGallery: it hands the clicked view, tagged with its
 * picture item, plus 1 and the gallery's context cast to FragmentActivity, to
 * HomeViewUtil.openTagLink.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class TopRowClickListener implements View.OnClickListener {
	final TwoRowGallery owner;

	TopRowClickListener(TwoRowGallery owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		HomeViewUtil.openTagLink(view, 1, (FragmentActivity) owner.context);
	}
}
