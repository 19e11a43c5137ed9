/*
 * Fills a product list from GoodsInfoVO2 items, where each row shows a name, price, paid count,
 * promotion tags and an image. getView inflates a row or reuses one, keeping the row's views in a
 * ProductRowHolder tag. It then binds the data, sizes the views and attaches a handler that
 * reports the position to the OnProductClickListener. Images go through one ImageDownloader made
 * in the constructor, and the adapter is its ImageLoadListener, so onImageLoaded swaps the
 * placeholder for the loaded image. release stops the loader's tasks and flushes its cache, and
 * refresh lets tasks run again and rebinds the rows.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.ActivityView;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.TagVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.Iterator;
import java.util.List;

public class ProductRowAdapter extends BaseAdapter implements ImageLoadListener {

	/**
	 * Cast from the constructor's Context, so that Context must be a FragmentActivity. It feeds
	 * the loader, BitmapResourceCache, the tag views and the network-type test.
	 */
	private FragmentActivity activity;
	private LayoutInflater inflater;
	private final int itemWidth = 335;
	private final int itemHeight = 170;
	private List<GoodsInfoVO2> items;
	private ImageDownloader imageLoader;
	/**
	 * When false, bindProduct still tries loadCachedImage but starts no new loadImage request.
	 */
	private boolean loadImages = true;
	
	/**
	 * Package-private so that ItemClickHandler reads it at click time. A listener set after the
	 * rows are bound still gets clicks, and a null listener means clicks are ignored.
	 */
	OnProductClickListener itemClickListener;
	
	
	/**
	 * The list is kept by reference, so after changing it call notifyDataSetChanged or refresh.
	 */
	public ProductRowAdapter(Context context, List<GoodsInfoVO2> items) {
		this.activity = (FragmentActivity) context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		initLoader();
	}
	
	
	/**
	 * Used on the placeholder once the real image arrives. Any running frame animation is stopped
	 * before the drawable is dropped, and the view is then taken out of layout with GONE.
	 */
	private void recycleImage(ImageView image) {
		if (image != null) {
			Drawable drawable = image.getDrawable();
			if (drawable != null && (drawable instanceof AnimationDrawable)) {
				((AnimationDrawable) drawable).stop();
			}
			
			image.setImageDrawable(null);
			image.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Runs on every getView after the data is bound, so each reused row gets the same margins and
	 * sizes again. All values go through ClientUtils scaling.
	 */
	private void layoutItem(ProductRowHolder holder) {
		RelativeLayout.LayoutParams rPara = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		RelativeLayout.LayoutParams rPara2 = (RelativeLayout.LayoutParams) holder.placeholder.getLayoutParams();
		
		//默认图片
		rPara2.width = ClientUtils.scaleWidth(190);
		rPara2.height = ClientUtils.scaleWidthRatio(190, 78);
		
		//图片
		RelativeLayout.LayoutParams containerPara = (RelativeLayout.LayoutParams) holder.imageContainer.getLayoutParams();
		containerPara.leftMargin = ClientUtils.scaleWidth(50);
		containerPara.topMargin = ClientUtils.scaleWidth(35);
		containerPara.rightMargin = ClientUtils.scaleWidth(20);
		
		// This must match the size chosen in initLoader. When getNetworkType returns 2, the image
		// and its container use 170 units; otherwise they use 335, and the loader is built for the
		// same width.
		if (ClientUtils.getNetworkType(activity) == 2) {
			containerPara.width = rPara.width = ClientUtils.scaleWidth(170);
			containerPara.height = rPara.height = ClientUtils.scaleWidthRatio(170, 185);
		}
		else {
			containerPara.width = rPara.width = ClientUtils.scaleWidth(335);
			containerPara.height = rPara.height = ClientUtils.scaleWidthRatio(335, 370);
		}
		
		
		//标题
		rPara = (RelativeLayout.LayoutParams) holder.titleArea.getLayoutParams();
		rPara.leftMargin = ClientUtils.scaleWidth(8);
		rPara.rightMargin = ClientUtils.scaleWidth(50);
		holder.titleArea.setPadding(0, ClientUtils.scaleHeight(20), 0, ClientUtils.scaleHeight(30));
		
		
		//价格
		rPara = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
		rPara.topMargin = ClientUtils.scaleWidth(35);
		
		//付款人数
		rPara = (RelativeLayout.LayoutParams) holder.paidCountText.getLayoutParams();
		rPara.topMargin = ClientUtils.scaleWidth(50);
		
		
		rPara = (RelativeLayout.LayoutParams) holder.activityTags.getLayoutParams();
		rPara.topMargin = ClientUtils.scaleWidth(30);
		rPara.bottomMargin = ClientUtils.scaleWidth(30);
		
		//分隔线
		LinearLayout.LayoutParams lPara = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
		lPara.height = ClientUtils.scaleWidth(3);
	}
	
	
	private void bindClick(ProductRowHolder holder, int position) {

		holder.containerLeft.setOnClickListener(new ItemClickHandler(this, position));
	}
	
	
	/**
	 * Each block sets both the text and its pixel size. The tags and the image are rebuilt from
	 * scratch because the row may be recycled.
	 */
	private void bindProduct(ProductRowHolder holder, GoodsInfoVO2 data) {
		if (data != null) {
			//标题
			String text = data.getGoodsName();
			holder.titleText.setText(text);
			holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.nameSize);
			
			//价格
			float price = data.getGoodsMmbPrice();
			holder.priceText.setText("￥" + DisplayTextUtils.formatTrimmedFloat(price));
			holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.priceSize);
			
			//付款人数
			int paidCount = data.getGoodsSaleCount();
			holder.paidCountText.setText(paidCount + "人付款");
			holder.paidCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.secondarySize);
			
			
			//标签活动
			List<TagVO> tags = data.getGoodsSpecs();
			// removeAllViews clears tag views left from the row's previous product, and a null or
			// empty list hides the container. Null entries are skipped.
			if (tags != null && tags.size() > 0) {
				holder.activityTags.setVisibility(View.VISIBLE);
				holder.activityTags.removeAllViews();
				
				TagVO tag;
				ActivityView activity;
				for (Iterator<TagVO> it = tags.iterator(); it.hasNext(); ) {
					tag = it.next();
					if (tag != null) {
						activity = new ActivityView(this.activity);
						activity.setTypeText(TextParser.getPromotionLabel(tag.getTagId()));
						activity.setDescriptionText(tag.getTagName());
						// Only a tag whose label equals " 专享价" gets the icon drawable, a fixed
						// width and single-line text. The label is looked up again from the tag id
						// for this test.
						if (" 专享价".equals(TextParser.getPromotionLabel(tag.getTagId()))) {
							Bitmap bitmap2 = BitmapResourceCache.getInstance(this.activity)
									.getBitmap(R.drawable.mmb_excprice_icon2);
							Drawable drawable = new BitmapDrawable(this.activity.getResources(), bitmap2);
							drawable.setBounds(0, 0, ClientUtils.scaleWidth(24),
									ClientUtils.scaleWidthRatio(24, 34));
							activity.typeText.setCompoundDrawables(drawable, null, null, null);
							
							// The width is the measured label rounded to the nearest pixel (add
							// 0.5, then truncate) plus scaleWidth(80). For example, a 61.6 px
							// label gives 62 + scaleWidth(80).
							int itemWidth = (int) (ClientUtils.measureTextWidth(activity.typeText,
									" 专享价") + 0.5f);
							itemWidth = itemWidth + ClientUtils.scaleWidth(80);
							activity.typeText.getLayoutParams().width = itemWidth;
							activity.typeText.setSingleLine();
							activity.typeText.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5), 
									ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5));
						}
						
						holder.activityTags.addView(activity);
					}
				}
			}
			else {
				holder.activityTags.setVisibility(View.GONE);
			}
			
			
			//图片
			String imageUrl = data.getGoodsImg();
			holder.image.setScaleType(ScaleType.CENTER);
			
			// When loadCachedImage returns false, the image is hidden and the placeholder shows
			// ImageDefaults' empty image. onImageLoaded later hides the placeholder and shows the
			// image.
			if (imageLoader != null && !imageLoader.loadCachedImage(imageUrl, holder.image, holder.placeholder)) {
				holder.image.setVisibility(View.GONE);
				holder.image.setScaleType(ScaleType.CENTER);
				
				holder.placeholder.setVisibility(View.VISIBLE);
				holder.placeholder.setScaleType(ScaleType.CENTER);
				ImageDefaults.setEmptyPlaceholder(activity, holder.placeholder);
			}
			
			// The load is requested even after a cache hit, as long as loadImages is true.
			if (loadImages && imageLoader != null) {
				imageLoader.loadImage(imageUrl, holder.image, holder.placeholder);
			}
		}
	}
	
	
	/**
	 * The loader's size follows the same network-type test as layoutItem. mmb_img_error is its
	 * loading bitmap, and its cache is opened under the name "mmb".
	 */
	private void initLoader() {
		int size = 0;
		if (ClientUtils.getNetworkType(activity) == 2)
			size = ClientUtils.scaleWidth(170);
		else
			size = ClientUtils.scaleWidth(335);
		
		imageLoader = new ImageDownloader(activity, this, size);
		Bitmap bitmap = BitmapResourceCache.getInstance(activity).getBitmap(R.drawable.mmb_img_error);
		imageLoader.setLoadingBitmap(bitmap);
		imageLoader.setFadeIn(true);
		imageLoader.initCache(activity, "mmb");
	}
	
	
	/**
	 * Unpauses work, tells tasks to exit early and flushes the cache. refresh clears the exit flag
	 * again.
	 */
	public void release() {
		if (imageLoader != null) {
			imageLoader.setPauseWork(false);
			imageLoader.setExitTasksEarly(true);
			imageLoader.flushCache();
		}
	}
	
	
	/**
	 * Called by ImageDownloader when a bitmap arrives. recycleImage clears and hides the
	 * placeholder, and the image view, which was hidden on a cache miss, is shown.
	 */
	@Override
	public void onImageLoaded(ImageView areaImage, ImageView placeholder, Bitmap bm, String url) {
		if (placeholder != null) {
			recycleImage(placeholder);
		}
		if (areaImage != null) {
			areaImage.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public void onImageLoadFailed(ImageView areaImage, String url) {
		
	}
	
	
	public void setItemClickListener(OnProductClickListener listener) {
		this.itemClickListener = listener;
	}
	
	
	/**
	 * Starts a load for a bound row directly, without checking the loadImages flag.
	 */
	public void loadImage(String url, ProductRowHolder holder) {
		if (imageLoader != null) {
			imageLoader.loadImage(url, holder.image, holder.placeholder);
		}
	}
	
	
	
	public void setLoadImages(boolean loadImages) {
		this.loadImages = loadImages;
	}
	
	
	/**
	 * Clears the exit-early flag set by release before rebinding all rows, so that new loads may
	 * run.
	 */
	public void refresh() {
		if (imageLoader != null) {
			imageLoader.setExitTasksEarly(false);
			notifyDataSetChanged();
		}
	}
	
	
	public void clearCache() {
		
	}
	
	
	@Override
	public int getCount() {
		// Gives 0 for both a null list and an empty one.
		return (items != null && items.size() > 0) ? items.size() : 0;
	}

	
	@Override
	public Object getItem(int position) {
		// Without a list, the position boxed as an Integer is returned instead of an item.
		return (items != null) ? items.get(position) : Integer.valueOf(position);
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductRowHolder holder = null;
		
		
		// A new row looks up each view once and stores the holder as its tag. A reused row takes
		// its holder back from the tag.
		if (convertView == null) {
			holder = new ProductRowHolder(this);
			
			convertView = inflater.inflate(R.layout.layout_product_list_adapter2, null);
			
			
			holder.containerLeft = (RelativeLayout) convertView.findViewById(R.id.rl_item_left);
			
			
			//左边单元 - 标题区
			holder.titleArea = (RelativeLayout) convertView.findViewById(R.id.rl_title_wrap);
			holder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.rl_image_container);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_item_image);
			holder.placeholder = (ImageView) convertView.findViewById(R.id.iv_placeholder);
			
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_content);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_item_price);
			holder.paidCountText = (TextView) convertView.findViewById(R.id.tv_paid_count);
			holder.extraText = (TextView) convertView.findViewById(R.id.tv_item_extra);
			holder.activityTags = (LinearLayout) convertView.findViewById(R.id.ll_activity_tags);
			holder.divider = convertView.findViewById(R.id.v_divider);
			
			
			convertView.setTag(holder);
		}
		else {
			holder = (ProductRowHolder) convertView.getTag();
		}
		
		
		GoodsInfoVO2 data = null;
		if (items != null) {
			data = items.get(position);
		}
		bindProduct(holder, data);
		
		
		// Sizing runs after binding, on every call, for reused rows as well as new ones.
		layoutItem(holder);
		
		
		// A new handler is attached on every bind, so a recycled row reports its current position
		// and not the one it was inflated for.
		bindClick(holder, position);
		
		
		return convertView;
	}
	
	
}
