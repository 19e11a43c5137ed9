/*
 * Click handler for second-row images of ImageRowsView: it passes the clicked view, which carries
 * its item data as its tag, to HomeViewUtil.openTagLink with code 1.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class SecondRowClickListener implements View.OnClickListener {
	
	final ImageRowsView imageRowsView;

    SecondRowClickListener(ImageRowsView imageRowsView) {
		this.imageRowsView = imageRowsView;
	}

    @Override
    public void onClick(View image) {
		HomeViewUtil.openTagLink(image, 1, (FragmentActivity)imageRowsView.context);
	}
	
}
