/*
 * Feeds a ListView with a category page in which each second-level category becomes a header row,
 * followed by rows of up to three third-level items. setCategories stores the list and calls
 * buildRows, which flattens it into the parallel rows and itemTypes tables. getView reads those
 * tables by position, using type 1 for headers and type 0 for item rows, and recycles views
 * through holder objects kept in each view's tag. Thumbnails go through one ImageDownloader
 * created in the constructor. Taps open the goods list through two listeners that share a global
 * click gate.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.GoodsCategorySecondVO;
import cn.raldevex.mmbclient.model.GoodsCategoryThirdVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 分类3级GridView适配器
 * 
 * 
 */
public class CategoryGridAdapter extends BaseAdapter implements ImageLoadListener {

	// 数据源
	private ArrayList<GoodsCategorySecondVO> categories;

	// 为一级列表提供
	private Object[][] rows;

	// 异步加载图片器
	private ImageDownloader imageLoader;

	// 图片缓存
	private HashMap<String, WeakReference<ImageView>> imageCache = new HashMap<String, WeakReference<ImageView>>();

	private LayoutInflater inflater;

	/**
	 * Package-private so the click listeners can read it. It must be a FragmentActivity, since the
	 * cache setup and both listeners cast it to one.
	 */
	Context context;

	/**
	 * 设置列表项 内容
	 * 
	 */
	private void bindItem(LinearLayout container, TextView title,
			ImageView thumbnail, GoodsCategoryThirdVO item) {

		// Recycled rows arrive with all three cells set INVISIBLE, so a cell shows again only when
		// it gets an item here.
		if (container.getVisibility() != View.VISIBLE) {
			container.setVisibility(View.VISIBLE);
		}

		title.setText(item.name);

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.itemTextSize);

		thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Tags the thumbnail with the same full URL that is passed to both loader calls below.
		thumbnail.setTag(AppState.categoryImageBaseUrl + item.imgUrl);

		if (imageLoader != null) {
			// When loadCachedImage reports a miss, the placeholder is set first, so the cell does
			// not keep a recycled picture while loadImage fetches the new one.
			boolean isInCache = imageLoader.loadCachedImage(AppState.categoryImageBaseUrl + item.imgUrl,
					thumbnail, null);
			if (!isInCache) {

				// 占位图
				BitmapResourceCache.setImageResource(context,
						R.drawable.loading_thumb_s, thumbnail);

				imageLoader.loadImage(AppState.categoryImageBaseUrl + item.imgUrl, thumbnail, null);
			}
		}
		// A new listener is attached on every bind, so a recycled container opens the item it now
		// shows.
		container.setOnClickListener(new ItemClickListener(this, item));
	}

	/**
	 * Sizes every cell from ClientUtils scaling. Each thumbnail gets scaleWidth(150) by
	 * scaleWidthRatio(150, 150). Each title gets a scaled width of 220, a bottom margin of 30, and
	 * a height from the measured width of a two-character sample in title1, rounded by adding 0.5
	 * before the int cast, e.g. 41.6 + 0.5 = 42.1 becomes 42.
	 */
	private void bindGridRow(GridRowHolder holder) {

		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) holder.thumbnail1.getLayoutParams();
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder.thumbnail2.getLayoutParams();
		LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.thumbnail3.getLayoutParams();

		LinearLayout.LayoutParams lpTitle1 = (LinearLayout.LayoutParams) holder.title1.getLayoutParams();
		LinearLayout.LayoutParams lpTitle2 = (LinearLayout.LayoutParams) holder.title2.getLayoutParams();
		LinearLayout.LayoutParams lpTitle3 = (LinearLayout.LayoutParams) holder.title3.getLayoutParams();

		int width = ClientUtils.scaleWidth(150);
		int height = ClientUtils.scaleWidthRatio(150, 150);

		lp1.width = width;
		lp1.height = height;

		lp2.width = width;
		lp2.height = height;

		lp3.width = width;
		lp3.height = height;

		// --------------------------------

		lpTitle1.width = ClientUtils.scaleWidth(220);
		lpTitle1.bottomMargin = ClientUtils.scaleHeight(30);
		lpTitle1.height = (int) (ClientUtils.measureTextWidth(holder.title1,
				"分类") + 0.5F);

		lpTitle2.width = ClientUtils.scaleWidth(220);
		lpTitle2.bottomMargin = ClientUtils.scaleHeight(30);
		lpTitle2.height = (int) (ClientUtils.measureTextWidth(holder.title1,
				"分类") + 0.5F);

		lpTitle3.width = ClientUtils.scaleWidth(220);
		lpTitle3.height = (int) (ClientUtils.measureTextWidth(holder.title1,
				"分类") + 0.5F);
		lpTitle3.bottomMargin = ClientUtils.scaleHeight(30);
	}

	/**
	 * 绑定列表头
	 * 
	 * 
	 */
	private void bindHeader(CategoryHeaderHolder header) {

		// Every header offset uses scaleHeight with 15, 3 or 8, including the horizontal paddings.
		header.container.setPadding(ClientUtils.scaleHeight(15),
				ClientUtils.scaleHeight(15), 0, ClientUtils.scaleHeight(15));

		header.divider.getLayoutParams().height = ClientUtils.scaleHeight(3);

		header.divider.setPadding(0, ClientUtils.scaleHeight(15), 0, 0);

		header.titleView.setPadding(ClientUtils.scaleHeight(15), 0, 0,
				ClientUtils.scaleHeight(8));

		header.moreView.setPadding(0, 0, ClientUtils.scaleHeight(15),
				ClientUtils.scaleHeight(8));
	}

	/**
	 * context is assigned before initImageLoader runs, because the loader, the placeholder bitmap
	 * and the cache setup all read it. rows and itemTypes stay null until setCategories is called.
	 */
	public CategoryGridAdapter(Context context,
			ArrayList<GoodsCategorySecondVO> categories) {
		this.context = context;
		this.categories = categories;
		// 初始化图片加载器
		initImageLoader();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// 图片加载器初始化
	private void initImageLoader() {
		// The decode target is a scaled width of 275 with a matching height from
		// scaleWidthRatio(275, 275).
		int lyWidth = ClientUtils.scaleWidth(275);
		int lyHeight = ClientUtils.scaleWidthRatio(275, 275);
		imageLoader = new ImageDownloader(context, this, lyWidth, lyHeight);
		// 默认图片-加载完成前显示
		Bitmap default_img = BitmapResourceCache.getInstance(context)
				.getBitmap(R.drawable.loading_thumb_s);
		imageLoader.setLoadingBitmap(default_img);
		imageLoader.setFadeIn(true);
		// The cast means that constructing the adapter with any Context that is not a
		// FragmentActivity throws ClassCastException.
		imageLoader.initCache((FragmentActivity) context, "mmb");
	}

	/***
	 * 数据拆分：重新构建显示的数据,一，二，三级分类关系
	 * 
	 * 每个二级分类占一行表头，其下的三级分类每行显示3个
	 */
	private void buildRows() {

		// getCount gives the row total. For category A with 4 children and category B with 3, that
		// is 2 headers + 2 + 1 = 5 rows: 0 is header A, 1 holds A's items 0-2, 2 holds A's item 3
		// with cells 1 and 2 null, 3 is header B, and 4 holds B's items 0-2.
		int totalCount = getCount();

		itemTypes = new int[totalCount];

		// 第一维表示行，每行最多3个对象
		if (this.categories != null) {

			int catsize = this.categories.size();

			int[] dimensions = { totalCount, 3 };
			// index表示行索引
			int index = 0;
			// Allocates a totalCount by 3 table whose cells start null. Header rows fill only
			// column 0.
			rows = (Object[][]) Array.newInstance(Object.class, dimensions);

			for (int m = 0; m < catsize; m++) {

				List<GoodsCategoryThirdVO> children = this.categories.get(m).subCategories;

				if (children != null) {

					// Ceiling division: 7 children give 2 full rows plus 1 row for the remainder,
					// so 3 rows.
					int rowCount = (children.size() / 3); // 3列

					if (children.size() % 3 > 0) {
						rowCount++;
					}

					// 1、添加二级分类表头
					itemTypes[index] = 1;
					/**
					 * 第一列为二级分类，其余为 null
					 */
					rows[index][0] = this.categories.get(m);
					index++;

					/**
					 * rowCount表示当前二级分类下的行数
					 */
					for (int n = 0; n < rowCount; n++) {

						// 2、添加二级目录下的三级目录
						itemTypes[index] = 0;
						// Row n of a category holds children 3n, 3n+1 and 3n+2. The later two are
						// guarded because the last row can be short.
						rows[index][0] = children.get((n * 3) + 0);

						if ((n * 3) + 1 < children.size()) {
							rows[index][1] = children.get((n * 3) + 1);
						}

						if ((n * 3) + 2 < children.size()) {
							rows[index][2] = children.get((n * 3) + 2);
						}

						index++;
					}
				}
			}
		}
	}

	/**
	 * 清空查询结果
	 * 
	 */
	public void clear() {
		if (this.categories != null) {
			// The list is cleared in place, so the caller's reference to the same list is emptied
			// too.
			this.categories.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Both loader callbacks are left empty, so neither success nor failure needs work from the
	 * adapter.
	 */
	@Override
	public void onImageLoaded(ImageView v1, ImageView v2, Bitmap b, String imageURL) {
		// skip
	}

	@Override
	public void onImageLoadFailed(ImageView iv, String imageURL) {
		// skip
	}

	public void setCategories(ArrayList<GoodsCategorySecondVO> categories) {
		this.categories = categories;
		// rows and itemTypes are rebuilt before the notify, so getView reads the new tables when
		// the list redraws.
		buildRows();
		notifyDataSetChanged();
	}

	public Objects[] getRow(int position) {
		return null;
	}

	/**
	 * Row type per position, filled by buildRows: 1 for a second-level header, 0 for a row of
	 * third-level items. It is indexed like rows.
	 */
	private int[] itemTypes;

	/**
	 * 恢复图片加载进程
	 */
    public void resumeImages() {
        if (imageLoader != null) {
            // Clears the early-exit flag and re-enables loading before resumeLoading, undoing
            // pauseImages.
            imageLoader.setExitTasksEarly(false);
            imageLoader.setLoadingEnabled(true) ;
            imageLoader.resumeLoading() ;
        }
    }

    /**
     * 暂停图片加载进程
     */
    public void pauseImages() {
        if (imageLoader != null) {
            // Turns loading off, then refreshes the list so that visible rows rebind while loading
            // is disabled.
            imageLoader.setLoadingEnabled(false);
            notifyDataSetChanged();
        }
    }

	/**
	 * 获取分类总数
	 */
	@Override
	public int getCount() {
		// Counts one header per category plus ceil(children / 3) item rows, matching the layout
		// that buildRows produces.
		int count = 0;

		if (this.categories != null) {

			count = this.categories.size();
			int catsize = this.categories.size();

			for (int m = 0; m < catsize; m++) {

				List<GoodsCategoryThirdVO> children = this.categories.get(m).subCategories;

				if (children != null) {
					int rowCount = (children.size() / 3);
					if (children.size() % 3 > 0) {
						rowCount++;
					}
					count += rowCount;
				}
			}
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		return getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		// Falls back to 1, the header type, when itemTypes is missing or shorter than position, as
		// it is before setCategories has run.
		if (itemTypes != null && itemTypes.length != 0
				&& itemTypes.length > position) {
			return itemTypes[position];
		}
		return 1;
	}

	// 0 -三级分类行 1 -二级分类表头
	@Override
	public int getViewTypeCount() {// 返回Item类型 2种
		// Must cover both values returned by getItemViewType, so that a recycled view is only
		// handed back to a row of the same type.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		switch (type) {
		case 0:

			GridRowHolder holder;
			if (convertView == null) {

				holder = new GridRowHolder();

				convertView = inflater.inflate(R.layout.category_grid_row_item,
						null);

				holder.thumbnail1 = (ImageView) convertView
						.findViewById(R.id.img_shop1);

				holder.title1 = (TextView) convertView
						.findViewById(R.id.category_title1);

				holder.container1 = (LinearLayout) convertView
						.findViewById(R.id.catgoryline1);

				holder.thumbnail2 = (ImageView) convertView
						.findViewById(R.id.img_shop2);

				holder.title2 = (TextView) convertView
						.findViewById(R.id.category_title2);
				holder.container2 = (LinearLayout) convertView
						.findViewById(R.id.catgoryline2);

				holder.thumbnail3 = (ImageView) convertView
						.findViewById(R.id.img_shop3);

				holder.title3 = (TextView) convertView
						.findViewById(R.id.category_title3);
				holder.container3 = (LinearLayout) convertView
						.findViewById(R.id.catgoryline3);

				convertView.setTag(holder);
			} else {
				holder = (GridRowHolder) convertView.getTag();
			}

			// All cells are hidden first so a recycled row shows no leftovers, and bindItem
			// reveals only the cells that have an item. INVISIBLE rather than GONE keeps the empty
			// cells' space, so a short last row stays aligned in columns.
			holder.container1.setVisibility(View.INVISIBLE);
			holder.container2.setVisibility(View.INVISIBLE);
			holder.container3.setVisibility(View.INVISIBLE);

			GoodsCategoryThirdVO[] children = new GoodsCategoryThirdVO[3];

			// 重新构建数据-----
			if (this.rows != null && this.rows.length > position) {

				// Copies the row's three cells as third-level items. Null cells stay null and are
				// skipped below.
				for (int n = 0; n < this.rows[position].length; n++) {
					children[n] = (GoodsCategoryThirdVO) this.rows[position][n];
				}

				for (int i = 0; i < children.length; i++) {

					if (children[i] != null) {

						switch (i) {
						case 0:
							bindItem(holder.container1, holder.title1,
									holder.thumbnail1, children[i]);
							break;
						case 1:
							bindItem(holder.container2, holder.title2,
									holder.thumbnail2, children[i]);
							
							break;
						case 2:
							bindItem(holder.container3, holder.title3,
									holder.thumbnail3, children[i]);
							
							break;
						default:
							break;
						}
					}
					bindGridRow(holder);
				}
			}
			break;
		case 1:
			CategoryHeaderHolder header;
			if (convertView == null) {
				header = new CategoryHeaderHolder();
				convertView = inflater.inflate(R.layout.category_grid_header_item, null);
				
				header.titleView = (TextView) convertView
						.findViewById(R.id.category_header_title);

				header.divider = convertView
						.findViewById(R.id.category_header_divider);
				header.container = (RelativeLayout) convertView
						.findViewById(R.id.category_header_layout);
				header.moreView = (TextView) convertView
						.findViewById(R.id.category_header_more);

				convertView.setTag(header);
			} else {
				header = (CategoryHeaderHolder) convertView.getTag();
			}

			// A header's data sits in column 0 of its row. The guards skip filling the header when
			// the table is absent or too short.
			if (this.rows != null && this.rows.length > position
					&& this.rows[position] != null
					&& this.rows[position].length > 0) {

				GoodsCategorySecondVO second = (GoodsCategorySecondVO) this.rows[position][0];

				header.titleView.setText(second.catName);
				header.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						TextSizes.titleTextSize);
				header.moreView = (TextView) convertView
						.findViewById(R.id.category_header_more);
				header.moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						TextSizes.titleTextSize);

				// The more link carries the second-level catId to CategoryClickListener, which
				// opens the goods list for that category.
				int categoryId = second.catId;

				header.moreView
						.setOnClickListener(new CategoryClickListener(
								this, categoryId));
			}
			// Spacing is applied whether or not data was found for the header.
			bindHeader(header);
			break;
		default:
			break;
		}
		return convertView;
	}
}
