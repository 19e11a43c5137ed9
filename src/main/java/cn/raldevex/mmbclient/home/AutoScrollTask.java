/*
 * Moves the banner pager forward one page every five seconds and goes back to the first page after
 * the last. It then reposts itself on the banner's handler, so it keeps running until it is
 * removed.
 */
package cn.raldevex.mmbclient.home;

class AutoScrollTask  implements Runnable 
{
	final BannerView bannerView;

	AutoScrollTask(BannerView bannerView)
	{ 
		this.bannerView = bannerView;
	}

	@Override
	public void run()
	{
		int pos = bannerView.pager.getCurrentItem();
		if (pos + 1 >= bannerView.pager.getAdapter().getCount())
			bannerView.pager.setCurrentItem(0);
		else
			bannerView.pager.setCurrentItem(pos + 1);
		bannerView.handler.postDelayed(bannerView.autoScrollTask, 5000);
	}
}
