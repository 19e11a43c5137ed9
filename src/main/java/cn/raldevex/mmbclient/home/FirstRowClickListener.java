/*
 * Click handler for first-row images of ImageRowsView: it passes the clicked view, which carries
 * its item data as its tag, to HomeViewUtil.openTagLink with code 1.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class FirstRowClickListener implements View.OnClickListener {
	
	final ImageRowsView imageRowsView;

    FirstRowClickListener(ImageRowsView imageRowsView) {
		this.imageRowsView = imageRowsView;
	}

    @Override
    public void onClick(View image) {
		HomeViewUtil.openTagLink(image, 1, (FragmentActivity)imageRowsView.context);
	}
	
}
