/*
 * Shows a growing list of products, each row with an image, name, price, sold count and promotion
 * tags. Rows are inflated once with their views cached in a ProductViewHolder, and every getView
 * call rebinds them from the product at that position. Images go through an ImageDownloader built
 * in the constructor. A cached image is shown at once, otherwise the placeholder appears, and a
 * download is requested while showImages is set. Completed loads come back through
 * ImageLoadListener, which resizes the image to the bitmap's aspect. pause and resume switch
 * loading off and on.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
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

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter implements ImageLoadListener {

	private Context context;
	private List<GoodsInfoVO2> products;
	private ImageDownloader imageDownloader;
	/**
	 * When false, getView shows only cached images and requests no downloads.
	 */
	private boolean showImages = true;

	/**
	 * A running AnimationDrawable is stopped before it is cleared, so it does not keep animating
	 * on a hidden view. INVISIBLE keeps the view's space in the layout.
	 */
	private void hideImage(ImageView image) {
		if (null != image) {
			Drawable drawable = image.getDrawable();
			if (null != drawable && drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).stop();
			}
			image.setImageDrawable(null);
			image.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * When there are tags, the row is rebuilt from scratch, which removes views left over from a
	 * recycled row. With no tags it is set to GONE, which hides any old views and frees their
	 * space.
	 */
	private void bindTags(LinearLayout tagLayout, GoodsInfoVO2 product) {
		List<TagVO> goodsSpecs = product.getGoodsSpecs();
		if (null != goodsSpecs && goodsSpecs.size() > 0) {
			tagLayout.setVisibility(View.VISIBLE);
			tagLayout.removeAllViews();
		
			for (TagVO tagVo : goodsSpecs) {
				if (null != tagVo) {
					ActivityView activityView = new ActivityView(context);
					activityView.setTypeText(TextParser.getPromotionLabel(tagVo.getTagId()));
					// This label gets an icon on its left and a fixed width: the measured text
					// width rounded to the nearest pixel, plus 80 scaled units. For example, a
					// measured 57.6 px with 80 scaling to 80 gives 58 + 80 = 138.
					if(" 专享价".equals(TextParser.getPromotionLabel(tagVo.getTagId()))){
						BitmapResourceCache bitmapResourceCache = BitmapResourceCache.getInstance(context);
						Bitmap bitmap =bitmapResourceCache.getBitmap(R.drawable.activityview_special_icon);
						Drawable drawable =  new BitmapDrawable(context.getResources(),bitmap);
						drawable.setBounds(0,0,ClientUtils.scaleWidth(24), ClientUtils.scaleWidthRatio(24, 34));
						activityView.typeText.setCompoundDrawables(drawable, null, null, null);
						activityView.typeText.setSingleLine();
						float typeWidth = ClientUtils.measureTextWidth(activityView.typeText, " 专享价");
						int total = (int)(typeWidth+0.5F)+ClientUtils.scaleWidth(80);
						activityView.typeText.getLayoutParams().width = total;
						activityView.typeText.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5), ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5));
					}
					tagLayout.addView(activityView);
				}
			}
		} else {
			tagLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The requested image size depends on ClientUtils.getNetworkType. Type 2 gives a scaled width
	 * of 220 with height scaleWidthRatio(220, 300); any other type gives 495 with height
	 * scaleWidthRatio(495, 495). The context must be a FragmentActivity, or the cast for initCache
	 * throws.
	 */
	private void initDownloader() {
		int networkType = ClientUtils.getNetworkType(context);
		int width = networkType == 2 ? ClientUtils
				.scaleWidth(220) : ClientUtils
				.scaleWidth(495);
		int height = networkType == 2 ? ClientUtils
				.scaleWidthRatio(220, 300) : ClientUtils.scaleWidthRatio(495,
				495);
		imageDownloader = new ImageDownloader(context, this, width, height);
		BitmapResourceCache cache = BitmapResourceCache
				.getInstance(context);
		imageDownloader.setLoadingBitmap(cache
				.getBitmap(R.drawable.pic_goods_loading));
		imageDownloader.setFadeIn(true);
		imageDownloader.initCache((FragmentActivity) context, "mmb");
	}

	public ProductAdapter(Context context) {
		this.context = context;
		// Starts as an empty list, so addProducts can append right away.
		products = new ArrayList<GoodsInfoVO2>();
		
		initDownloader();
	}

	/**
	 * The view is not notified, so it shows the change only after notifyDataSetChanged.
	 */
	public void clearProducts() {
		if (null != products && products.size() > 0) {
			products.clear();
		}
	}

	/**
	 * Hides the placeholder and gives the image the same width rule as initDownloader, with the
	 * height keeping the bitmap's aspect. Multiplying before dividing keeps integer precision. For
	 * example, a 400×600 bitmap at a width of 495 gets a height of 600 × 495 / 400 = 742.
	 */
	@Override
	public void onImageLoaded(ImageView image, ImageView placeholder,
			Bitmap bitmap, String url) {
		if (null != bitmap && null != image && null != context) {
			hideImage(placeholder);
			int width = 220;
			width = ClientUtils.getNetworkType(context)== 2 ? ClientUtils
					.scaleWidth(width) : ClientUtils.scaleWidth(495);
			int height = bitmap.getHeight() * width / bitmap.getWidth();
			image.getLayoutParams().width = width;
			image.getLayoutParams().height = height;
			if (null != image) {
				image.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onImageLoadFailed(ImageView image, String url) {

	}

	/**
	 * Does nothing when no downloader exists.
	 */
	public void loadImage(String url, ProductViewHolder holder) {
		if (null != imageDownloader) {
			imageDownloader.loadImage(url, holder.image, holder.placeholder);
		}
	}

	/**
	 * Appends after the existing products without notifying the view.
	 */
	public void addProducts(List<GoodsInfoVO2> products) {
		this.products.addAll(products);
	}

	public void setShowImages(boolean showImages) {
		this.showImages = showImages;
	}

	/**
	 * Clears the pause flag and enables loading before resumeLoading, so queued work can go ahead.
	 */
	public void resume() {
		if (null != imageDownloader) {
			imageDownloader.setPauseWork(false);
			imageDownloader.setLoadingEnabled(true);
			imageDownloader.resumeLoading();
		}
	}

	public void pause() {
		if (null != imageDownloader) {
			imageDownloader.setLoadingEnabled(false);
			// Rebinding the rows makes getView run again while loading is disabled.
			notifyDataSetChanged();
		}
	}

	public void release() {

	}

	@Override
	public int getCount() {
		return null != products ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != products ? products.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		GoodsInfoVO2 product = products.get(position);
		if (null == product) {
			return null;
		} else {
			if (null == convertView) {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.adapter_product_item, null);
				holder = new ProductViewHolder(this);
				holder.placeholder = ((ImageView) convertView
						.findViewById(R.id.adapter_product_loading_image_view));
				holder.container = ((RelativeLayout) convertView
						.findViewById(R.id.product_layout));
				holder.image = ((ImageView) convertView
						.findViewById(R.id.adapter_product_image_view));
				holder.tagLayout = ((LinearLayout) convertView
						.findViewById(R.id.adapter_product_tag_layout));
				holder.nameText = ((TextView) convertView
						.findViewById(R.id.adapter_product_name_text_view));
				holder.priceText = ((TextView) convertView
						.findViewById(R.id.adapter_product_price_text_view));
				holder.soldText = ((TextView) convertView
						.findViewById(R.id.adapter_product_sold_text_view));
				convertView.setTag(holder);
			} else {
				holder = (ProductViewHolder) convertView.getTag();
			}
			// The image size comes from the product on every bind, so a recycled row takes the new
			// product's size.
			holder.image.getLayoutParams().width = product
					.getImageWidth(context);
			holder.image.getLayoutParams().height = product
					.getImageHeight(context);
			holder.placeholder.getLayoutParams().width = ClientUtils.scaleWidth(190);
			holder.placeholder.getLayoutParams().height = ClientUtils.scaleWidthRatio(190, 78);
			
			LinearLayout.LayoutParams contanierParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
			contanierParams.topMargin = ClientUtils.scaleWidth(30);
			
			// A product id of -1 keeps its slot in the layout while hiding its content, since
			// INVISIBLE still takes space.
			if(product.getId()==-1){
				holder.container.setVisibility(View.INVISIBLE);
			}else{
				holder.container.setVisibility(View.VISIBLE);
			}
			String name = product.getGoodsName();
			// A failing price format is swallowed here. Binding then continues with
			// the sold count and the image.
			try {
				// "#B#" and "#E#" become an opening and closing font tag, and Html.fromHtml
				// renders that part in color #EB6100. For example, "Red #B#Apple#E#" shows "Apple"
				// in that color. Only "#B#" selects this path, so a name containing just "#E#" is
				// shown as plain text.
				if(null != name && name.contains("#B#")){
					name = name.replace("#B#", "<font color='#EB6100'>");
					name = name.replace("#E#", "</font>");
					Spanned spanned = Html.fromHtml(name);
					holder.nameText.setText(spanned);
				}else{
					holder.nameText.setText(name);
				}
				
				holder.nameText.setTextSize(
						TypedValue.COMPLEX_UNIT_PX, TextSizes.goodsNameTextSize);
	
				String price = DisplayTextUtils.formatTrimmedFloat(product
						.getGoodsMmbPrice());
	
				price = "￥" + price;
				holder.priceText.setText(price);
			}catch(Exception e){
				
			}
			// The bold style and text size are applied even when the price formatting above threw.
			holder.priceText.getPaint().setFakeBoldText(true);
			holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.goodsPriceTextSize);
			String sold = "已售" + product.getGoodsSaleCount()+"件";
			holder.soldText.setText(sold);
			holder.soldText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					TextSizes.labelTextSize);
			String url = product.getGoodsImg();
			holder.image.setScaleType(ScaleType.CENTER);
			// When no cached image is found, the image is hidden and the empty placeholder takes
			// its place until a load arrives.
			if (null != imageDownloader
					&& !imageDownloader.loadCachedImage(url, holder.image,
							holder.placeholder)) {
				holder.image.setVisibility(View.INVISIBLE);
				holder.image.setScaleType(ScaleType.CENTER);
				holder.placeholder.setVisibility(View.VISIBLE);
				holder.placeholder.setScaleType(ScaleType.CENTER);
				ImageDefaults.setEmptyPlaceholder(context, holder.placeholder);
			}
			// The download is requested whether or not a cached image was shown.
			if(showImages&&null != imageDownloader){
				imageDownloader.loadImage(url, holder.image, holder.placeholder);
			}
			bindTags(holder.tagLayout, product);
		}
		return convertView;
	}

}
