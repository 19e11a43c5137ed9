/*
 * Opens the link of a tapped featured image, whose tag addImage set to its BaseDataPictureVO, by
 * passing it to HomeViewUtil.openTagLink with the context as a FragmentActivity.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class FeaturedImageClickListener implements View.OnClickListener {

		final FeaturedImagesView outer;

		FeaturedImageClickListener(FeaturedImagesView featuredBigImages) {
			this.outer = featuredBigImages;
		}

		@Override
		public void onClick(View v) {						
			HomeViewUtil.openTagLink(v, 1, (FragmentActivity)outer.context);
		}
	}
