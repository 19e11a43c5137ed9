/*
 * Passes the clicked image, whose view tag holds its BaseDataPictureVO, to
 * HomeViewUtil.openTagLink with 1; the owner's context must be a FragmentActivity.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class ImageStripClickListener implements View.OnClickListener {
	final ImageStripView owner;

	ImageStripClickListener(ImageStripView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		HomeViewUtil.openTagLink(v, 1,(FragmentActivity)owner.context);
	
	}
}
