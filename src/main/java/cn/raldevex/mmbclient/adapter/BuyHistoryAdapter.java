/*
 * Shows purchased goods as image tiles, each with a state in its checked field: 0 plain, 1
 * selected, 2 image load failed. getView reuses an ImageViewHolder, tags the goods image with its
 * position, binds the image (cache first, else placeholder plus download), sizes the views and
 * attaches a PositionClickListener. A failed download comes back through onImageLoadFailed, which
 * uses that position tag to mark the item 2 and redraw the list, and applyBackground turns each
 * state into the check image's background. The context must be a FragmentActivity, and destroy
 * stops loading and closes the cache.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.imgdownload.RecyclingImageView;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.BuyHistoryItemVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

public class BuyHistoryAdapter extends BaseAdapter implements ImageLoadListener{

	/**
	 * Package-private, like imageLoader, so PositionClickListener can change items and restart
	 * downloads.
	 */
	ArrayList<BuyHistoryItemVO> items;
	ImageDownloader imageLoader;

	private Context context;
	private BitmapResourceCache imageCache;
	private LayoutInflater inflater;

	public BuyHistoryAdapter(Context context, ArrayList<BuyHistoryItemVO> items) { 
		this.context = context;
		// Runs first because it needs only context; the cast inside requires a FragmentActivity.
		initImageLoader();
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.imageCache = BitmapResourceCache.getInstance(context);
	}

	private void initImageLoader() {
		imageLoader = new ImageDownloader(context, this,ClientUtils.scaleWidth(1080),ClientUtils.scaleWidth(1080));
		imageLoader.setLoadingBitmap(BitmapResourceCache.getInstance(context).getBitmap(R.drawable.wait));
		imageLoader.setFadeIn(true);
		String storagePath = "mmb";
		imageLoader.initCache((FragmentActivity)context, storagePath);
	}

	private void bindItem(int position, ImageViewHolder holder) {
		BuyHistoryItemVO buyHistoryItem = items.get(position);
		String goodsImgUrl = buyHistoryItem.imgUrl;
		// Unlike BrowseHistoryAdapter, the download starts only on a cache miss. The mask shows the
		// loading placeholder meanwhile.
		if(imageLoader!=null && !imageLoader.loadCachedImage(goodsImgUrl, holder.goodsImage, holder.maskImage)){
			holder.goodsImage.setVisibility(View.GONE);
			holder.goodsImage.setScaleType(ScaleType.CENTER);
			holder.maskImage.setVisibility(View.VISIBLE);
			holder.maskImage.setScaleType(ScaleType.CENTER);
			ImageDefaults.setEmptyPlaceholder(context, holder.maskImage);
			imageLoader.loadImage(goodsImgUrl, holder.goodsImage, holder.maskImage);
		}
		// Applied on every bind, so a recycled tile always shows its current item's state.
		applyBackground(holder, buyHistoryItem.checked);
	}

	/**
	 * A new listener is attached on every getView, so a recycled tile acts on its current position
	 * and holder.
	 */
	private void setClickListener(final View convertView, final ImageViewHolder holder, final int position) {
		convertView.setOnClickListener(new PositionClickListener(this, position, holder));
	}

	/**
	 * Finds the failed tile through the position tag set in getView; a null view falls back to
	 * position 0. Marking the item 2 and redrawing makes applyBackground show the failure image,
	 * and a tap then retries.
	 */
	private void onImageFailed(ImageView mainImg) {
		int position = 0;
		if(mainImg!=null){
			position = (Integer)mainImg.getTag();
		}
		LogUtil.logError("m3", "---失败  failed---position-->"+position);
		BuyHistoryItemVO buyHistoryItem = items!=null && items.size()>0?items.get(position):null;
		if(buyHistoryItem!=null){
			buyHistoryItem.checked = 2;
			notifyDataSetChanged();
		}
	}

	/**
	 * The image and the mask share one scaled 275-unit square so the mask covers the image
	 * exactly, inside a 350-unit frame, with a 50-unit check image.
	 */
	private void applyLayoutParams(ImageViewHolder holder) {
		final int outSize = 350;//外层框
		int imgSize = 275;//大图大小
		final int buttonSize = 50;//按钮宽度
		RelativeLayout.LayoutParams goodsLbgLp = (RelativeLayout.LayoutParams)holder.backgroundLayout.getLayoutParams();
		goodsLbgLp.width = ClientUtils.scaleWidth(outSize);
		goodsLbgLp.height = ClientUtils.scaleWidth(outSize);

		imgSize = ClientUtils.scaleWidth(imgSize);

		RelativeLayout.LayoutParams picLp = (RelativeLayout.LayoutParams)holder.goodsImage.getLayoutParams();

		picLp.width = imgSize;
		picLp.height = imgSize;

		RelativeLayout.LayoutParams greyLp = (RelativeLayout.LayoutParams)holder.maskImage.getLayoutParams();

		greyLp.width = imgSize;
		greyLp.height = imgSize;

		RelativeLayout.LayoutParams tickLp = (RelativeLayout.LayoutParams)holder.checkImage.getLayoutParams();
		tickLp.width = ClientUtils.scaleWidth(buttonSize);
		tickLp.height = ClientUtils.scaleWidth(buttonSize);
		tickLp.topMargin = ClientUtils.scaleHeight(15);
	}

	/**
	 * Any value other than 0, 1 or 2, or a missing cache, leaves the current background as it is.
	 */
	private void applyBackground(ImageViewHolder holder, int flag) {
		Bitmap background = null;
		if(imageCache != null){
			if(0 == flag){//背景透明
				background = imageCache.getBitmap(R.drawable.goods_bg_no);
			}else if(1 == flag){//背景为勾勾
				background = imageCache.getBitmap(R.drawable.goods_bg_click);

			}else if(2 == flag){//背景为图片加载失败
				background = imageCache.getBitmap(R.drawable.goods_load_failed);
			} 
		}

		if(background!=null){
			holder.checkImage.setBackgroundDrawable(new BitmapDrawable(background));
		}
	}



	public void destroy(){//停止下载图片
		if(imageLoader!=null){
			imageLoader.setExitTasksEarly(true);
			imageLoader.setPauseWork(false);
			imageLoader.closeCache();
		}
	}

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

	@Override
	public void onImageLoaded(ImageView mainImg, ImageView overImg, Bitmap bitmap, String url) {
		if(overImg !=null){
			resetImageView(overImg);
		}
		if(mainImg!=null){
			mainImg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onImageLoadFailed(ImageView mainImg, String url) {
		// Forwards to onImageFailed, which marks the item so a later tap can retry.
		onImageFailed(mainImg);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// With no list, returns the position itself as an Integer.
		return items != null ? items.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.buyhistory_list_item, null);
			holder = new ImageViewHolder();
			holder.backgroundLayout = (RelativeLayout)convertView.findViewById(R.id.rl_buyhistory);//外层背景
			holder.goodsImage = (RecyclingImageView)convertView.findViewById(R.id.iv_good_image);//彩图
			holder.maskImage = (RecyclingImageView)convertView.findViewById(R.id.iv_goods_bottom_mask);//灰图
			holder.checkImage = (ImageView)convertView.findViewById(R.id.iv_goods_check);
			convertView.setTag(holder);
		}else{
			holder = (ImageViewHolder) convertView.getTag();
		}

		// One try covers every step, so an exception skips the rest for this tile, such as the
		// click listener, and is only logged.
		try {
			holder.goodsImage.setTag(position);//加载失败时据此找到对应位置
			bindItem(position, holder);
			applyLayoutParams(holder);
			setClickListener(convertView, holder, position);
		}catch (Exception e) {
			LogUtil.logError("m3", "getView error at position-->"+position+" : "+e);
		}
		return convertView;
	}


}
