/*
 * Keeps the banner's indicator dots in step with the selected page. For the non-looping adapter it
 * also jumps between the two ends when scrolling comes to rest. The loop flag decides whether that
 * scroll-state logic runs.
 */
package cn.raldevex.mmbclient.home;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.raldevex.mmbclient.R;

class BannerPageListener
	implements ViewPager.OnPageChangeListener
{
	BannerPageListener(BannerView bannerView, boolean isLoop)
	{
		super();
		this.bannerView = bannerView;
		loop = isLoop;
		userDragging = false;
	}

	final BannerView bannerView;
	final boolean loop;
	boolean userDragging;

	@Override
	public void onPageScrollStateChanged(int paramInt)
	{
		// The state codes are ViewPager's: 0 idle, 1 dragging, 2 settling. The flag is cleared on
		// 1 and set on 2, and the jump at idle happens only while it is false.
		if (loop == false)
			switch (paramInt)
			{
				case 1:
					userDragging = false;
					break;
				case 2:
					userDragging = true;
					break;
				case 0:
					if ((bannerView.pager.getCurrentItem() == (bannerView.pager.getAdapter()
							.getCount() - 1))
							&& (userDragging == false))
					{
						bannerView.pager.setCurrentItem(0);
					}
					else if ((bannerView.pager.getCurrentItem() == 0)
							&& (userDragging == false))
					{
						bannerView.pager.setCurrentItem(bannerView.pager.getAdapter()
								.getCount() - 1);
					}
					break;
			}
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
	{

	}

	@Override
	public void onPageSelected(int paramInt)
	{
		// The position is reduced modulo the dot count, so with the looping adapter page 203 of
		// four images selects dot 3.
		for (int j = 0; j < bannerView.indicators.size(); j++)
		{
			if ((paramInt % bannerView.indicators.size()) != j)
			{
				bannerView.indicators.get(j).setBackgroundResource(R.drawable.indicate_dot);
			}
			else
			{

				bannerView.indicators.get(j).setBackgroundResource(R.drawable.indicate_dot_selected);
			}
		}
		bannerView.invalidate();
		bannerView.requestLayout();
	}
}
