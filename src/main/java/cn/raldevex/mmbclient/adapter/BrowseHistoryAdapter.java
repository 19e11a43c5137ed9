/*
 * Shows the browse history as product rows, newest first, by reversing the given list in place.
 * getView reuses one BrowseHistoryViewHolder per row through the view tag, then bindItem fills
 * texts, promotion tags and the image, and applyLayoutParams sizes the views from design values
 * through ClientUtils scaling. Images come from an ImageDownloader that calls back onImageLoaded,
 * which clears and hides the placeholder overlay (specialFlag) and shows the goods image. The
 * context must be a FragmentActivity because initImageLoader casts it. destroy stops the loader
 * and closes its cache.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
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

import java.util.Collections;
import java.util.List;

public class BrowseHistoryAdapter extends BaseAdapter implements  ImageLoadListener{
	private Context context;
	private List<GoodsInfoVO2> items;
	private LayoutInflater inflater;
	/**
	 * Design width of the goods image, paired with 370 in scaleWidthRatio for its height; the
	 * image container uses the same pair.
	 */
	private final int itemSize = 335;

	private ImageDownloader imageLoader;
	/**
	 * When false, bindItem shows only a cached image or the placeholder and starts no download;
	 * rows are then loaded through loadImage(url, holder).
	 */
	private boolean autoLoad = true;
	public BrowseHistoryAdapter(Context context,
			List<GoodsInfoVO2> items) {
		this.context = context;
		this.items = items;
		// Collections.reverse works in place on the caller's list, so [A, B, C] is shown as C, B,
		// A.
		Collections.reverse(this.items);
		// Runs after context is set because the downloader and its cache are built from it.
		initImageLoader();
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Stops a running loading animation before dropping the drawable, then hides the view.
	 */
	private void resetImageView(ImageView imageView){
		if(imageView != null){
			Drawable drawable = imageView.getDrawable();
			if(drawable != null) {
				if(drawable instanceof  AnimationDrawable){
					((AnimationDrawable) drawable).stop();
				}
			}
			imageView.setImageDrawable(null);
			imageView.setVisibility(View.GONE);
		}
	}


	/**
	 * Runs on every getView, so recycled rows are resized the same way. Each cast assumes the view
	 * sits in a RelativeLayout (a LinearLayout for the line); a mismatch throws and getView logs
	 * it.
	 */
	private void applyLayoutParams(BrowseHistoryViewHolder holder) {
		RelativeLayout.LayoutParams	goodsSpecialLp = (RelativeLayout.LayoutParams)holder.goodsImage.getLayoutParams();
		goodsSpecialLp.width = ClientUtils.scaleWidth(itemSize);
		goodsSpecialLp.height = ClientUtils.scaleWidthRatio(itemSize, 370);

		RelativeLayout.LayoutParams	specialflagLp = (RelativeLayout.LayoutParams)holder.specialFlag.getLayoutParams();
		specialflagLp.width = ClientUtils.scaleWidth(190);
		specialflagLp.height = ClientUtils.scaleWidthRatio(190, 78);

		// The container gets the same scaled size as the image, plus margins around it.
		RelativeLayout.LayoutParams goodsImageLp = (RelativeLayout.LayoutParams)holder.imageLayout.getLayoutParams();
		goodsImageLp.width = ClientUtils.scaleWidth(itemSize);
		goodsImageLp.height = ClientUtils.scaleWidthRatio(itemSize, 370);
		goodsImageLp.leftMargin = ClientUtils.scaleWidth(50);
		goodsImageLp.topMargin = ClientUtils.scaleWidth(35);
		goodsImageLp.rightMargin = ClientUtils.scaleWidth(20);

		RelativeLayout.LayoutParams rl1Lp = (RelativeLayout.LayoutParams)holder.contentLayout.getLayoutParams();
		rl1Lp.leftMargin = ClientUtils.scaleWidth(8);
		rl1Lp.rightMargin = ClientUtils.scaleWidth(30);
		// Vertical padding is scaled by screen height, while the margins above are scaled by
		// width.
		holder.contentLayout.setPadding(0, ClientUtils.scaleHeight(20), 0, ClientUtils.scaleHeight(30));

		RelativeLayout.LayoutParams goodsNameLp = (RelativeLayout.LayoutParams)holder.priceText.getLayoutParams();
		goodsNameLp.topMargin = ClientUtils.scaleWidth(35);

		RelativeLayout.LayoutParams goodsPriceLp = (RelativeLayout.LayoutParams)holder.popularityText.getLayoutParams();
		goodsPriceLp.topMargin = ClientUtils.scaleWidth(50);
		
		RelativeLayout.LayoutParams personPopLp = (RelativeLayout.LayoutParams)holder.saleNumberText.getLayoutParams();
		personPopLp.rightMargin = ClientUtils.scaleWidth(50);
		
		RelativeLayout.LayoutParams mdprLp = (RelativeLayout.LayoutParams)holder.activityLayout.getLayoutParams();
		mdprLp.topMargin = ClientUtils.scaleWidth(30);
		mdprLp.bottomMargin = ClientUtils.scaleWidth(30);
		
		LinearLayout.LayoutParams labelLp = (LinearLayout.LayoutParams)holder.line.getLayoutParams();
		labelLp.height = ClientUtils.scaleHeight(3);
	}

	/**
	 * Fills texts, promotion tags and the image from one goods record; a null record changes
	 * nothing, so the row keeps what it showed before.
	 */
	private void bindItem(BrowseHistoryViewHolder holder, final GoodsInfoVO2 goodsInfo){
		if(goodsInfo!=null){
			String name = goodsInfo.getGoodsName();
			float price = goodsInfo.getGoodsMmbPrice();
			int personPopularity = goodsInfo.getGoodsPopularity();
			int saleAmount = goodsInfo.getGoodsSaleCount();
			//商品名
			holder.nameText.setText(name);
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.itemTextSize);
			//商品价格
			holder.priceText.setText("￥"+DisplayTextUtils.formatTrimmedFloat(price));
			holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.itemTextSize);
			//人气
			holder.popularityText.setText(" 人气 ："+personPopularity);
			holder.popularityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
			//已售件数
			holder.saleNumberText.setText("已售"+saleAmount+"件");
			holder.saleNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.smallTextSize);
			//mdpr
			List<TagVO> mdpr = goodsInfo.getGoodsSpecs();
			// A null or empty tag list hides the whole tag area.
			if(mdpr!=null && mdpr.size()>0){
				holder.activityLayout.setVisibility(View.VISIBLE);
				// Clears tag views left from the row's earlier use before adding the current ones.
				holder.activityLayout.removeAllViews();
				for(TagVO itemMdpr:mdpr){
					if(itemMdpr!=null){
                        ActivityView activityView = new ActivityView(context);
                        activityView.setTypeText(TextParser.getPromotionLabel(itemMdpr.getTagId()));
                        activityView.setDescriptionText(itemMdpr.getTagName());
                        // Only this exact label, leading space included, gets the price icon, a
                        // fixed width and single-line text.
                        if(" 专享价".equals(TextParser.getPromotionLabel(itemMdpr.getTagId()))){
                        	int priceIcon = R.drawable.mmb_excprice_icon2;
                        	Bitmap dBitmap = BitmapResourceCache.getInstance(context).getBitmap(priceIcon);
                    		Drawable drawable=new BitmapDrawable(context.getResources(), dBitmap);
                    		drawable.setBounds(0, 0, ClientUtils.scaleWidth(24), ClientUtils.scaleWidthRatio(24, 34));
                    		activityView.typeText.setCompoundDrawables(drawable, null, null, null);
                        	float typeWidth =ClientUtils.measureTextWidth(activityView.typeText, " 专享价");
                        	// Adding 0.5 before the int cast rounds to the nearest pixel: a
                        	// measured 90.6 becomes 91.1 and then 91. The scaled 80 added next
                        	// widens the view beyond the text, which must also hold the icon and
                        	// the 20-unit padding on each side.
                        	typeWidth+=0.5f;
                        	int viewWidth = (int)typeWidth+ClientUtils.scaleWidth(80);
                        	activityView.typeText.getLayoutParams().width = viewWidth;
                        	activityView.typeText.setSingleLine();
                        	activityView.typeText.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5), ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(5));
                        }
                        holder.activityLayout.addView(activityView);
					}
				}
			}else{
				holder.activityLayout.setVisibility(View.GONE);
			}
			// The overlay starts hidden and is shown only when the cache has no image for this
			// row.
			holder.specialFlag.setVisibility(View.GONE);
			
			String goodsImageUrl = goodsInfo.getGoodsImg();
			// A false result means no ready image, so the overlay shows the empty placeholder
			// until onImageLoaded hides it.
			if(imageLoader!=null && !imageLoader.loadCachedImage(goodsImageUrl, holder.goodsImage, holder.specialFlag)){
				//未能直接取到图片时先显示占位图
				holder.goodsImage.setVisibility(View.GONE);
				holder.goodsImage.setScaleType(ScaleType.CENTER);
				holder.specialFlag.setVisibility(View.VISIBLE);
				holder.specialFlag.setScaleType(ScaleType.CENTER);
				ImageDefaults.setEmptyPlaceholder(context, holder.specialFlag);
			}
			// With autoLoad on, loadImage is called even after a cache hit; with it off, uncached
			// rows keep the placeholder until loadImage(url, holder) runs.
			if(autoLoad && imageLoader!=null){
				imageLoader.loadImage(goodsImageUrl,holder.goodsImage, holder.specialFlag);
			}
		}
	}
	/**
	 * Sets this adapter as the listener, a loading bitmap and fade-in, then opens the cache under
	 * the "mmb" storage path. The cast throws ClassCastException if the context is not a
	 * FragmentActivity.
	 */
	private void initImageLoader() {
		imageLoader = new ImageDownloader(context, this,ClientUtils.scaleWidth(1080),ClientUtils.scaleWidth(1080));
		imageLoader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.wait));
		imageLoader.setFadeIn(true);
		String storagePath = "mmb";
		imageLoader.initCache((FragmentActivity)context, storagePath);
	}
	/**
	 * Sets the exit-early flag, clears the pause flag and closes the cache; call it when the list
	 * is torn down.
	 */
	public void destroy(){
		if(imageLoader!=null){
			imageLoader.setExitTasksEarly(true);
			imageLoader.setPauseWork(false);
			imageLoader.closeCache();
		}
	}
	@Override	
	public void onImageLoaded(ImageView mainImg, ImageView overImg,Bitmap bitmap,String url) {
		if(overImg !=null){
			resetImageView(overImg);
		}
		if(mainImg!=null){
			mainImg.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onImageLoadFailed(ImageView mainImg, String url) {
		
	}
	/**
	 * 加载图片
	 * @param url  图片地址
	 * @param holder 控件
	 */
	public void loadImage(String url ,BrowseHistoryViewHolder holder){
		if(imageLoader!=null){
			imageLoader.loadImage(url, holder.goodsImage, holder.specialFlag);
		}
	}
	
	/**
	 * A null list is ignored and the old one kept; a new list is reversed in place, as in the
	 * constructor.
	 */
	public void setItems(List<GoodsInfoVO2> items) {
		if (items != null) {
			this.items = items;
			Collections.reverse(this.items);
			notifyDataSetChanged();
		}
	}
	
	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}
	
	/**
	 * Clears the downloader's exit-early flag so loads can run again.
	 */
	public void pause(){
		if(imageLoader!=null){
			imageLoader.setExitTasksEarly(false);
			notifyDataSetChanged();//刷新列表以便马上加载图片
		}
	}

	public void resume(){
	
	}
	
 
	@Override
	public int getCount() {
		// Zero for a null or empty list.
		return items != null&& items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int paramInt) {
		// Null when there is no list or it is empty; a position outside a non-empty list throws
		// from List.get.
		return items != null&& items.size() > 0 ? items.get(paramInt) : null;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		BrowseHistoryViewHolder holder = null;
		if (paramView == null) {
			holder = new BrowseHistoryViewHolder();
			// Inflated only for a new row; recycled rows reuse the holder stored in their tag.
			paramView = this.inflater.inflate(R.layout.activity_label, null);
			holder.labelLayout = (RelativeLayout) paramView.findViewById(R.id.rl_act_label);
			holder.contentLayout = (RelativeLayout) paramView.findViewById(R.id.rl_act_layout);
			holder.imageLayout = (RelativeLayout) paramView.findViewById(R.id.rl_spcial_label_flag);
			holder.goodsImage = (ImageView) paramView.findViewById(R.id.iv_good_image);
			holder.specialFlag = (ImageView) paramView.findViewById(R.id.iv_special_flag);
			holder.nameText = (TextView) paramView.findViewById(R.id.tv_item_name);
			holder.priceText = (TextView) paramView.findViewById(R.id.tv_item_price);
			holder.popularityText = (TextView) paramView.findViewById(R.id.tv_item_person_popularity);
			holder.saleNumberText = (TextView) paramView.findViewById(R.id.tv_item_sale_number);
			holder.activityLayout = (LinearLayout) paramView
					.findViewById(R.id.ll_activity_layout);
			holder.line = paramView.findViewById(R.id.line);

			paramView.setTag(holder);
		} else {
			holder = (BrowseHistoryViewHolder) paramView.getTag();
		}
		// Null only when the list itself is null, which bindItem then ignores.
		GoodsInfoVO2 goodsInfo = items!=null? items.get(paramInt):null;
		// Each call has its own try, so an exception while binding is logged, the layout sizing
		// still runs, and the row is still returned.
		try {
			bindItem(holder, goodsInfo);
		} catch (Exception e) {
			Log.w("BrowseHistoryAdapter", "bindItem failed at position " + paramInt, e);
		}
		try {
			applyLayoutParams(holder);
		} catch (Exception e) {
			Log.w("BrowseHistoryAdapter", "applyLayoutParams failed at position " + paramInt, e);
		}
		return paramView;
	}

}
