/*
 * Built the same way as ThreeRowView, but with two groups from the first and second lists of a
 * Template431VO, tiles in mode 431, and the same inflated layout and parent431 container. Each
 * ProductTileView is followed by a thin line and recorded in views, and a 3-unit-wide divider
 * follows the first group only. refreshImages asks every recorded tile to load its pending images.
 * TwoRowRemovalListener removes tiles from views when they report a result.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.model.CharacterPictureBaseData;
import cn.raldevex.mmbclient.model.Template431VO;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * 由两组数据构建的ItemView2列表
 */
public class TwoRowView extends LinearLayout {
	private Context context;
	private Template431VO data;
	private ConcurrentHashMap<String, WeakReference<ImageView>> imageCache;
	/**
	 * Every ProductTileView created here, kept so refreshImages can reach it. The removal listener drops
	 * an item when the item reports a result.
	 */
	ConcurrentLinkedDeque<View> views;
	private ImageLoader2 imageLoader;

	public TwoRowView(Context context, Template431VO data,
			ConcurrentHashMap<String, WeakReference<ImageView>> imageCache) {
		super(context);
		this.context = context;
		imageLoader = new ImageLoader2();
		imageLoader.init(context);
		this.data = data;
		this.imageCache = imageCache;
		// Created before buildRows, which adds each tile to it.
		views = new ConcurrentLinkedDeque<View>();
		buildRows();
	}

	/**
	 * 构建col
	 */

	private void buildRows() {
		// Reuses the three-row layout; the groups go into its parent431 container.
		inflate(context, R.layout.layout_three_row_view, this);
		LinearLayout container = (LinearLayout) findViewById(R.id.parent431);
		container.setBackgroundColor(Color.WHITE);
		if (data != null) {
			int size1 = 0, size2 = 0;
			if (data.getFirstList() != null)
				size1 = data.getFirstList().size();

			if (data.getSecondList() != null)
				size2 = data.getSecondList().size();

			Math.max(size1, size2);
			// j 0 and 1 pick the first and second lists, and a null or empty list adds no group.
			for (int j = 0; j < 2; j++) {
				List<CharacterPictureBaseData> dataSource = null;// 数据
				LinearLayout row = new LinearLayout(context);
				row.setOrientation(LinearLayout.VERTICAL);
				row.setGravity(Gravity.CENTER);
				row.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				switch (j) {
				case 0:
					dataSource = data.getFirstList();
					break;
				case 1:
					dataSource = data.getSecondList();
					break;
				}

				if (dataSource != null && dataSource.size() > 0) {
					for (int i = 0; i < dataSource.size(); i++) {
						View bottomLine;

						bottomLine = new View(context);
						// The line's height uses scaleWidth(3), while the divider's width uses
						// scaleHeight(3).
						bottomLine.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, ClientUtils
										.scaleWidth(3)));
						bottomLine.setBackgroundColor(this.getResources().getColor(R.color.divider));

						ProductTileView item = new ProductTileView(context,
								dataSource.get(i), 431,
								imageCache);
						// When the tile reports a result, that result is removed from views so
						// refreshImages no longer reaches it.
						item.setItemClickListener(new TwoRowRemovalListener(
								this));
						row.addView(item);

						if (views != null) {
							views.add(item);
						}

						// Added after every tile, the last one included.
						row.addView(bottomLine);
						((LinearLayout.LayoutParams) item.getLayoutParams()).weight = 1.0f;
					}

					container.addView(row);
					((LinearLayout.LayoutParams) row.getLayoutParams()).weight = 1.0f;

					View divider = new View(context);
					divider.setLayoutParams(new LinearLayout.LayoutParams(
							ClientUtils.scaleHeight(3), LayoutParams.MATCH_PARENT));
					divider.setBackgroundColor(this.getResources().getColor(R.color.divider));

					// The divider comes only after the first group, even when the second list is
					// empty.
					if (j + 1 < 2) {
						container.addView(divider);
					}
				}
			}
		}
	}

	/**
	 * Weakly consistent iteration over the deque tolerates removals by the listener mid-loop; each
	 * ProductTileView then loads its own pending images.
	 */
	public void refreshImages() {

		if (views != null && views.size() > 0) {
			for (View view : views) {
				if (view instanceof ProductTileView) {
					((ProductTileView) view).loadPendingImages();
				}
			}
		}
	}
}
