/*
 * Builds the home page image banner from a template list: one ImageView and one indicator dot per
 * entry, a ViewPager showing them, and a five-second auto-scroll that touching pauses. The
 * constructor order matters, because initViews finds the pager and indicator layout that
 * layoutViews and setupBanner then use. No image is fetched during construction. Each view is
 * queued in pendingImages under its hash code plus URL. loadPendingImages requests those keys that
 * are not in the caller's loadedImages map, and BannerImageCallback removes each entry once its
 * bitmap arrives.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.model.Template92VO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class BannerView extends LinearLayout {

	private Template92VO data;
	private List<ImageView> pageViews;
	/**
	 * Set by the first successful image load, so only that bitmap resizes the pager.
	 */
	boolean sizeSet = false;
	private ImageLoader imageLoader;
	ViewPager pager;
	Context context;
	private LinearLayout indicatorLayout;
	ArrayList<ImageView> indicators = new ArrayList<ImageView>();
	private DScrollView scrollView;
	Handler handler;
	/**
	 * Supplied by the caller; a key present here makes loadPendingImages skip that view.
	 */
	ConcurrentHashMap<String, WeakReference<ImageView>> loadedImages;
	ConcurrentHashMap<String, ImageView> pendingImages;
	private MenuFragment loaderContext;
	private ConcurrentHashMap<String, ImageView> imageViews;

	public BannerView(Context context, Template92VO data, DScrollView scrollView,
			ConcurrentHashMap<String, WeakReference<ImageView>> loadedImages) {
		super(context);
		this.data = data;
		this.context = context;
		this.scrollView = scrollView;
		this.loadedImages = loadedImages;
		pendingImages = new ConcurrentHashMap<String, ImageView>();
		initViews();
		layoutViews();
		setupBanner();
	}

	void loadImage(String path) {
		ClientUtils.removeImageView(path, imageViews, loaderContext);
	}

	private void setPageListener(boolean isLoop) {
		pager.setOnPageChangeListener(new BannerPageListener(this, isLoop));
	}

	private void initViews() {
		inflate(context, R.layout.view_homepage_banner, this);
		this.pager = (ViewPager) this.findViewById(R.id.banner_viewpager);
		this.indicatorLayout = (LinearLayout) this.findViewById(R.id.banner_indicator_layout);
	}

	private void setupBanner() {
		// With no data the banner stays empty and handler stays null, which stopAutoScroll checks
		// for.
		if (data == null || data.getList() == null)
			return;
		imageLoader = new ImageLoader();
		this.imageLoader.init(this.context);
		handler = new Handler();

		int size = data.getList().size();
		// On network type 2 only one page is built and the indicators are hidden. The loop index
		// is later replaced by a random list index, so that page shows a random entry.
		if (ClientUtils.getNetworkType(context) == 2 && size > 0) {
			size = 1;
		}

		// 只有一张图就不显示指示器了
		if (size == 1) {
			this.indicatorLayout.setVisibility(View.GONE);
		}
		if (pageViews == null) {
			pageViews = new ArrayList<ImageView>();
		}
		for (int i = 0; i < size; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(param);
			ImageView indicator = new ImageView(context); // 定义底部小圆点图标
			LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(ClientUtils.scaleHeight(20), ClientUtils
					.scaleHeight(20));
			imgParam.leftMargin = ClientUtils.scaleHeight(10);
			imgParam.width = ClientUtils.scaleWidth(20);
			imgParam.height = ClientUtils.scaleWidthRatio(20, 20);
			indicator.setLayoutParams(imgParam);
			indicators.add(indicator);
			indicatorLayout.addView(indicator);
			if (i == 0) {
				indicator.setBackgroundResource(R.drawable.indicate_dot_selected);
			} else {
				indicator.setBackgroundResource(R.drawable.indicate_dot);

			}
			imageLoader.setListener(new BannerImageCallback(this));
			imageView.getLayoutParams().width = ClientUtils.scaleWidth(1080);
			// 获取宽高
			int imgWidth = data.getList().get(i).getWidth();
			int imgHeight = data.getList().get(i).getHeight();
			if (imgWidth > 0 && imgHeight > 0) { // 如果有宽高
				// The height keeps the image's aspect ratio at the scaled 1080 width; for example,
				// 750×300 with a scaled width of 1080 gives 300*1080/750 = 432. Each page
				// overwrites the pager height, so the last page's value stands until the first
				// loaded bitmap resizes it.
				imgHeight = imgHeight * ClientUtils.scaleWidth(1080) / imgWidth;
				LogUtil.logWarn("imgWidth=========" + imgHeight);
				imageView.getLayoutParams().height = imgHeight;
				pager.getLayoutParams().height = imgHeight;
			} else { // 如果获取不到宽高
				imageView.getLayoutParams().height = ClientUtils.scaleWidthRatio(1080, 405);
				pager.getLayoutParams().height = ClientUtils.scaleWidthRatio(1080, 405);
			}
			if (ClientUtils.getNetworkType(context) == 2) {
				i = new Random().nextInt(data.getList().size());
			}

			if (imageView != null) {
				BitmapResourceCache.putImageView(imageView, imageView.hashCode() + data.getList().get(i).getImgUrl(),
						pendingImages);
			}
			imageView.setTag(data.getList().get(i));
			imageView.setOnClickListener(new BannerClickListener(this));
			pageViews.add(imageView);
		}
		// More than two pages use the endless adapter. Starting at size*50 puts the first page in
		// front, with room to swipe backwards; for example, 4 pages start at 200, and 200 % 4 = 0.
		if (pageViews.size() > 2) {
			setPageListener(true);
			pager.setAdapter(new LoopPagerAdapter(this, pageViews));
			pager.setCurrentItem(pageViews.size() * 50);
		} else {
			setPageListener(false);
			pager.setAdapter(new ListPagerAdapter(this, pageViews));
		}
		startAutoScroll();
		setupTouchListener();

	}

	private void layoutViews() {
		pager.getLayoutParams().width = ClientUtils.scaleWidth(1080);

		RelativeLayout.LayoutParams indicatorLP = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
		indicatorLP.rightMargin = ClientUtils.scaleWidth(20);
		indicatorLP.bottomMargin = ClientUtils.scaleHeight(30);
	}

	// 定义一个触摸事件
	private void setupTouchListener() {
		pager.setOnTouchListener(new BannerTouchListener(this));
	}

	Runnable autoScrollTask;

	public void startAutoScroll() {
		// The task is kept in a field so that stopAutoScroll and the touch listener act on the
		// same instance.
		autoScrollTask = new AutoScrollTask(this);
		handler.postDelayed(autoScrollTask, 5000);
	}

	public void stopAutoScroll() {
		if (autoScrollTask != null && handler != null)
			handler.removeCallbacks(autoScrollTask);
	}

	/**
	 * Banner images are requested at a scaled 1080×540. The URL is recovered from the key the same
	 * way as in ProductTileView.
	 */
	public void loadPendingImages() {
		if (this.pendingImages != null && this.pendingImages.size() > 0) {
			// Entries are removed by the load callback. ConcurrentHashMap iteration tolerates that
			// without throwing.
			for (Map.Entry<String, ImageView> entry : pendingImages.entrySet()) {
				ImageView imageView = entry.getValue();
				String key = entry.getKey();
				if (loadedImages != null && loadedImages.containsKey(key)) {
					continue;
				}
				if (imageLoader != null) {
					if (key != null && imageView != null) {
						// keys are the view's hash code followed by the image url
						int start = String.valueOf(imageView.hashCode()).length();
						String url = key.substring(start);
						imageLoader.display(url, imageView, ClientUtils.scaleWidth(1080), ClientUtils
								.scaleWidthRatio(1080, 540), 0);
					}
				}
			}
		}
	}

}
