/*
 * Pages through a fixed list of RelativeLayouts in a ViewPager that seems endless: getCount
 * reports Integer.MAX_VALUE, and every position maps to views.get(position % views.size()). Each
 * layout is expected to hold the image view as child 0, a placeholder as child 1 and the image URL
 * as its tag. instantiateItem hides the placeholder, posts a ViewSizeRunnable and asks the shared
 * ImageDownloader to load the URL. The downloader then calls onImageLoaded, which clears the
 * placeholder, shows the view and hands the bitmap to the optional BannerBitmapListener.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.List;

public class GoodsImagePagerAdapter extends PagerAdapter implements ImageLoadListener {
	
	private List<RelativeLayout> views;
	Context context;
	public BannerBitmapListener listener;
	private ImageDownloader imageLoader;
	
	public GoodsImagePagerAdapter(Context context, List<RelativeLayout> views) {
		super();
		this.views = views;
		this.context = context;
		// Must come after the context assignment, since the loader is built from this.context.
		initImageLoader();
	}
	
	private void initImageLoader() {
		this.imageLoader =  new ImageDownloader(context, this,
				ClientUtils.scaleWidth(1080), ClientUtils.scaleWidth(1080));
		imageLoader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.v5_ic_pic_loading));
		imageLoader.setFadeIn(true);
		// The cast requires the context to be a FragmentActivity; any other Context throws
		// ClassCastException here.
		imageLoader.initCache((FragmentActivity)context, "mmb");
	}
	
	/**
	 * 重置图片视图，释放动画资源
	 * @param view
	 */
	private void resetImageView(ImageView view) {
		if (view != null) {
			Drawable d = view.getDrawable();
			// An AnimationDrawable is stopped before it is detached so it does not keep running.
			if (d != null && d instanceof AnimationDrawable) {
				AnimationDrawable a = (AnimationDrawable) d;
				a.stop();
			}
			view.setImageDrawable(null);
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onImageLoaded(ImageView view, ImageView placeholder, Bitmap bitmap,
			String url) {
		// Failed or empty loads change nothing, so the listener only ever receives non-null
		// bitmaps.
		if (bitmap!=null&&view!=null) {
			LogUtil.logWarn("changeImgView=====width====" + bitmap.getWidth() + "    " + bitmap.getHeight());
			resetImageView(placeholder);
			if (view!=null) {
				view.setVisibility(View.VISIBLE);
			}
			if (listener!=null) listener.onBitmapReady(bitmap);
		}
	}
	
	@Override
	public void onImageLoadFailed(ImageView view, String url) {
		
	}
	
	public void setListener(BannerBitmapListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// with one, two or three pages the same views are reused, so they stay attached
		if (views.size()==1||views.size()==2||views.size()==3) {
			
		} else {
			((ViewPager)container).removeView(views.get(position % views.size()));
		}
	}

	@Override
	public int getCount() {
		// Content repeats every views.size() pages; with 5 views, position 7 shows views.get(2).
		return Integer.MAX_VALUE;
	}
	
	@Override
	 public int getItemPosition(Object object) {
	  // The base PagerAdapter reports every page as unchanged, so notifyDataSetChanged does not
	  // recreate existing pages.
	  return super.getItemPosition(object);
	 } 

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page layout itself, so an identity check is the match.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			ImageView iv = (ImageView) views.get(position % views.size()).getChildAt(0);
			ImageView placeHolder = (ImageView) views.get(position % views.size()).getChildAt(1);
			String url = (String) views.get(position % views.size()).getTag();	
			iv.setScaleType(ImageView.ScaleType.CENTER);
			placeHolder.setScaleType(ImageView.ScaleType.CENTER);
			placeHolder.setVisibility(View.INVISIBLE);
			iv.post(new ViewSizeRunnable(this, iv));
			if (imageLoader!=null) {
				imageLoader.loadImage(url, placeHolder, iv);
			}
			((ViewPager) container).addView(views.get(position % views.size()));
		} catch (Exception e) {
		}
		return views.get(position % views.size());
	}

}
