/*
 * Lays out a list of goods as two equal-width vertical columns inside one horizontal row, placing
 * items left or right by list index. Each item view gets this view's pendingImages map. Images are
 * fetched only when reloadImages runs, at a size that depends on the network type. initView
 * creates the columns first, because populateItems and adjustPadding both use them.
 */
package cn.raldevex.mmbclient.functionview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.TaggedImageLoader;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.vo.func.FuncItemListVO;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FuncGoodsShowView extends LinearLayout {

	private LinearLayout leftColumn;
	private LinearLayout rightColumn;
	/**
	 * Shared with the caller; keys already present are skipped by reloadImages.
	 */
	ConcurrentHashMap<String, WeakReference<ImageView>> weakImageCache;
	ConcurrentHashMap<String, ImageView> pendingImages;
	private FuncItemListVO goodsList;
	private TaggedImageLoader imageLoader;
	private Context context;
	private MenuFragment host;
	private ConcurrentHashMap<String, ImageView> imageViews;

	public FuncGoodsShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * goodsList may be null or empty; then the two columns are built but stay empty.
	 */
	public FuncGoodsShowView(Context context, FuncItemListVO goodsList, ConcurrentHashMap<String, WeakReference<ImageView>> weakImageCache) {
		super(context);
		this.context = context;
		this.weakImageCache = weakImageCache;
		this.pendingImages = new ConcurrentHashMap<String, ImageView>();
		this.goodsList = goodsList;
		initView();
	}

	private void initView() {
		createColumns();
		populateItems();
		initImageLoader();
		adjustPadding();
	}

	//调整列距离
	private void adjustPadding() {
		// The same scaled 30 is used for the outer side padding and for the gap between the
		// columns.
		int gap = ClientUtils.scaleWidth(30);
		setPadding(gap, 0, gap, 0);
		LayoutParams rightParams = (LayoutParams) rightColumn.getLayoutParams();
		rightParams.leftMargin = ClientUtils.scaleWidth(30);
	}

	private void initImageLoader() {
		imageLoader = new TaggedImageLoader();
		imageLoader.init(context);
		imageLoader.setListener(new GoodsShowImageCallback(this));
	}

	private void populateItems() {
		// A null or empty list returns before removeAllViews, so any children already in the
		// columns are kept.
		if (goodsList == null || goodsList.items == null || goodsList.items.size() == 0) {
			return;
		}
		leftColumn.removeAllViews();
		rightColumn.removeAllViews();
		List<GoodsInfoVO2> goodsIVOList = goodsList.items;
		int size = goodsIVOList.size();
		GoodsInfoVO2 goods;
		// Null entries are skipped but still use up their index. Example: [A, null, B] puts A at
		// index 0 and B at index 2, both in the left column.
		for (int i=0; i<size; i++) {
			goods = goodsIVOList.get(i);
			if (goods == null) {
				continue;
			}
			if (i%2 == 0) {
				addGoodsItem(true, goods);
			} else {
				addGoodsItem(false, goods);
			}
		}
	}

	private void addGoodsItem(boolean left, GoodsInfoVO2 goods) {
		GoodsItemView itemView = new GoodsItemView(context, goods, pendingImages);
		// Each item fills its column's width and gets a scaled bottom margin of 30, which spaces
		// the rows.
		LayoutParams itemParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		itemParams.bottomMargin = ClientUtils.scaleWidth(30);
		itemView.setLayoutParams(itemParams);
		if (left) {
			leftColumn.addView(itemView);
		} else {
			rightColumn.addView(itemView);
		}
	}

	//创建左右布局
	private void createColumns() {
		setOrientation(LinearLayout.HORIZONTAL);
		// These params apply only until a parent replaces them when adding this view; the top
		// margin of 30 separates this block from the content above it.
		LayoutParams margin = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		margin.topMargin = ClientUtils.scaleWidth(30);
		setLayoutParams(margin);

		leftColumn = new LinearLayout(context);
		leftColumn.setOrientation(LinearLayout.VERTICAL);
		// Width 0 with weight 1 on both columns splits the row's width evenly between them.
		LayoutParams leftParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		leftParams.weight = 1;
		leftColumn.setLayoutParams(leftParams);

		rightColumn = new LinearLayout(context);
		rightColumn.setOrientation(LinearLayout.VERTICAL);
		LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		rightParams.weight = 1;
		rightColumn.setLayoutParams(rightParams);



		addView(leftColumn);
		addView(rightColumn);
	}

	public void reloadImages() {
		if (pendingImages != null && pendingImages.size() > 0) {
			String key;
			ImageView v;
			for (Map.Entry<String, ImageView> e : pendingImages.entrySet()) {
				v = e.getValue();
				key = e.getKey();
				if (weakImageCache != null && weakImageCache.containsKey(key)) {
					continue;
				}
				if (imageLoader != null) {
					if (key != null && v != null) {

						// Keys are hashCode digits followed by the URL, so removing as many
						// characters as the hashCode string has leaves the URL.
						String url = key.substring(String.valueOf(
								v.hashCode()).length());
						//按网络类型决定图片尺寸
						int w = ClientUtils.getNetworkType(context) == 2 ? ClientUtils
								.scaleWidth(220) : ClientUtils.scaleWidth(495);
						int h = ClientUtils.getNetworkType(context) == 2 ? ClientUtils
								.scaleWidthRatio(220, 300) : ClientUtils
								.scaleWidthRatio(495, 495);
						imageLoader.display(url, v, w, h, 4);
					}
				}
			}
		}
	}

	//消息分发处理
	public void dispatchMessage(String msg) {
		// Passes the message on with this view's imageViews map and host.
		ClientUtils.removeImageView(msg, imageViews, host);
	}

}
