/*
 * Endless pager adapter for the banner. It reports Integer.MAX_VALUE pages and maps each position
 * to a view by position modulo the list size, so the same few views are reused however far the
 * user scrolls.
 */
package cn.raldevex.mmbclient.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

class LoopPagerAdapter
	extends PagerAdapter
{

	public LoopPagerAdapter(BannerView bannerView,
			List<ImageView> list)
	{
		items = list;
	}

	private List<ImageView> items;

	@Override
	public void destroyItem(View paramView, int paramInt, Object paramObject)
	{
		ViewPager localViewPager = (ViewPager) paramView;
		// With exactly three views removal is skipped, and the views stay attached to the pager.
		if (items.size() != 3)
			localViewPager.removeView((View) items.get(paramInt
					% items.size()));
	}

	@Override
	public int getCount()
	{
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object paramObject)
	{
		return super.getItemPosition(paramObject);
	}

	@Override
	public Object instantiateItem(View paramView, int paramInt)
	{
		ViewPager localViewPager = (ViewPager) paramView;
		try
		{
			localViewPager.addView((View) items.get(paramInt
					% items.size()));
		}
		catch (Exception localException)
		{
			// the page view may still be attached to the pager
		}
		return items.get(paramInt % items.size());
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject)
	{
		return paramView == paramObject;
	}

}
