/*
 * Image carousel. For each GoodsImgsVO it builds one page, a placeholder background with an image
 * slot on top, tagged with the image url, and one dot indicator with the first dot highlighted.
 * The pages go to a GoodsImagePagerAdapter on a ViewPager whose size depends on the network type.
 * Tapping a page opens the big-image screen through PageNavigator, passing the large image list if
 * it has items and the normal list otherwise, plus currentPosition. The page-change and bitmap
 * listeners created in initAdapter receive this view; currentPosition is not written in this file.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.adapter.GoodsImagePagerAdapter;
import cn.raldevex.mmbclient.imgdownload.RecyclingImageView;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.GoodsImgsVO;
import cn.raldevex.touchscreenandroidclient.R;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ChangeImgView extends LinearLayout implements View.OnClickListener{
	
	private List<GoodsImgsVO> goodsImgs;
	
	private List<GoodsImgsVO> largeGoodsImgs;

	private LinearLayout indicatorLayout;
	
	List<ImageView> indicatorViews = new ArrayList<ImageView>();
	
    private ViewPager viewPager;
	
	private GoodsImagePagerAdapter pagerAdapter;
	
	private List<RelativeLayout> pageLayouts = new ArrayList<RelativeLayout>();
	
	Context context;
	
	int currentPosition;

	public ChangeImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// With an empty list, initViews builds no pages and no adapter is set on the pager.
		this.goodsImgs = new ArrayList<GoodsImgsVO>();
		initViews();
		adjustLayout();
	}
	
	/**
	 * goodsImgs must be non-null, because initViews calls size() on it; largeGoodsImgs may be
	 * null.
	 */
	public ChangeImgView(Context context,List<GoodsImgsVO> goodsImgs,List<GoodsImgsVO> largeGoodsImgs) {
		super(context);
		this.goodsImgs = goodsImgs;
		this.largeGoodsImgs = largeGoodsImgs;
		this.context = context;
		initViews();
		initAdapter();
		adjustLayout();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.change_img, this, true);
		
		viewPager = (ViewPager)contentView.findViewById(R.id.change_img);
		
		indicatorLayout = (LinearLayout) contentView.findViewById(R.id.title_pages);
		
		ImageView indicatorImg;
		
		ImageView pageImage;
		
		RelativeLayout pageLayout;
		
		ImageView pageBackground;
		// Each iteration adds exactly one page to pageLayouts and one dot to indicatorViews and
		// indicatorLayout, so those lists stay in step with goodsImgs by index.
		for (int i = 0; i < goodsImgs.size(); i++) {
			indicatorImg = new RecyclingImageView(context);
			pageBackground = new RecyclingImageView(context);
			pageImage = new RecyclingImageView(context);
			pageLayout = new RelativeLayout(context);
			
			RelativeLayout.LayoutParams lprlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams ilprlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			pageImage.setScaleType(ImageView.ScaleType.CENTER);
			pageBackground.setScaleType(ImageView.ScaleType.CENTER);
			if(context != null)
			BitmapResourceCache.setImageResource(context, R.drawable.fengjing, pageBackground);
			
			// -1 is the value of RelativeLayout.TRUE, which turns the centre rule on.
			ilprlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			pageLayout.setLayoutParams(lprlp);
			
			
			// The constructor sizes the dot with scaleHeight(20), but those values are overwritten
			// two lines later by scaleWidth(20) and scaleWidthRatio(20, 20).
			LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
					ClientUtils.scaleHeight(20), ClientUtils.scaleHeight(20));
			rlp.leftMargin = ClientUtils.scaleHeight(10);
			rlp.width = ClientUtils.scaleWidth(20);
			rlp.height = ClientUtils.scaleWidthRatio(20, 20);
			indicatorImg.setLayoutParams(rlp);
			pageLayout.setTag(goodsImgs.get(i).getImgUrl());
			indicatorViews.add(indicatorImg);
			pageLayout.addView(pageBackground,ilprlp);
			// RelativeLayout draws later children on top, so the full-size image slot covers the
			// centred placeholder background.
			pageLayout.addView(pageImage, lprlp);
			pageLayouts.add(pageLayout);
			pageLayout.setOnClickListener(this);
			indicatorLayout.addView(indicatorImg);

			// Only dot 0 is highlighted, because the pager starts on page 0.
			if (i == 0) {
				BitmapResourceCache.setBackgroundResource(context, R.drawable.tab_hover,
						indicatorImg);
			}
			else {
				BitmapResourceCache.setBackgroundResource(context, R.drawable.tab_normal,
						indicatorImg);
			}
		}
	}

	private void initAdapter() {
		pagerAdapter = new GoodsImagePagerAdapter(
				context,pageLayouts);
		pagerAdapter.setListener(new ChangeImgBitmapListener(this));
		viewPager.setAdapter(pagerAdapter);
		// Keeps one page on each side of the current page alive in the pager.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(new ChangeImgPageListener(this));
	}
	/**
	 * When getNetworkType returns 2, the pager is a scaled 1080 wide with a 1080:540 ratio and 30
	 * top padding. Otherwise it is a 1080 square. The indicator cast expects title_pages to sit in
	 * a RelativeLayout.
	 */
	private void adjustLayout() {
		int networkType = ClientUtils.getNetworkType(context);
		if (networkType == 2) {
			viewPager.getLayoutParams().width = ClientUtils
					.scaleWidth(1080);
			viewPager.getLayoutParams().height = ClientUtils
					.scaleWidthRatio(1080, 540);
			viewPager.setPadding(0, ClientUtils.scaleHeight(30), 0, 0);
		}
		else {
			viewPager.getLayoutParams().width = ClientUtils
					.scaleWidth(1080);
			viewPager.getLayoutParams().height = ClientUtils
					.scaleWidthRatio(1080, 1080);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorLayout
				.getLayoutParams();
		lp.bottomMargin = ClientUtils.scaleHeight(50);
	}
	
	public BitmapLoadedListener changeListener;
	public void setChangeListener(BitmapLoadedListener changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public void onClick(View v) {
		// Ignores taps that ClientUtils.isRapidClick reports as too close together.
		if(ClientUtils.isRapidClick()) return;
		Bundle data = new Bundle();
		// The casts succeed only if the caller passed ArrayList instances whose elements are
		// Parcelable; otherwise a ClassCastException is thrown.
		if (largeGoodsImgs != null && largeGoodsImgs.size() > 0)
			data.putParcelableArrayList("mData",
					(ArrayList<? extends Parcelable>) largeGoodsImgs);
		else
			data.putParcelableArrayList("mData",
					(ArrayList<? extends Parcelable>) goodsImgs);
		data.putInt("n", currentPosition);
		// context must be a FragmentActivity, or the cast throws.
		PageNavigator.openGoodsDetailBigImg((FragmentActivity)context, data);
	}
}
