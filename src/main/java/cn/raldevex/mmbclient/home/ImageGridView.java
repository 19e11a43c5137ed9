/*
 * Lays out up to four columns of images from the first to fourth lists of a Template393VO, placing
 * a divider-coloured separator before each non-empty column. The constructor inflates the layout
 * and then builds the columns; each image view is registered in pendingImages under hashCode+url,
 * but nothing is fetched until loadPendingImages runs. That method asks ImageLoader2 to display
 * each pending entry not yet in imageCache, and GridImageLoadListener reports back, resizing the
 * separators and moving the view into imageCache. Taps on images go to GridImageClickListener.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.model.BaseDataPictureVO;
import cn.raldevex.mmbclient.model.Template393VO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 四列图片控件
 */
public class ImageGridView extends LinearLayout {
	/**
	 * Package-visible so GridImageClickListener can cast it to FragmentActivity.
	 */
	Context context;
	private Template393VO data;
	/**
	 * Layout variant: 620 collapses the column separators to zero width, and 393 adds dividers
	 * between the images inside a column.
	 */
	private int mode;
	/**
	 * Shared with the caller; keys present here count as already loaded and are skipped by
	 * loadPendingImages.
	 */
	ConcurrentHashMap<String, WeakReference<ImageView>> imageCache;
	private DScrollView scrollView;
	private MenuFragment callback;
	private ConcurrentHashMap<String, ImageView> loadingImages;
	private LinearLayout rowContainer, contentContainer;
	private ImageLoader2 loader;
	/**
	 * Image views still waiting for a bitmap, keyed by hashCode+url; filled in buildRows and
	 * emptied entry by entry by GridImageLoadListener on success.
	 */
	ConcurrentHashMap<String, ImageView> pendingImages;
	/**
	 * Last computed display height of a loaded image, written by GridImageLoadListener and used to
	 * size the separators.
	 */
	int imageHeight = 0;
	private View divider, separator;
	/**
	 * One separator per non-empty column; all of them are resized together whenever an image
	 * arrives.
	 */
	ArrayList<View> separators = new ArrayList<View>();
	/**
	 * Length of the longest of the four lists, i.e. the most images stacked in any column.
	 */
	int columnCount;

	public ImageGridView(Context context, Template393VO data, int mode,
			DScrollView scrollView,
			ConcurrentHashMap<String, WeakReference<ImageView>> imageCache) {
		super(context);
		this.data = data;
		this.mode = mode;
		this.context = context;
		this.scrollView = scrollView;
		this.imageCache = imageCache;
		// Must exist before buildRows, which registers every image view in it.
		pendingImages = new ConcurrentHashMap<String, ImageView>();
		initViews();
		initListeners();
		buildRows();
	}

	/**
	 * Called by GridImageLoadListener after each success or failure with the hashCode+url key,
	 * which is passed with loadingImages and callback to ClientUtils.removeImageView.
	 */
	final void loadImage(String key) {
		ClientUtils.removeImageView(key, loadingImages, callback);
	}

	private void initViews() {
		inflate(context, R.layout.layout_image_grid_view, this);
		rowContainer = (LinearLayout) findViewById(R.id.list_container);
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
		contentContainer = (LinearLayout) findViewById(R.id.content);
		divider = findViewById(R.id.divider);
		divider.setBackgroundColor(this.getResources().getColor(R.color.divider));
		divider.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		// Horizontal rule across the full width, 3 scaled units tall.
		divider.getLayoutParams().height = ClientUtils.scaleHeight(3);
	}

	/**
	 * 构建col
	 */

	private void buildRows() {
		if (data != null) {
			int size1 = 0, size2 = 0, size3 = 0, size4 = 0;
			if (data.getFirstList() != null)
				size1 = data.getFirstList().size();

			if (data.getSecondList() != null)
				size2 = data.getSecondList().size();

			if (data.getThirdList() != null)
				size3 = data.getThirdList().size();

			if (data.getFourthList() != null)
				size4 = data.getFourthList().size();

			loader = new ImageLoader2();
			loader.init(context);
			// For list sizes 2, 5, 0 and 3 this gives 5.
			columnCount = Math.max(size1, size2);
			columnCount = Math.max(columnCount, size3);
			columnCount = Math.max(columnCount, size4);

			// j selects the column: 0 to 3 map to the first to fourth list, and a null or empty
			// list adds neither a separator nor a column.
			for (int j = 0; j < 4; j++) {
				List<BaseDataPictureVO> dataSource = null;// 数据；
				LinearLayout col = new LinearLayout(context);
				col.setBackgroundColor(Color.WHITE);
				col.setOrientation(LinearLayout.VERTICAL);
				col.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				switch (j) {
				case 0:
					dataSource = data.getFirstList();
					break;
				case 1:
					dataSource = data.getSecondList();
					break;
				case 2:
					dataSource = data.getThirdList();
					break;
				case 3:
					dataSource = data.getFourthList();
					break;
				}

				if (dataSource != null && dataSource.size() > 0) {
					separator = new View(context);
					separator.setBackgroundColor(this.getResources().getColor(R.color.divider));
					separator.setLayoutParams(new LinearLayout.LayoutParams(
							ClientUtils.scaleHeight(3),
							LayoutParams.MATCH_PARENT));

					// The separator is added before its column, so every non-empty column is
					// preceded by one.
					rowContainer.addView(separator);
					// 620模式下隐藏分隔线
					if (mode == 620)
						separator.getLayoutParams().width = 0;

					separators.add(separator);
					for (int i = 0; i < dataSource.size(); i++) {
						final ImageView imageView = new ImageView(context);
						// CENTER until the bitmap arrives; GridImageLoadListener then switches it
						// to FIT_CENTER.
						imageView.setScaleType(ScaleType.CENTER);
						col.addView(imageView);
						col.setBackgroundColor(Color.WHITE);
						((LinearLayout.LayoutParams) imageView
								.getLayoutParams()).gravity = Gravity.CENTER;
						// The click handler receives this view, with the item as its tag.
						imageView.setTag(dataSource.get(i));
						imageView
								.setOnClickListener(new GridImageClickListener(
										this));
						int width = dataSource.get(i).getWidth();
						int height = dataSource.get(i).getHeight();
						// Both dimensions must be positive: a 400x300 item gets 300 *
						// scaleWidth(270) / 400, three quarters of the scaled 270 width. Otherwise
						// the height falls back to scaleWidthRatio(270, 200), the same height
						// loadPendingImages requests.
						if (width > 0 & height > 0) {
							imageView.getLayoutParams().height = (height
									* ClientUtils
											.scaleWidth(270) / width);
						} else {
							imageView
									.getLayoutParams()
									.height = ClientUtils
									.scaleWidthRatio(
											270,
											200);
						}
						// Set on every pass; each listener wraps this same grid, so whichever one
						// is left after the loop behaves the same.
						loader.setListener(new GridImageLoadListener(this));
						if (imageView != null) {
							// The key joins the view's hash code and the url, so the same url in
							// two cells gives two separate entries.
							BitmapResourceCache.putImageView(imageView,
									imageView.hashCode()
											+ dataSource.get(i).getImgUrl(),
									pendingImages);
						}
						((LinearLayout.LayoutParams) imageView
								.getLayoutParams()).weight = 1.0f;
						// 最后一项后面不显示，仅393模式显示分隔线
						if ((i + 1 == dataSource.size())
								|| (mode != 393)) {
							continue;
						}

						View divider = new View(context);
						divider.setBackgroundColor(this.getResources().getColor(R.color.divider));
						divider.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, ClientUtils
										.scaleHeight(3)));
						col.addView(divider);

					}
					rowContainer.addView(col);
					((LinearLayout.LayoutParams) col.getLayoutParams()).weight = 1.0f;
					((LinearLayout.LayoutParams) col.getLayoutParams()).gravity = Gravity.CENTER;
				}
			} // end loop
		}
	}

	private void initListeners() {
	}

	/**
	 * 加载尚未显示的图片
	 */

	public void loadPendingImages() {

		// Can be called more than once: entries already in imageCache are skipped, and successful
		// loads remove themselves from pendingImages.
		if (pendingImages != null && pendingImages.size() > 0) {
			for (Map.Entry<String, ImageView> pair : pendingImages.entrySet()) {
				ImageView imgView = pair.getValue();
				String key = pair.getKey();
				if ((imageCache == null || !imageCache.containsKey(key))
						&& loader != null && key != null && imgView != null) {
					// Strips the hashCode prefix to recover the url; this relies on the same
					// view's hashCode having produced that prefix in buildRows.
					key = key.substring(String.valueOf(imgView.hashCode())
							.length());

					// Requests the image at the scaled 270 width and at the same fallback height
					// used in buildRows; 4 goes to ImageLoader2 unchanged.
					loader.display(key, imgView,
							ClientUtils.scaleWidth(270),
							ClientUtils.scaleWidthRatio(
									270,
									200), 4);
				}
			}
		}
	}
}
