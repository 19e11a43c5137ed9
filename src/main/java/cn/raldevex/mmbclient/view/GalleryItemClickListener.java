/*
 * Opens the page behind a gallery tile when tapped. The item's load URL is parsed into a PageUrlVO
 * and handed to PageNavigator, with the gallery's context cast to FragmentActivity.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.model.RmdContentInfoVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

class GalleryItemClickListener implements View.OnClickListener {
	final GalleryLayout gallery;
	final RmdContentInfoVO item;

	GalleryItemClickListener(GalleryLayout gallery, RmdContentInfoVO item) {
		this.gallery = gallery;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		PageUrlVO urlVO = PageUrlUtil.parseUrl(item.getLoadUrl());
		// A null parse result makes the tap do nothing.
		if (null != urlVO) {
			PageNavigator.openPageChecked(false, urlVO, (FragmentActivity) gallery.context, false, false, null);
		}
	}
}
