/*
 * Empty-cart screen with two buttons and an illustration, all sized from scaled design values.
 * onCreateView inflates the layout, stores the hosting activity, sizes and wires the views, and
 * posts a LayoutRefreshTask to the root view. Each button click records a tracking label and
 * navigates to one of two server pages, parsed into a PageUrlVO. The activity and root view are
 * cleared in onDestroy, so clicks after that track nothing and navigate nowhere.
 */
package cn.raldevex.mmbclient.order;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.PageUrlVO;

public class EmptyCartFragment extends MenuFragment implements View.OnClickListener {

	/**
	 * Set in onCreateView and cleared in onDestroy; every use checks it for null.
	 */
	private FragmentActivity activity;
	private View rootView;
	private BitmapResourceCache bitmapLoader;
	
	private void setupButtons(View view) {
		// The cache is obtained through the activity, so onCreateView must set the activity before
		// calling this.
		bitmapLoader = BitmapResourceCache.getInstance(activity);
		
		// 第一个按钮
		Button todayPinkButton = (Button) view.findViewById(R.id.today_pink_button);
		todayPinkButton.setOnClickListener(this);
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) todayPinkButton.getLayoutParams();
		lp1.width = ClientUtils.scaleWidth(410);
		lp1.height = ClientUtils.scaleWidthRatio(410, 100);
		todayPinkButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.buttonTextSize);

		// 第二个按钮
		Button goPurchaseButton = (Button) view.findViewById(R.id.go_purchase_button);
		goPurchaseButton.setOnClickListener(this);
		
		// Both buttons get the same width and height values, so they render the same size; only
		// this one also gets a bottom margin.
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) goPurchaseButton.getLayoutParams();
		lp2.width = ClientUtils.scaleWidth(410);
		lp2.height = ClientUtils.scaleWidthRatio(410, 100);
		lp2.bottomMargin = ClientUtils.scaleHeight(35);
		goPurchaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.buttonTextSize);
		
		ImageView ivEmptyMaodou = (ImageView) view.findViewById(R.id.iv_empty_maodou);
		// If the cache or the bitmap is missing, the image view keeps its layout background but is
		// still sized below.
		if (bitmapLoader != null){
			Bitmap bitmap = bitmapLoader.getBitmap(R.drawable.ic_empty_maodou);
			if (bitmap != null){
				ivEmptyMaodou.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) ivEmptyMaodou.getLayoutParams();
		lp3.width = ClientUtils.scaleWidth(357);
		lp3.height = ClientUtils.scaleWidthRatio(357, 155);
		lp3.bottomMargin = ClientUtils.scaleHeight(70);
	}
	
	private void refreshLayout() {
		if (rootView != null){
			// Posting runs the task later on the UI thread, after onCreateView has returned the
			// view.
			rootView.post(new LayoutRefreshTask(this));
		}

	}

	// Opens the flash-sale page when true, otherwise the regular shopping page
	private void openPage(boolean openGroupRate) {
		String url = openGroupRate ? ServerUrls.getGroupRatePageUrl() : ServerUrls.getColumnPageUrl();
		PageUrlVO pageUrl = PageUrlUtil.parseUrl(url);
		// Without an activity the parsed URL is discarded and no navigation happens.
		if (activity != null) {
			PageNavigator.navigatePage(pageUrl, activity, false, false, null);
		}
	}

	/**
	 * Called from LayoutRefreshTask; it only reads the activity field and changes no state.
	 */
	final void verifyActivity() {
		if (activity == null) {
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_empty_cart,
				container, false);
		// A null listener still makes the root clickable, so touches do not pass through to views
		// behind the fragment.
		rootView.setOnClickListener(null);

		activity = (FragmentActivity) getActivity();
		setupButtons(rootView);

		refreshLayout();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Each button records its own tracking label before opening its page; any other view id is
		// ignored.
		switch (v.getId()) {
			case R.id.go_purchase_button:
				if (activity != null){
					cn.raldevex.mmbclient.util.ClientUtils.trackClick(activity, "空购物车页面-继续购物");
				}
				openPage(false);
				break;
			case R.id.today_pink_button:
				if (activity != null){
					cn.raldevex.mmbclient.util.ClientUtils.trackClick(activity, "空购物车页面-看看今日秒杀");
				}
				openPage(true);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing these references makes later clicks skip both tracking and navigation.
		activity = null;
		rootView = null;
	}
}
