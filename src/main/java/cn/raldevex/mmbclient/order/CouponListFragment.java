/*
 * Shows the coupons in a list with two alternatives, an empty layout and a network-error view.
 * onCreateView inflates and wires the views, then calls loadCoupons. loadCoupons goes straight to
 * the error view when offline and otherwise starts an HttpRequestTask whose DataLoadCallback gets
 * the answer. The error view's button reruns loadCoupons.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.CouponAdapter;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.model.TemplateHolderVO;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.NetworkWrongView;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * The user's coupons (page 25), loaded from ios/coupons.do. The title bar's rule button opens the
 * rule text that came with the list.
 */
public class CouponListFragment extends MenuFragment {
	ListView listView;
	NetworkWrongView networkErrorView;
	/**
	 * openCouponRule does nothing while this is null, and its subtitle is passed on as the rule
	 * text.
	 */
	TemplateHolderVO couponInfo;
	private DialogView loadingView;
	private RelativeLayout emptyLayout;
	private Button emptyButton;
	private View rootView;

	/**
	 * 请求优惠券列表
	 */
	void loadCoupons() {
		// Without a context neither the network check nor the request can run.
		if (context == null) {
			return;
		}
		// Offline means no request: the error view is shown at once.
		if (!ClientUtils.isNetworkConnected(context)) {
			showError();
			return;
		}
		// Hidden first so a retry from the error view swaps it for the loading view.
		networkErrorView.setVisibility(View.GONE);
		setLoadingVisible(true);
		HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener(new DataLoadCallback(this));
		task.execute(ServerUrls.getCouponsUrl());
	}

	void setLoadingVisible(boolean visible) {
		if (loadingView != null) {
			loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Builds a new adapter over page.items with the fragment's imageCache each time it is called.
	 */
	void showCoupons(TemplateHolderVO page) {
		emptyLayout.setVisibility(View.GONE);
		listView.setAdapter(new CouponAdapter(context, page.items, imageCache));
	}

	/**
	 * Shows only the empty layout, for an answer without coupons.
	 */
	void showEmpty() {
		listView.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows only the error view. listView and emptyLayout must already be found.
	 */
	void showError() {
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		networkErrorView.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the usage rules sent with the coupon list; nothing happens before the list has loaded.
	 */
	public void openCouponRule() {
		if (context != null && couponInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putString("coupon_rule_content", couponInfo.subtitle);
			// The context is cast, so it must be a FragmentActivity.
			PageNavigator.openCouponRules((FragmentActivity) context, bundle);
		}
	}

	private void findViews(View view) {
		listView = (ListView) view.findViewById(R.id.coupon_list_view);
		networkErrorView = (NetworkWrongView) view.findViewById(R.id.coupon_network_error_view);
		loadingView = (DialogView) view.findViewById(R.id.coupon_loading_view);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.coupon_empty_layout);
		emptyButton = (Button) view.findViewById(R.id.coupon_empty_button);
		networkErrorView.getBtnLoad().setOnClickListener(new CouponListRetryClickListener(this));
		// The empty-state button gets a CartPageClickListener.
		emptyButton.setOnClickListener(new CartPageClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = (Context) getActivity();
		rootView = inflater.inflate(R.layout.fragment_coupon_list, container, false);
		// Setting even a null listener makes the root clickable, so taps stop here instead of
		// reaching views underneath.
		rootView.setOnClickListener(null);
		setupViews(rootView);
		findViews(rootView);
		// Runs after findViews because loadCoupons and its callbacks use the found views.
		loadCoupons();
		return rootView;
	}
}
