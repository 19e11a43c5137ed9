/*
 * Lays out product cards in three equal columns by index modulo 3 and loads their images with an
 * ImageDownloader sized for 344-unit squares. setup creates the columns before filling them and
 * setting their margins. Each GrabItemCompactView shares pendingImages with this view.
 * refreshImages loads pending entries missing from the shared imageCache. onImageLoaded resizes
 * each image to 344 units wide, keeping its bitmap's aspect ratio.
 */
package cn.raldevex.mmbclient.functionview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.model.GoodsSimpleVO;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.vo.func.FuncAdListVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 瀑布流样式的商品展示，均等的3列
 *
 */
public class FuncWall3ColView extends LinearLayout implements ImageLoadListener  {

	private Context context;
	private FuncAdListVO wallData;
	private ImageDownloader imageDownloader;
	private ConcurrentHashMap<String, WeakReference<ImageView>> imageCache;
	
	private LinearLayout leftColumn;
	private LinearLayout middleColumn;
	private LinearLayout rightColumn;
	
	/**
	 * Keys are the view's hash code followed by the image URL; refreshImages and onImageLoaded
	 * both depend on that form.
	 */
	private ConcurrentHashMap<String, ImageView> pendingImages;
	private MenuFragment imageLoader;
	private ConcurrentHashMap<String, ImageView> loadingViews;
	
	public FuncWall3ColView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FuncWall3ColView(Context context, FuncAdListVO wallData, ConcurrentHashMap<String, WeakReference<ImageView>> imageCache) {
		super(context);
		this.context = context;
		this.imageCache = imageCache;
		this.pendingImages = new ConcurrentHashMap<String, ImageView>();
		this.wallData = wallData;
		setup();
	}
	
	private void setup() {
		createColumns();
		populateColumns();
		initDownloader();
		adjustColumnMargins();
	}

	/**
	 * The size does not depend on network type here, and onImageLoaded uses the same 344 width.
	 * The cast requires the context to be a FragmentActivity.
	 */
	private void initDownloader() {
		int width = ClientUtils.scaleWidth(344);
		int height = ClientUtils.scaleWidthRatio(344, 344);
		imageDownloader = new ImageDownloader(context, this, width, height);
		imageDownloader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.default_image));
		imageDownloader.setCacheEnabled(true);
		imageDownloader.initCache((FragmentActivity) context, "mmb");
	}

	/**
	 * Outer edges get 16 units and inner edges 4 each, so every 8-unit gap between columns matches
	 * the 8-unit bottom margin between cards.
	 */
	private void adjustColumnMargins() {
		LinearLayout.LayoutParams param = (LayoutParams) rightColumn.getLayoutParams();
		param.topMargin = ClientUtils.scaleHeight(8);
		param.leftMargin = ClientUtils.scaleWidth(4);
		param.rightMargin = ClientUtils.scaleWidth(16);
		param = (LayoutParams) middleColumn.getLayoutParams();
		param.topMargin = ClientUtils.scaleHeight(8);
		param.rightMargin = ClientUtils.scaleWidth(4);
		param.leftMargin = ClientUtils.scaleWidth(4);
		param = (LayoutParams) leftColumn.getLayoutParams();
		param.topMargin = ClientUtils.scaleHeight(8);
		param.rightMargin = ClientUtils.scaleWidth(4);
		param.leftMargin = ClientUtils.scaleWidth(16);
	}

	/**
	 * Empty or missing data leaves the columns as they are. A null item keeps its index, so items
	 * A, null, C, D put A and D on the left, C on the right and nothing in the middle.
	 */
	private void populateColumns() {
		if (wallData == null || wallData.items == null || wallData.items.size() == 0) {
			return;
		}
		leftColumn.removeAllViews();
		rightColumn.removeAllViews();
		middleColumn.removeAllViews();
		List<GoodsSimpleVO> data = wallData.items;
		int size = data.size();
		for (int i = 0; i < size; i++) {
			GoodsSimpleVO product = data.get(i);
			if (product != null) {
				addWallItem(i % 3, product);
			}
		}
	}

	/**
	 * position is the index mod 3: 0 goes left, 1 goes middle, anything else goes right.
	 */
	private void addWallItem(int position, GoodsSimpleVO item) {
		GrabItemCompactView view = new GrabItemCompactView(context, item, pendingImages);
		LinearLayout.LayoutParams param = new LayoutParams(-2, -2);
		param.bottomMargin = ClientUtils.scaleWidth(8);
		view.setLayoutParams(param);
		if (position == 0) {
			leftColumn.addView(view);
		} else if (position == 1) {
			middleColumn.addView(view);
		} else {
			rightColumn.addView(view);
		}
	}

	private void createColumns() {
		setOrientation(HORIZONTAL);
		setBaselineAligned(false);
		setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		leftColumn = new LinearLayout(context);
		leftColumn.setOrientation(VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1);
		leftColumn.setLayoutParams(layoutParams);
		rightColumn = new LinearLayout(context);
		rightColumn.setOrientation(VERTICAL);
		layoutParams = new LinearLayout.LayoutParams(0, -2, 1);
		rightColumn.setLayoutParams(layoutParams);
		middleColumn = new LinearLayout(context);
		middleColumn.setOrientation(VERTICAL);
		layoutParams = new LinearLayout.LayoutParams(0, -2, 1);
		middleColumn.setLayoutParams(layoutParams);
		// Added in left, middle, right order so that index mod 3 matches the on-screen position.
		addView(leftColumn);
		addView(middleColumn);
		addView(rightColumn);
	}
	
	public void refreshImages() {
		if (pendingImages != null && pendingImages.size() > 0) {
			for (Map.Entry<String, ImageView> entry : pendingImages.entrySet()) {
				ImageView img = entry.getValue();
				String key = entry.getKey();

				if (imageCache != null && imageCache.containsKey(key)) {
					continue;
				}

				// The URL is the key without its leading hash-code digits; entries are left in
				// pendingImages here.
				if (imageDownloader != null && key != null && img != null) {
					String url = key.substring(String.valueOf(img.hashCode()).length());
					imageDownloader.loadImage(url, img, null);
				}
			}
		}
	}
	
	@Override
	public void onImageLoaded(ImageView imageView, ImageView qrImg, Bitmap bitmap, String imageUrl) {
		if (imageView == null) {
			return;
		}
		// A null bitmap leaves the entry pending for the next refreshImages.
		if (bitmap != null ) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			BitmapResourceCache.putWeakView(imageView, imageView.hashCode() + imageUrl, imageCache);
			if (pendingImages != null) {
				pendingImages.remove(imageView.hashCode() + imageUrl);
			}
			loadImage(imageView.hashCode() + imageUrl);
			
			int width;
			
			width = ClientUtils.scaleWidth(344);
			// Height follows the bitmap's ratio: at a scaled width of 344, a 300 by 450 bitmap
			// gives 450*344/300 = 516.
			int height = bitmap.getHeight() * width / bitmap.getWidth();
			 
			ViewGroup.LayoutParams param = imageView.getLayoutParams();
			param.width = width;
			param.height = height;
		}
	}

	@Override
	public void onImageLoadFailed(ImageView view, String uri) {
		if (view != null) {
			loadImage(view.hashCode() + uri);
		}
	}
	
	public void loadImage(String s) {
		ClientUtils.removeImageView(s, loadingViews, imageLoader);
	}
}
