/*
 * Click handler for PhotoItemView: it hands the clicked image, tagged with the template's data,
 * plus 1 and the view's context cast to FragmentActivity, to HomeViewUtil.openTagLink.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class PhotoItemClickListener implements View.OnClickListener {
	final PhotoItemView owner;

	PhotoItemClickListener(PhotoItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		HomeViewUtil.openTagLink(view, 1, (FragmentActivity) owner.context);
	}
}
