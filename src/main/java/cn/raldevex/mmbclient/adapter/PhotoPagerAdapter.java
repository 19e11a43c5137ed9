/*
 * Shows a list of PhotoViews in a ViewPager that seems endless, mapping each position to
 * photoViews.get(position % size). Each PhotoView carries its image URL as its tag.
 * instantiateItem starts the download into that view, moves the view into the pager and returns
 * it. The downloader's onImageLoaded callback hands the bitmap to the optional
 * PhotoBitmapListener. Errors while adding or removing pages are caught and printed, not thrown.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.photoview.photoview.PhotoView;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * 图片查看页面适配器，循环加载图片
 * @ClassName: PhotoPagerAdapter 
 */
public class PhotoPagerAdapter extends PagerAdapter  implements ImageLoadListener {
	private List<PhotoView> photoViews;
	private Context context;
	public PhotoBitmapListener listener;
	private ImageDownloader imageLoader;
	

	public PhotoPagerAdapter(Context context, List<PhotoView> photoViews) {
		super();
		this.context = context;
		this.photoViews = photoViews;
		// Must come after the context assignment, since the loader is built from it.
		initImageLoader();
	}
	
	private void initImageLoader() {
		this.imageLoader =  new ImageDownloader(context, this,
				ClientUtils.scaleWidth(1080), ClientUtils.scaleWidth(1080));
		imageLoader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.v5_ic_pic_loading));
		imageLoader.setFadeIn(true);
		// initCache needs the context to be a FragmentActivity; otherwise the cast throws.
		imageLoader.initCache((FragmentActivity)context, "mmb");
	}
	
	@Override
	public void onImageLoaded(ImageView view, ImageView placeholder, Bitmap bitmap,
			String url) {
		// Forwards the bitmap without a null check, for every image the downloader reports.
		if (listener!=null) listener.onPhotoBitmapReady(bitmap);
	}
	
	@Override
	public void onImageLoadFailed(ImageView view, String url) {
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			// With one to three photos, pages keep their views attached; from four on, the view at
			// position % size is removed.
			if (photoViews.size() > 0) {
				if(photoViews.size() == 1) {
					
				} else if(photoViews.size() == 2) {
					
				} else if(photoViews.size() == 3) {
					
				} else {
					((ViewPager) container).removeView(photoViews.get(position
							% photoViews.size()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int getCount() {
		// With 4 photos, position 10 maps to photoViews.get(2).
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page object is the PhotoView itself.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			// A null or empty list yields no page, and the method returns null.
			if (photoViews != null && photoViews.size() > 0) {
				String url = (String) photoViews.get(position % photoViews.size()).getTag();
				photoViews.get(position % photoViews.size()).setScaleType(ImageView.ScaleType.CENTER);
				PhotoView photoView = photoViews.get(position % photoViews.size());
				if (imageLoader!=null)
					imageLoader.loadImage(url, photoView, null);
				// a reused view may still be attached to a pager
				if (photoViews.get(position % photoViews.size()).getParent() != null) {
					((ViewPager) photoViews.get(position % photoViews
							.size()).getParent()).removeView(photoViews
							.get(position % photoViews.size()));
				}
				((ViewPager) container).addView(photoViews.get(position
						% photoViews.size()));
				return photoViews.get(position % photoViews.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
