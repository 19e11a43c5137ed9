/*
 * Lists collected products. getView inflates or reuses a row and keeps its views in a
 * ProductHolder tag. bindProduct then fills the title, price, activity labels, price trend line,
 * check states and image, and layoutHolder applies scaled sizes. The holder sits in a single field
 * that getView sets before binding, so the bind methods act on the row being built. Images come
 * from an ImageDownloader created in the constructor, with this adapter as its load listener.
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
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.imgdownload.ImageDownloader;
import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.view.CheckableImageView;
import cn.raldevex.mmbclient.view.CheckableImageView2;
import cn.raldevex.mmbclient.view.CustomCollectActivityLayout;
import cn.raldevex.mmbclient.view.CustomCollectLineView;
import cn.raldevex.mmbclient.model.CollectInfoVO;
import cn.raldevex.mmbclient.model.GoodsDetailActivityList;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * 
 * @描述 : 商品列表适配器
 */
public class ProductListAdapter extends BaseAdapter implements ImageLoadListener {
	
	private Context context;
	/**
	 * Shared by every bind helper; getView must assign it before calling bindHolderViews or
	 * bindProduct.
	 */
	private ProductHolder holder;
	private LayoutInflater inflater;
	private List<CollectInfoVO> products;
	private ImageDownloader imageDownloader;
	/**
	 * When false, rows show only a cached image or the placeholder and no new download is started.
	 */
	public boolean showImages = true;
	
	public ProductListAdapter(Context context, List<CollectInfoVO> products) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.products = products;
		// initImageDownloader casts the context to FragmentActivity, so the adapter must be built
		// with one.
		initImageDownloader();
	}
	
	/**
	 * Writes into the holder field, which getView has just replaced with a fresh ProductHolder.
	 */
	private void bindHolderViews(View v, CollectInfoVO p){
		holder.bannerLayout = (RelativeLayout) v.findViewById(R.id.collect_body_banner_layout);
		holder.image = (ImageView) v.findViewById(R.id.collect_body_banner);
		holder.title = (TextView) v.findViewById(R.id.collect_body_banner_title);
		holder.priceText = (TextView) v.findViewById(R.id.collect_price_text);
		holder.checkBox = (CheckableImageView) v.findViewById(R.id.collect_body_check);
		holder.infoLayout = (LinearLayout) v.findViewById(R.id.collect_price_layout);
		holder.priceLine = (CustomCollectLineView) v.findViewById(R.id.collect_price_line);
		holder.activityContainer = (LinearLayout) v.findViewById(R.id.collect_body_lable_layout);
        holder.topLayout = (RelativeLayout) v.findViewById(R.id.collect_top_border_layout);
		holder.checkIcon = (CheckableImageView2) v.findViewById(R.id.collect_check_box);
		holder.priceLayout = (LinearLayout) v.findViewById(R.id.collect_price_images_layout);
		holder.priceSubText = (TextView) v.findViewById(R.id.collect_price_sub_text);
	}
	
	/**
	 * Called on every getView, not only on inflation, so recycled rows get the same sizes again.
	 * The image is 370 design units wide, the same size the downloader is built with.
	 */
	private void layoutHolder(ProductHolder pHolder){

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pHolder.title.getLayoutParams();
		params.setMargins(0, ClientUtils.scaleHeight(10), ClientUtils.scaleWidth(40), 0);
		
		params = (RelativeLayout.LayoutParams) pHolder.image.getLayoutParams();
		params.width = ClientUtils.scaleWidth(370);
		params.height = ClientUtils.scaleWidthRatio(370, 370);
		params.setMargins(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(40), ClientUtils.scaleWidth(40), ClientUtils.scaleHeight(10));
		
		pHolder.checkBox.setPadding(0, 0, 0, 0);
		
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) pHolder.infoLayout.getLayoutParams();
		params2.width = ClientUtils.scaleWidth(370);
		params2.height = ClientUtils.scaleHeight(80);

		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) pHolder.priceText.getLayoutParams();
		params3.topMargin = ClientUtils.scaleHeight(20);
		pHolder.priceText.setPadding(0, 0, 0, 0);

		params2 = (LinearLayout.LayoutParams) pHolder.checkBox.getLayoutParams();
		params2.rightMargin = ClientUtils.scaleWidth(10);
		pHolder.activityContainer.setPadding(0, 0, 0, ClientUtils.scaleHeight(10));

		params = (RelativeLayout.LayoutParams) pHolder.priceLine.getLayoutParams();
		params.rightMargin = ClientUtils.scaleWidth(55);
		pHolder.bannerLayout.setPadding(0, 0, 0, 0);

		params2 = (LinearLayout.LayoutParams) pHolder.checkIcon.getLayoutParams();
		params2.width = ClientUtils.scaleWidth(60);
		params2.height = ClientUtils.scaleWidthRatio(60, 60);

		params2 = (LinearLayout.LayoutParams) pHolder.priceLayout.getLayoutParams();
		params2.width = ClientUtils.scaleWidth(100);

		pHolder.priceSubText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.subTextSize);
		params2 = (LinearLayout.LayoutParams) pHolder.priceSubText.getLayoutParams();
		params2.leftMargin = ClientUtils.scaleWidth(10);
	}
	
	private void bindProduct(CollectInfoVO p){
		try {
			//设置商品名称,如果是缺货商品,则加上缺货标志
			if (p.isUnShelve()) {
    			holder.title.setText("【缺货】 " + p.getGoodsName());
			}
			else {
				holder.title.setText(p.getGoodsName());
			}
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalTextSize);

			//设置商品价格以及相关活动
			bindPrice(p);
			//绑定价格走势控件及数据
			bindPriceTrend(p);
			//设置商品是否已经被通知的复选框的选中状态
			holder.checkBox.setChecked(p.isNotice());
			// The check icon mirrors the model flag that CheckClickListener toggles.
			holder.checkIcon.setChecked(p.checked);
			//复选框的点击事件
			holder.checkIcon.setOnClickListener(new CheckClickListener(this, p));
			//设置商品图片
			holder.image.setScaleType(ImageView.ScaleType.CENTER);
			// A cache hit is shown at once; on a miss the empty placeholder fills the view. A
			// download is still started when showImages is true, even after a hit.
			if (imageDownloader != null) {
				if (!imageDownloader.loadCachedImage(p.getGoodsImg(), holder.image, null)) {
					ImageDefaults.setEmptyPlaceholder(context, holder.image);
				}
				if (showImages) {
					imageDownloader.loadImage(p.getGoodsImg(), holder.image, null);
				}
			}
		} catch (Exception e) {
			
		}
	}
	
    private void bindPrice(CollectInfoVO p) {

		//设置商品活动
		if(p.getActivityList() != null && p.getActivityList().size() > 0){
			holder.activityContainer.setVisibility(View.VISIBLE);
			// Clears labels left by a recycled row before adding this item's labels. An item with
			// no activities gets an emptied container.
			holder.activityContainer.removeAllViews();
			for(int i=0;i<p.getActivityList().size();i++){
				CustomCollectActivityLayout item = new CustomCollectActivityLayout(context, p.getActivityList().get(i));
				holder.activityContainer.addView(item);
			}
		}else{
			holder.activityContainer.removeAllViews();
		}
        
        //设置商品价格
        if(p.getCollectPrice() > p.getGoodsPrice()){
            String priceText = "￥" + DisplayTextUtils.formatTrimmedFloat(p.getGoodsPrice()) 
                    + " 【已经降价" + DisplayTextUtils.formatTrimmedFloat(p.getCollectPrice() - p.getGoodsPrice()) + "元】";
            // firstLast is the length of the currency sign plus the formatted current price; if
            // the price formats as "99", it is 3.
            int firstLast = ("￥" + DisplayTextUtils.formatTrimmedFloat(p.getGoodsPrice())).length();
            // lastLast is the length of the formatted drop; a drop formatted as "21" gives 2.
            int lastLast = DisplayTextUtils.formatTrimmedFloat(p.getCollectPrice() - p.getGoodsPrice()).length();
            // A null context leaves the price text as the recycled row had it.
            if(context != null){
				holder.priceText.setText(DisplayTextUtils.buildColoredSizedText(priceText, firstLast, lastLast, 
						context.getResources().getColor(R.color.collect_color_one), 
						context.getResources().getColor(R.color.collect_color_two),
						TextSizes.normalTextSize,
						TextSizes.noteTextSize));
			}
        }else{
			// Without a drop, the plain price is shown in one color and the trend line is hidden.
			// bindPriceTrend runs next and sets the line's visibility again, so its decision wins.
			holder.priceText.setText("￥" + DisplayTextUtils.formatTrimmedFloat(p.getGoodsPrice()) + "元");
			holder.priceText.setTextColor(context.getResources().getColor(R.color.collect_color_one));
            holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalTextSize);
			holder.priceLine.setVisibility(View.GONE);
		}
    }

    /**
     * 
     * @描述 :  填充价格走势图
     * @方法名: bindPriceTrend
     * @param p
     * @返回值: void
     */
    private void bindPriceTrend(CollectInfoVO p) {
        
        CustomCollectLineView line = holder.priceLine;
    	//商品的最高价格与最低价格之间的差值,如果为0,则不需要显示,否则需要显示
        if((int) (p.getHighestPrice() - p.getLowestPrice()) != 0){
            line.setVisibility(View.VISIBLE);            
            line.setData(p);
        }else{
            holder.priceLine.setVisibility(View.GONE);
        }
    }

    /**
     * 获取商品对象
     * @param position 
     * @方法名: getProduct
     * @返回值: CollectInfoVO
     */
    public CollectInfoVO getProduct(int position) {
        // Returns null only for a null list; an out-of-range position throws from List.get.
        if (products != null) {
            return this.products.get(position);
        } else {
            return null;
        }
    }
    
    /**
     * 
     * @描述 : 重置图片下载器
     * @方法名: resetImageLoader
     * @返回值: void
     */
    public void resetImageLoader(){
        // Works on a local copy of the field and does nothing when no downloader was created.
        ImageDownloader imageDownloader = this.imageDownloader;
		if(imageDownloader != null) {
		    imageDownloader.setPauseWork(false);
			imageDownloader.setExitTasksEarly(true);
			imageDownloader.flushCache();
		}
    }
    
    /**
     * 
     * @描述 : 加载图片回调
     * @方法名: onImageLoaded
     * @参数: @param img
     * @参数: @param progressBar
     * @参数: @param bmp
     * @参数: @param imgUrl
     * @返回值: void
     */
    @Override
    public void onImageLoaded(ImageView img, ImageView progressBar, Bitmap bmp, String imgUrl) {
       
    }

    @Override
    public void onImageLoadFailed(ImageView img, String imgUrl) {
    }
    
    public void loadImage(final String imgUrl, final ProductHolder holder){
        // Loads into the given holder's image view rather than the shared holder field.
        if(imageDownloader != null) {
            imageDownloader.loadImage(imgUrl, holder.image, null);
        }
    }
    
    public void clear(){}

	@Override
	public int getCount() {
		// A null list gives zero rows, which also keeps getView from reading products while it is
		// null.
		return products != null ? products.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    private void initImageDownloader() {        
        // The target size matches the image view size that layoutHolder sets.
        imageDownloader = new ImageDownloader(context, this,
                ClientUtils.scaleWidth(370), ClientUtils.scaleWidthRatio(370, 370));
        // The big default product bitmap is shown while an image is loading.
        Bitmap deFaultBitmap = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.default_product_image_big);
        imageDownloader.setLoadingBitmap(deFaultBitmap);
        imageDownloader.setFadeIn(true);
        // The cache is named "mmb", and the cast requires the context to be a FragmentActivity.
        imageDownloader.initCache((FragmentActivity) context,"mmb");
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Safe to read before the null check, because getView runs only when getCount is above
		// zero.
		CollectInfoVO p = products.get(position);
        
        if(convertView == null) {
            holder = new ProductHolder();
            // Inflating with the parent but without attaching keeps the row root's LayoutParams
            // from the layout file.
            convertView = inflater.inflate(R.layout.product_collect_item, parent, false);
            bindHolderViews(convertView, p);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }
        
        // Binding runs before layoutHolder, and both run for new and recycled rows alike.
        bindProduct(p);
        layoutHolder(holder);
        
		return convertView;
	}

}
