/*
 * Lays out product cards in two equal columns, alternating items left and right, and loads their
 * images through an ImageDownloader. setup must create the columns before filling them and
 * adjusting their margins. Each GrabItemView shares pendingImages with this view. refreshImages
 * loads every pending entry not found in the shared imageCache. onImageLoaded sets each image's
 * height from its bitmap's aspect ratio once the picture arrives.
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
 * 瀑布流样式的商品展示
 *
 */
public class FuncWall2ColView extends LinearLayout implements ImageLoadListener  {

	private Context context;
	private FuncAdListVO wallData;
	private ImageDownloader imageDownloader;
	private ConcurrentHashMap<String, WeakReference<ImageView>> imageCache;
	
	private LinearLayout leftColumn;
	private LinearLayout rightColumn;
	
	/**
	 * Keys are the view's hash code followed by the image URL; refreshImages and onImageLoaded
	 * both depend on that form.
	 */
	private ConcurrentHashMap<String, ImageView> pendingImages;
	private MenuFragment imageLoader;
	private ConcurrentHashMap<String, ImageView> loadingViews;
	
	public FuncWall2ColView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FuncWall2ColView(Context context, FuncAdListVO wallData, ConcurrentHashMap<String, WeakReference<ImageView>> imageCache) {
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
	 * Network type 2 uses a 220-unit target instead of 520, and onImageLoaded picks the width the
	 * same way. The cast requires the context to be a FragmentActivity.
	 */
	private void initDownloader() {
		int width;
		int height;
		int type = ClientUtils.getNetworkType(context);
		if (type != 2) {
			width = ClientUtils.scaleWidth(520);
			height = ClientUtils.scaleWidthRatio(520, 520);
		} else {
			width = ClientUtils.scaleWidth(220);
			height = ClientUtils.scaleWidthRatio(220, 300);
		}
		imageDownloader = new ImageDownloader(context, this, width, height);
		imageDownloader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.default_image));
		imageDownloader.setCacheEnabled(true);
		imageDownloader.initCache((FragmentActivity) context, "mmb");
	}

	/**
	 * Outer edges get 14 units and inner edges 6 each, so the 12-unit gap between the columns
	 * matches the 12-unit bottom margin between cards.
	 */
	private void adjustColumnMargins() {
		LinearLayout.LayoutParams param = (LayoutParams) rightColumn.getLayoutParams();
		param.topMargin = ClientUtils.scaleHeight(12);
		param.rightMargin = ClientUtils.scaleWidth(14);
		param.leftMargin = ClientUtils.scaleWidth(6);
		param = (LayoutParams) leftColumn.getLayoutParams();
		param.topMargin = ClientUtils.scaleHeight(12);
		param.leftMargin = ClientUtils.scaleWidth(14);
		param.rightMargin = ClientUtils.scaleWidth(6);
	}

	/**
	 * Returns with the columns untouched when there are no items. Null items are skipped but keep
	 * their index, so with items A, null, C, both A and C go to the left column.
	 */
	private void populateColumns() {
		if (wallData == null || wallData.items == null || wallData.items.size() == 0) {
			return;
		}
		leftColumn.removeAllViews();
		rightColumn.removeAllViews();
		List<GoodsSimpleVO> data = wallData.items;
		int size = data.size();
		for (int i = 0; i < size; i++) {
			GoodsSimpleVO product = data.get(i);
			if (product != null) {
				if (i % 2 == 0) {
					addWallItem(true, product);
				} else {
					addWallItem(false, product);
				}
			}
		}
	}

	private void addWallItem(boolean left, GoodsSimpleVO item) {
		GrabItemView view = new GrabItemView(context, item, pendingImages);
		// -2 is WRAP_CONTENT for both width and height.
		LinearLayout.LayoutParams param = new LayoutParams(-2, -2);
		param.bottomMargin = ClientUtils.scaleWidth(12);
		view.setLayoutParams(param);
		if (left) {
			leftColumn.addView(view);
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
		// Zero width with weight 1 gives each column an equal share of the row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1);
		leftColumn.setLayoutParams(layoutParams);
		rightColumn = new LinearLayout(context);
		rightColumn.setOrientation(VERTICAL);
		layoutParams = new LinearLayout.LayoutParams(0, -2, 1);
		rightColumn.setLayoutParams(layoutParams);
		addView(leftColumn);
		addView(rightColumn);
	}
	
	/**
	 * The URL is the key with its leading hash-code digits removed. Entries stay in pendingImages
	 * until onImageLoaded removes them.
	 */
	public void refreshImages() {
		if (pendingImages != null && pendingImages.size() > 0) {
			for (Map.Entry<String, ImageView> entry : pendingImages.entrySet()) {
				ImageView img = entry.getValue();
				String key = entry.getKey();

				if (imageCache != null && imageCache.containsKey(key)) {
					continue;
				}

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
		// A null bitmap changes nothing, so the entry stays pending and the next refreshImages
		// tries again.
		if (bitmap != null ) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			BitmapResourceCache.putWeakView(imageView, imageView.hashCode() + imageUrl, imageCache);
			if (pendingImages != null) {
				pendingImages.remove(imageView.hashCode() + imageUrl);
			}
			loadImage(imageView.hashCode() + imageUrl);
			
			int width;
			
			int type = ClientUtils.getNetworkType(context);
			if (type != 2) {
				width = ClientUtils.scaleWidth(520);
			} else {
				width = ClientUtils.scaleWidth(220);
			}
			 // Height keeps the bitmap's aspect ratio: a 400 by 600 bitmap at width 520 gives
			 // 600*520/400 = 780. Multiplying before dividing keeps the fraction that integer
			 // division would lose.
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
