/*
 * Builds a vertical block for one recommendation section: a title text, then up to two horizontal
 * rows of three image tiles, built from data.getRmdContent() in the constructor. Each tile gets a
 * click listener that opens its item's page. It also gets a delayed task that loads its image
 * through the shared ImageLoader2, whose GalleryImageCallback resizes the tile when the bitmap
 * arrives. A null or empty list leaves only the empty vertical container.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.model.RmdContentInfoVO;
import cn.raldevex.mmbclient.model.RmdContentVO;

import java.util.List;

/**
 * 图片列表控制组件
 * 
 */
public class GalleryLayout extends LinearLayout {

	Context context;

	private RmdContentVO data;

	ImageLoader2 imageLoader;

	public GalleryLayout(Context context, RmdContentVO data) {
		super(context);
		this.context = context;
		this.data = data;
		if (imageLoader == null) {
			imageLoader = new ImageLoader2();
			imageLoader.init(GalleryLayout.this.context);
		}

		// initViews reads both data and imageLoader, so both are set before it runs.
		initViews();
		initListeners();
		initData();
	}

	private void initViews() {
		// 总布局控制
		LayoutParams layoutParams_root = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(layoutParams_root);

		// Returns before the title is added, so null data, a null list or an empty list leaves the
		// layout with no children.
		if (null == data || null == data.getRmdContent() || data.getRmdContent().size() <= 0) {
			return;
		}

		// 标题
		TextView titleText = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = ClientUtils.scaleWidth(50);
		titleParams.topMargin = ClientUtils.scaleHeight(20);
		titleParams.bottomMargin = ClientUtils.scaleHeight(10);
		titleText.setLayoutParams(titleParams);
		// A missing or empty title leaves the TextView blank, but it is still added above the
		// rows.
		if (null != data && !DisplayTextUtils.isNullOrEmpty(data.getRmdTitle())) {
			titleText.setText(data.getRmdTitle());
		}

		titleText.setTextColor(context.getResources().getColor(R.color.gray1));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);
		addView(titleText);

		// 图片列表，最多显示6个，第1行最多显示3个，第2行最多显示3个
		LinearLayout rowLayout = createRowLayout();
		LinearLayout rowLayout2 = null;

		List<RmdContentInfoVO> dataList = data.getRmdContent();
		// Example with 8 items: indexes 0 to 2 go to the first row and 3 to 5 go to a second row.
		// Index 6 reaches the break, so items 6 and 7 are never added.
		for (int i = 0; i < dataList.size(); i++) {

			final RmdContentInfoVO rowData = dataList.get(i);
			// 图片列表控制
			ImageView image = new ImageView(context);
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			imageLayoutParams.height = ClientUtils.scaleWidthRatio(300, 300);
			imageLayoutParams.width = ClientUtils.scaleWidth(300);
			imageLayoutParams.leftMargin = ClientUtils.scaleWidth(40);
			imageLayoutParams.topMargin = ClientUtils.scaleHeight(10);
			imageLayoutParams.bottomMargin = ClientUtils.scaleHeight(10);
			image.setLayoutParams(imageLayoutParams);
			image.setScaleType(ImageView.ScaleType.CENTER);
			if (imageLoader != null) {
				// Every tile shares the one loader, and each pass sets a fresh
				// GalleryImageCallback on it.
				imageLoader.setListener(new GalleryImageCallback(GalleryLayout.this));

				// The image load is posted through the tile's own view 3000 ms later rather than
				// started at once.
				image.postDelayed(new LoadImageTask(GalleryLayout.this, rowData, image), 3000);

			}
			image.setOnClickListener(new GalleryItemClickListener(GalleryLayout.this, rowData));

			if (i > 2) {
				if (i > 5) {
					break;
				}
				// The second row is created only when a fourth item exists, so three or fewer
				// items produce a single row.
				if (rowLayout2 == null) {
					rowLayout2 = createRowLayout();
				}
				rowLayout2.addView(image);
			} else {
				rowLayout.addView(image);
			}

		}

		addView(rowLayout);
		if (rowLayout2 != null) {
			addView(rowLayout2);
		}

	}

	private void initListeners() {

	}

	private void initData() {

	}

	/**
	 * Each row is full width, horizontal and vertically centred, with a scaled 10 left inset;
	 * every tile adds its own scaled 40 left margin.
	 */
	private LinearLayout createRowLayout() {
		LinearLayout rowLayout = null;
		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rowLayoutParams.leftMargin = ClientUtils.scaleWidth(10);

		rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		rowLayout.setLayoutParams(rowLayoutParams);

		return rowLayout;
	}

}
