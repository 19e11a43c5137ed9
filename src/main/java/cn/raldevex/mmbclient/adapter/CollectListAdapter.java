/*
 * Feeds a list of collected goods into Android list rows. getView reuses or inflates a row and
 * keeps its widget references in a CollectViewHolder, stored both in the row's tag and in the
 * shared holder field. bindItem and its helpers read that field to fill the name, price, activity
 * tags, price line, check icon and image, and applyLayout then sets scaled margins. The image
 * downloader exists only when the constructor got a non-null context, and stopLoading and
 * resumeLoading pause and restart it around screen changes.
 */
package cn.raldevex.mmbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.view.CheckableImageView;
import cn.raldevex.mmbclient.view.CustomCollectActivityLayout;
import cn.raldevex.mmbclient.view.CustomCollectLineView;
import cn.raldevex.mmbclient.model.CollectInfoVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.List;

/** 商品列表适配器。 */
public class CollectListAdapter extends BaseAdapter implements ImageLoadListener {

	/**
	 * Package-visible so the click listeners can reach the context and the list.
	 */
	Context context;
	/**
	 * Assigned only when the constructor's context is non-null; if it stays null, getCount reports
	 * 0.
	 */
	List<CollectInfoVO> items;
	
	private LayoutInflater inflater;
	private ImageDownloader imageLoader;
	/**
	 * When false, bindItem shows only a cached image or the placeholder and starts no download.
	 */
	public boolean loadImages = true;
	
    /**
     * Holder of the row currently being bound; getView reassigns it on every call before any
     * helper reads it.
     */
    private CollectViewHolder holder;
	
	@SuppressWarnings("static-access")
	public CollectListAdapter(Context context, List<CollectInfoVO> items){
		this.context = context;
		if (context != null) {
			inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
			initImageLoader();
		}
	}
	
	
	// finds the row's widgets and stores them in the holder
	private void bindViews(View view, CollectInfoVO objectItem) {

		// Writes into the field holder, so getView must create a new CollectViewHolder before
		// calling this.
		holder.root = (RelativeLayout) view.findViewById(R.id.i_shopping_collect_root_layout);
		holder.image = (ImageView) view.findViewById(R.id.i_shopping_collect_image);
		holder.nameText = (TextView) view.findViewById(R.id.i_shopping_collect_name_text_view);
		holder.priceText = (TextView) view.findViewById(R.id.i_shopping_collect_price_text_view);
		holder.collectIcon = (CheckableImageView) view.findViewById(R.id.i_shopping_check);
		holder.collectArea = (LinearLayout) view.findViewById(R.id.i_shopping_collect_area);
		holder.lineView = (CustomCollectLineView) view.findViewById(R.id.i_shopping_collect_line_view);
		holder.activityContainer = (LinearLayout) view.findViewById(R.id.i_shopping_collect_activity_container);
		holder.tagText = (TextView) view.findViewById(R.id.i_shopping_collect_tag_text_view);
		holder.footer = (LinearLayout) view.findViewById(R.id.i_shop_collect_foot);
	}
	
	/**
	 * Runs on every getView after bindItem, so recycled rows always get the same margins. All
	 * sizes are design units converted by ClientUtils, and the image width and height are both
	 * derived from 370.
	 */
	private void applyLayout(CollectViewHolder holder){
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)holder.nameText.getLayoutParams();
		layoutParams.setMargins(0,ClientUtils.scaleHeight(10),ClientUtils.scaleWidth(40), 0);
		
		layoutParams = (RelativeLayout.LayoutParams)holder.image.getLayoutParams();
		layoutParams.height = ClientUtils.scaleWidthRatio(370,370);
		layoutParams.width=ClientUtils.scaleWidth(370);
		layoutParams.setMargins(ClientUtils.scaleWidth(20),ClientUtils.scaleHeight(40),ClientUtils.scaleWidth(40),ClientUtils.scaleHeight(10));
		
		holder.collectIcon.setPadding(0, 0, 0, 0);
		
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)holder.collectArea.getLayoutParams();
		layoutParams2.width = ClientUtils.scaleWidth(370);
		layoutParams2.height = ClientUtils.scaleHeight(80);
		layoutParams2.topMargin = ClientUtils.scaleHeight(10);
        layoutParams2.bottomMargin = ClientUtils.scaleHeight(10);
		
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams)holder.priceText.getLayoutParams();
		layoutParams3.topMargin = ClientUtils.scaleHeight(25);
		holder.priceText.setPadding(0, 0, 0, 0);
		
		
		LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams)holder.tagText.getLayoutParams();
		layoutParams4.leftMargin = ClientUtils.scaleWidth(10);
		holder.activityContainer.setPadding(0, 0, 0, ClientUtils.scaleHeight(10));
		
		RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams)holder.lineView.getLayoutParams();
		layoutParams5.rightMargin = ClientUtils.scaleWidth(55);
		
		holder.root.setPadding(0, 0, 0, 0);
		holder.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tagTextSize);
		
	}

	// called for each object in the list to populate the view
	private void bindItem(CollectInfoVO objectItem) {
		// Steps run in order: name, price, line, actions, image. On any exception the row is
		// blanked and both click listeners are removed, so a recycled row does not keep the
		// previous item's text or handlers.
		try {
			// A new store is created on every bind and shared through collectStore with
			// CollectClickListener.
			collectStore = new SharedPrefsObjectStore<CollectInfoVO>();
			// Items marked unshelved get the 【缺货】 prefix before their name.
			if(objectItem.isUnShelve()){
				holder.nameText.setText("【缺货】 "+objectItem.getGoodsName());
			}else{
				holder.nameText.setText(objectItem.getGoodsName());
			}
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleTextSize);
			
			bindPrice(objectItem);
			
			bindLine(objectItem);
			
			bindActions(objectItem);

			holder.image.setScaleType(ScaleType.CENTER);
			// A cached image is shown first; if there is none, the placeholder is set, and then a
			// full load is started when loadImages allows it.
			if (imageLoader != null) {
				boolean found = imageLoader.loadCachedImage(objectItem.getGoodsImg(), holder.image, null);
				if (!found) {
					ImageDefaults.setEmptyPlaceholder(context, holder.image);
				}
			}
			if (loadImages && imageLoader != null) {
				imageLoader.loadImage(objectItem.getGoodsImg(), holder.image, null);
			}
			
		} catch (Exception ex) {
			Log.w("CollectListAdapter", "bindItem failed", ex);
			holder.nameText.setText("");
			holder.priceText.setText("");
			holder.activityContainer.removeAllViews();
			holder.activityContainer.setVisibility(View.GONE);
			holder.lineView.setVisibility(View.GONE);
			holder.collectIcon.setOnClickListener(null);
			holder.collectArea.setOnClickListener(null);
			holder.image.setImageDrawable(null);
		}
	}
	
	/**
	 * The activity container is cleared in both branches, so a recycled row never keeps tags from
	 * an earlier item.
	 */
	private void bindPrice(CollectInfoVO item){
		
		// 绑定活动
		if(null != item.getActivityList() && item.getActivityList().size() > 0){
			holder.activityContainer.setVisibility(View.VISIBLE);
			holder.activityContainer.removeAllViews();
			for (int i = 0; i < item.getActivityList().size(); i++){
				CustomCollectActivityLayout layout = new CustomCollectActivityLayout(context, item.getActivityList().get(i));
				holder.activityContainer.addView(layout);
			}
		}else{
			holder.activityContainer.setVisibility(View.GONE);
			holder.activityContainer.removeAllViews();
		}
		
		// 绑定价格
		if(item.getCollectPrice() > item.getGoodsPrice()){
			String halfPrice = "￥"
					+ DisplayTextUtils.formatTrimmedFloat(item
							.getGoodsPrice()) + " 【已经降价"
					+ DisplayTextUtils.formatTrimmedFloat((item.getCollectPrice() - item
									.getGoodsPrice())) + "元】";
            // Lengths of the price part and the drop part are passed as index arguments. For
            // example, if the price is formatted as "79", ss is "￥79" and startIndex1 is 3; if the
            // drop is formatted as "20", startIndex2 is 2.
            String ss = "￥" + DisplayTextUtils.formatTrimmedFloat(item.getGoodsPrice());
            String aa = DisplayTextUtils.formatTrimmedFloat((item.getCollectPrice() - item.getGoodsPrice()));
            int startIndex1 = ss.length();
            int startIndex2 = aa.length();
			if(context != null){
				holder.priceText.setText(DisplayTextUtils.buildColoredSizedText(
 						halfPrice, startIndex1, startIndex2, context.getResources()
 								.getColor(R.color.red), 
 								context.getResources().getColor(R.color.white),
 						TextSizes.titleTextSize, TextSizes.noteTextSize));
			}
		}else{
			holder.priceText.setText("￥"
					+ DisplayTextUtils.formatTrimmedFloat(item
							.getGoodsPrice()) + "元");
			holder.priceText.setTextColor(context.getResources()
					.getColor(R.color.red));
			holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.priceTextSize);
			// bindLine runs after this and shows the line again whenever the highest and lowest
			// prices differ, so its decision wins.
			holder.lineView.setVisibility(View.GONE);
		}
	}
	
	// 绑定示意线
	private void bindLine(CollectInfoVO item){
		CustomCollectLineView lineView = holder.lineView;
		// The difference is truncated to int, so a spread under 1 (for example 100.5 − 100 = 0.5,
		// which becomes 0) hides the line.
		if((int)(item.getHighestPrice() - item.getLowestPrice()) != 0){
			lineView.setVisibility(View.VISIBLE);
			lineView.setData(item);
		}else{
			holder.lineView.setVisibility(View.GONE);
		}
	}
	
	/** 初始化图片下载器。 */
	private void initImageLoader() {
		// Both decode limits are the scaled width of 1080 design units.
		imageLoader = new ImageDownloader(context, this, ClientUtils.scaleWidth(1080), ClientUtils.scaleWidth(1080));
		Bitmap emptyImage = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.default_goodsimg);
		imageLoader.setLoadingBitmap(emptyImage);
		imageLoader.setFadeIn(true);
		String folderName = "mmb";
		// The cast requires the adapter's context to be a FragmentActivity; any other context
		// throws ClassCastException here.
		imageLoader.initCache((FragmentActivity) context, folderName);
	}
	
	/**
	 * Package-visible store used by CollectClickListener to save the list; it is replaced on every
	 * bindItem.
	 */
	SharedPrefsObjectStore<CollectInfoVO> collectStore;
	// 绑定"收藏"按钮
	private void bindActions(CollectInfoVO item) {
		// New listeners are attached on every bind, so a recycled row acts on its current item. A
		// tap on the area is forwarded to the icon's click.
		holder.collectIcon.setChecked(item.isNotice());
		holder.collectIcon.setOnClickListener(new CollectClickListener(this,item));
		holder.collectArea.setOnClickListener(new CollectAreaClickListener(this));
	}
	
	/** 获取指定行的商品数据。 */
	public CollectInfoVO itemAt(int position) {
		CollectInfoVO item = null;
		if (items != null) {
			item = items.get(position);
		}
		return item;
	}
	
	/** 停止图片加载，释放图片资源等等。 */
	public void stopLoading() {
		// Unpauses workers so they can see the early-exit flag, then writes the cache out;
		// resumeLoading clears the flag.
		if (imageLoader != null) {
			imageLoader.setPauseWork(false);
			imageLoader.setExitTasksEarly(true);
			imageLoader.flushCache();
		}
	}
	
	/** 图片回调，此处不做处理。 */
	@Override
	public void onImageLoadFailed(ImageView image, String imageUrl) {
	}

	/** 图片回调，此处不做处理。 */
	@Override
	public void onImageLoaded(ImageView image1, ImageView image2, Bitmap bitmap, String imageUrl) {
	}
	
	/** 加载指定行的图片。 */
	public void loadImage(String url, CollectViewHolder holder) {
		if (imageLoader != null) {
			imageLoader.loadImage(url, holder.image, null);
		}
	}

	/** 重新恢复图片加载，并界面刷新数据。 */
	public void resumeLoading() {
		if (imageLoader != null) {
			imageLoader.setExitTasksEarly(false);
			// Rebinding every visible row restarts their image loads.
			notifyDataSetChanged();
		}
	}

	public void release() {
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position itself serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder field is set in both branches below before bindItem reads it, and bindItem
		// runs before applyLayout.
		CollectInfoVO item = items.get(position);
				
		if (convertView == null) {
			holder = new CollectViewHolder();
			convertView = inflater.inflate(R.layout.i_shopping_collect_list_item, null);
			bindViews(convertView, item);
			convertView.setTag(holder);
		} else { // otherwise re-use existing view
			holder = (CollectViewHolder) convertView.getTag();
		}

		bindItem(item);
		applyLayout(holder);
		
		return convertView;
	}
	
}
