/*
 * Posted from GoodsImagePagerAdapter.instantiateItem so it runs after the current pass, when
 * getWidth and getHeight normally hold measured sizes; these become fixed layout dimensions while
 * the empty placeholder shows.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.ImageDefaults;

class ViewSizeRunnable implements Runnable {
	ImageView view;
	public ViewSizeRunnable(GoodsImagePagerAdapter pagerAdapter, ImageView view) {
		super();
		this.pagerAdapter = pagerAdapter;
		this.view = view;
	}
	
	@Override
	public void run() {
		// pin the current measured size before showing the placeholder
		view.getLayoutParams().width = view.getWidth();
		view.getLayoutParams().height = view.getHeight();
		ImageDefaults.setEmptyPlaceholder(pagerAdapter.context, view);
	}
	
	final GoodsImagePagerAdapter pagerAdapter;
	
}
