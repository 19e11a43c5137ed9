/*
 * Plain pager adapter over a fixed list of image views, which the banner uses when it has one or
 * two pages. Each page's key object is the view itself, so isViewFromObject is an identity check.
 * instantiateItem and destroyItem add and remove the same list element.
 */
package cn.raldevex.mmbclient.home;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

class ListPagerAdapter
	extends PagerAdapter
{
	public ListPagerAdapter(BannerView bannerView,
			List<ImageView> list)
	{
		items = list;
	}

	private List<ImageView> items;

	@Override
	public void destroyItem(View paramView, int paramInt, Object paramObject)
	{
		((ViewPager) paramView).removeView((View) items.get(paramInt));
	}

	@Override
	public void finishUpdate(View paramView)
	{

	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object instantiateItem(View paramView, int paramInt)
	{
		((ViewPager) paramView).addView((View) items.get(paramInt));
		return items.get(paramInt);
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject)
	{
		return paramView == paramObject;
	}

	@Override
	public void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader)
	{

	}

	@Override
	public Parcelable saveState()
	{
		// No pager state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View paramView)
	{
	}
}
