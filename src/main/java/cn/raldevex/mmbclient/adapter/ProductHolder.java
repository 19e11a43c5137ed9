/*
 * Holds the views of one product row so that ProductListAdapter can store them as the row tag and
 * rebind without looking the views up again.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.view.CheckableImageView;
import cn.raldevex.mmbclient.view.CheckableImageView2;
import cn.raldevex.mmbclient.view.CustomCollectLineView;

/**
 * 用于商品列表中显示商品信息
 * 
 */
public class ProductHolder {
	/**
	 * All fields are filled by ProductListAdapter.bindHolderViews when a row is inflated.
	 */
	public RelativeLayout topLayout;
    public RelativeLayout bannerLayout;
    
    public ImageView image; // 商品图片

    public TextView title; // 商品标题
    public TextView priceText;	// 价格文本信息
    /**
     * Shown next to the price in the subText size set by layoutHolder.
     */
    public TextView priceSubText;
    
    public CustomCollectLineView priceLine;	//商品价格走势图

    public CheckableImageView checkBox; // 是否通知的复选框
    public CheckableImageView2 checkIcon;	//商品是否选中的复选框

    public LinearLayout activityContainer;	//商品活动布局容器
    public LinearLayout infoLayout;
    public LinearLayout priceLayout;
}
