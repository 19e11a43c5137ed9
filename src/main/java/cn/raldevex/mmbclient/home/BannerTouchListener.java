/*
 * Pauses banner auto-scroll while a finger is down or moving and resumes it five seconds after
 * release. Returning false lets the pager still handle the touch for swiping.
 */
package cn.raldevex.mmbclient.home;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener
	implements View.OnTouchListener
{
	final BannerView bannerView;

	BannerTouchListener(BannerView bannerView)
	{
		this.bannerView = bannerView;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		switch (paramMotionEvent.getAction())
		{
			case MotionEvent.ACTION_MOVE:
				bannerView.stopAutoScroll();
				break;
			case MotionEvent.ACTION_DOWN:
				bannerView.stopAutoScroll();
				break;
			case MotionEvent.ACTION_UP:
				if (bannerView.handler != null)
				{
					// This reposts the existing task, so stopAutoScroll can later remove the same
					// instance.
					bannerView.handler.postDelayed(bannerView.autoScrollTask, 5000);
				}
				break;
		}
		return false;
	}
}
