/*
 * Supplies a ViewPager with pages taken directly from a list of ImageViews, and each page object
 * is the view itself. isViewFromObject can therefore compare by identity. A null list yields zero
 * pages, and views are added to or removed from the pager when it asks.
 */
package cn.raldevex.mmbclient.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	public List<ImageView> images;

	/**
	 * The list is stored as given, and the pager is not notified here.
	 */
	public void setImages(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Failures in removal are printed and ignored, such as a position past the end of a list
		// that has shrunk.
		if (null != images) {
			try {
				((ViewPager) container).removeView(images.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getCount() {
		return null != images ? images.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (null != images) {
			ImageView image = images.get(position);
			if (null != image) {
				((ViewPager) container).addView(image);
				return image;
			}
		}
		return null;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
