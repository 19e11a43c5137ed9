/*
 * Builds a home block of up to three side-by-side picture columns, one for each list in the
 * template data, and loads their images lazily. The constructor builds every view at once and
 * queues each image view in pendingViews under its hashCode followed by its url. loadPendingImages
 * then requests each queued image whose key is not in the shared cacheRef. ImageLoadListener moves
 * a view from pendingViews to cacheRef when its bitmap arrives.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.model.BaseDataPictureVO;
import cn.raldevex.mmbclient.model.Template376VO;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageGroupView extends LinearLayout {
	Context context;
	private Template376VO groupInfo;
	private LinearLayout rowLayout;
	private DScrollView scrollView;
	private ImageLoader2 imageLoader;
	private MenuFragment moduleHandler;
	private ConcurrentHashMap<String, ImageView> loadingViews;
	/**
	 * Shared with the caller and filled by ImageLoadListener. loadPendingImages skips any key
	 * found here, so an image already shown is not requested again.
	 */
	ConcurrentHashMap<String, WeakReference<ImageView>> cacheRef;
	/**
	 * The views still waiting for a bitmap. Its iterator does not throw if the load listener
	 * removes entries while loadPendingImages is looping.
	 */
	ConcurrentHashMap<String, ImageView> pendingViews;

	public ImageGroupView(Context context, Template376VO groupInfo,
			DScrollView scrollView,
			ConcurrentHashMap<String, WeakReference<ImageView>> cacheRef) {
		super(context);
		this.groupInfo = groupInfo;
		this.context = context;
		this.scrollView = scrollView;
		this.cacheRef = cacheRef;
		pendingViews = new ConcurrentHashMap<String, ImageView>();
		// inflateLayout must run first, because buildRows adds columns to the rowLayout that it
		// finds.
		inflateLayout();
		onPrepare();
		buildRows();
	}

	private void inflateLayout() {
		ImageGroupView.this.inflate(context,
				R.layout.temp376_home_base_list, this);
		rowLayout = (LinearLayout) findViewById(R.id.app_home_base_container);
		rowLayout.setBackgroundColor(-1118482);
		rowLayout.setOrientation(HORIZONTAL);
	}

	private void onPrepare() {
	}

	private void buildRows() {
		if (groupInfo != null) {
			int firstSize = groupInfo.getFirstList() != null ? groupInfo
					.getFirstList().size() : 0;
			int secondSize = groupInfo.getSecondList() != null ? groupInfo
					.getSecondList().size() : 0;
			int thirdSize = groupInfo.getThirdList() != null ? groupInfo
					.getThirdList().size() : 0;
			imageLoader = new ImageLoader2();
			imageLoader.init(context);
			imageLoader.setListener(new ImageLoadListener(this));
			int maxSize = Math.max(Math.max(firstSize, secondSize), thirdSize);
			List<BaseDataPictureVO> pictures;
			int width, height;
			for (int i = 0; i < 3; i++) {
				LinearLayout column = new LinearLayout(context);
				column.setOrientation(VERTICAL);
				column.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				switch (i) {
				case 0:
					// 第一列
					pictures = groupInfo.getFirstList();
					break;
				case 1:
					// 第二列
					pictures = groupInfo.getSecondList();
					break;
				case 2:
					// 第三列
					pictures = groupInfo.getThirdList();
					break;
				default:
					pictures = null;
					break;
				}
				// A null or empty list adds no column and no separator, so the remaining columns
				// split the width equally through weight 1.
				if (pictures != null && pictures.size() > 0) {
					for (int j = 0; j < pictures.size(); j++) {
						ImageView image = new ImageView(context);
						image.setScaleType(ImageView.ScaleType.CENTER);
						column.addView(image);
						((LayoutParams) image.getLayoutParams()).gravity = Gravity.CENTER;
						image.setTag(pictures.get(j));
						image.setOnClickListener(new ImageClickListener(this));
						width = pictures.get(j).getWidth();
						height = pictures.get(j).getHeight();

						// Keeps the aspect ratio against a column width of scaleWidth(360). For a
						// 720 by 360 picture the height is scaleWidth(360) * 360 / 720, half that
						// width. A zero or negative size falls back to a square.
						if (width > 0 && height > 0) {
							image.getLayoutParams().height = ClientUtils
									.scaleWidth(360) * height / width;
						} else {
							// 默认设置
							image.getLayoutParams().height = ClientUtils
									.scaleWidthRatio(360, 360);
						}
						
						if (image != null) {
							// The key joins the hashCode and the url: hashCode 12345 with url
							// a.png gives 12345a.png. Views that share a url therefore stay
							// separate, and loadPendingImages later cuts the digits off again.
							BitmapResourceCache  .putImageView(image, image.hashCode()
									+ pictures.get(j).getImgUrl(),
									pendingViews);
						}
						((LayoutParams) image.getLayoutParams()).weight = 1;
						// 图片下方的分隔线
						View line = new View(context);
						line.setBackgroundColor(getResources().getColor(
								R.color.line));
						line.setLayoutParams(new LayoutParams(
								LayoutParams.FILL_PARENT, ClientUtils
										.scaleWidth(3)));
						column.addView(line);
					}
					View segment = new View(context);
					segment.setBackgroundColor(getResources().getColor(
							R.color.line));
					segment.setLayoutParams(new LayoutParams(ClientUtils
							.scaleHeight(3), LayoutParams.FILL_PARENT));
					rowLayout.addView(segment);
					rowLayout.addView(column);
					((LayoutParams) column.getLayoutParams()).weight = 1;
					((LayoutParams) column.getLayoutParams()).gravity = Gravity.CENTER;
				}
			}
		}
	}

	/**
	 * Must be called after construction to start any loading. A view whose load failed stays in
	 * pendingViews, so calling this again requests it once more.
	 */
	public void loadPendingImages() {
		ImageView imageView;
		String id, url;
		if (pendingViews != null && pendingViews.size() > 0) {
			for (Map.Entry<String, ImageView> entry : pendingViews.entrySet()) {
				imageView = entry.getValue();
				id = entry.getKey();
				if ((cacheRef == null || !cacheRef.containsKey(id))
						&& imageLoader != null && id != null && imageView != null) {
					// 使用控件的HashCode作为URL的前缀
					url = id.substring(String.valueOf(imageView.hashCode())
							.length());
					imageLoader.display(url, imageView,
							ClientUtils.scaleWidth(360),
							ClientUtils.scaleWidthRatio(360, 540),
							4);
				}
			}
		}
	}
	
	/**
	 * ImageLoadListener calls this after every load, success or failure, with the same
	 * hashCode-plus-id key.
	 */
	final void refreshImage(String id) {
		ClientUtils.removeImageView(id,loadingViews, moduleHandler);
	}
}
