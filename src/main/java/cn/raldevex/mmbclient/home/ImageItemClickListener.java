/*
 * Click handler for the large image of ImageItemView: it hands the clicked view, tagged with its
 * item data, to HomeViewUtil.openTagLink with code 1, using the owner's context as a
 * FragmentActivity.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class ImageItemClickListener implements View.OnClickListener {

	final ImageItemView imageItemView;

	ImageItemClickListener(ImageItemView imageItemView) {
		this.imageItemView = imageItemView;
	}

	@Override
	public void onClick(View image) {
		HomeViewUtil.openTagLink(image, 1, (FragmentActivity)imageItemView.context);
	}
	
}
