/*
 * Handles clicks on banner images by passing the clicked view, whose tag holds its banner entry,
 * and the code 1 to HomeViewUtil.openTagLink.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class BannerClickListener
	implements View.OnClickListener
{
	final BannerView bannerView;

	BannerClickListener(BannerView bannerView)
	{
		this.bannerView = bannerView;
	}

	@Override
	public void onClick(View paramView)
	{
		// The cast requires the banner's context to be a FragmentActivity.
		HomeViewUtil.openTagLink(paramView, 1, (FragmentActivity) bannerView.context);
	}
}
