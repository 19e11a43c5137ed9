/*
 * Opens the link of a tapped thumbnail, whose tag ThumbnailGridView set to its BaseDataPictureVO,
 * passing it to HomeViewUtil.openTagLink with the context as a FragmentActivity.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class ThumbnailClickListener
    			implements
    			View.OnClickListener {
		final ThumbnailGridView outer;

		ThumbnailClickListener(ThumbnailGridView thumbnailGridView) {
			this.outer = thumbnailGridView;
		}

		@Override
		public void onClick(View v) {
			HomeViewUtil.openTagLink(v, 1, (FragmentActivity)outer.context);
		}
	}
