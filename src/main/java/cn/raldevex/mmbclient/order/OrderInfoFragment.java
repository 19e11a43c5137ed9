/*
 * Shows an order's transport tracking. onCreate takes the order id and phone from the arguments,
 * and onCreateView builds the views and calls loadData. loadData either starts fetchOrderInfo or,
 * when offline, shows a toast and the network-error view. fetchOrderInfo shows the progress
 * dialog, requests the tracking URL built from those two values and, in its callback, hides the
 * dialog and parses the JSON into orderInfo. setupListView then reads orderInfo to build a text
 * header and a RingListAdapter over the transport entries, while the error view's retry button
 * calls fetchOrderInfo again once the network is back.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.RingListAdapter;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.BounceListView;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.model.NamePairVO;
import cn.raldevex.mmbclient.model.OrderTransInfoVO;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoFragment extends MenuFragment {
	
	/**
	 * Set to the hosting activity in onCreateView and null until then; every toast, resource
	 * lookup and view built here uses it.
	 */
	Context context;
	private BounceListView listView;
	private RingListAdapter adapter;
	private View rootView;
	private String orderId;
	private String phone;
	DialogView dialogView;
	private NetworkWrongView networkWrongView;
	
	/**
	 * Result of the last parsed response; setupListView reads it without a null check, so it is
	 * only called after the callback has checked it.
	 */
	OrderTransInfoVO orderInfo;

	private void showNetworkWrong(boolean show) {
		if (show) {
			networkWrongView.setVisibility(View.VISIBLE);
		} else {
			networkWrongView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Unlike the retry handler, this path also hides a visible progress dialog before showing the
	 * error view, so no spinner is left on screen when the page opens offline.
	 */
	private void loadData(){
		if(ClientUtils.isNetworkConnected(context)){
			fetchOrderInfo();
		} else {
			if(dialogView != null && dialogView.getVisibility() == View.VISIBLE){
				dialogView.setVisibility(View.GONE);
			}
			
			ClientUtils.showToast(context, context.getResources().getString(R.string.tip_no_network_ori));
			showNetworkWrong(true);
		}
	}
	
	private void bindRetryButton(){
		networkWrongView.getBtnLoad().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ClientUtils.isNetworkConnected(context)){
					fetchOrderInfo();
				} else {
					ClientUtils.showToast(context, context.getResources().getString(R.string.tip_no_network_ori));
				}
			}
		});
	}
	
	private void findViews() {
		listView = (BounceListView) rootView.findViewById(R.id.lv_order_info);
		networkWrongView = (NetworkWrongView) rootView.findViewById(R.id.networkwrong);
		dialogView = (DialogView) rootView.findViewById(R.id.page_progressbar);
	}
	
	private void onViewsReady(){
		
	}
	
	/**
	 * 请求订单物流信息
	 */
	protected void fetchOrderInfo(){
		// Only a GONE dialog is switched to visible and other states are left alone; the callback
		// hides it again whatever the outcome.
		if(dialogView != null && dialogView.getVisibility() == View.GONE){
			dialogView.setVisibility(View.VISIBLE);
		}
		final HttpRequestTask task = new HttpRequestTask(getActivity(), null);
		final String url = ServerUrls.getOrderTransportUrl(orderId, phone);
		task.setListener(new InputStreamCallback() {
			@Override
			public void onGetInputStreamComplete(String jsonString, int state) {
				if(dialogView != null){
					dialogView.setVisibility(View.GONE);
				}
				try {
					// The status is recorded before any check, so failed and empty responses are
					// recorded too.
					ClientUtils.recordRequestStatus(state, context, task, url, jsonString);
					
					// A failed state, or an empty or null body, counts as a network error: the
					// error view stays up and nothing is parsed.
					if (state != HttpRequestTask.STATE_SUCCESS || TextUtils.isEmpty(jsonString)) {
						showNetworkWrong(true);
						return;
					}
					
					showNetworkWrong(false);
					
					orderInfo = JsonParser.parseOrderTrack(jsonString);
					
					// If parsing yields null, the error view stays hidden and the list is left as
					// it was.
					if(orderInfo != null){
						setupListView();
					}
				} catch (Exception e) {
					// Any exception from recording, parsing or building the list brings the error
					// view back instead of escaping the callback.
					showNetworkWrong(true);
					e.printStackTrace();
				}
			}
		});
		task.execute(url);
	}
	
	/**
	 * 构建并设置listview的headerView和adapter.
	 */
	protected void setupListView(){
		//创建headerview
		LinearLayout headerView = new LinearLayout(context);
		headerView.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
		// Padding is 30 units, scaled separately for width and height through ClientUtils, like
		// the line spacing below.
		headerView.setPadding(ClientUtils.scaleWidth(30), ClientUtils.scaleHeight(30), ClientUtils.scaleWidth(30), ClientUtils.scaleHeight(30));
		headerView.setOrientation(LinearLayout.VERTICAL);
		// AbsListView.LayoutParams are used because the header becomes a direct child of the list.
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		
		TextView orderAllInfoTextView = new TextView(context);
		orderAllInfoTextView.setTextColor(context.getResources().getColor(R.color.text_black));
		orderAllInfoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);
		orderAllInfoTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));

		String jsonString = orderInfo.orderAllInfo;
		LogUtil.logInfo("jsonString============headerInfo ==="+jsonString);
		// When orderAllInfo is empty or null, no header is added and the list shows only the
		// transport rows.
		if(!TextUtils.isEmpty(jsonString)){
			orderAllInfoTextView.setText(jsonString);
			orderAllInfoTextView.setLineSpacing(ClientUtils.scaleHeight(16), 1.0f);
			headerView.addView(orderAllInfoTextView);
			if(listView != null){
				// The header is attached before setAdapter below, the order older ListView
				// versions require for header views.
				listView.addHeaderView(headerView);
			}
		}
		
		//设置adapter中的数据
		List<NamePairVO> dataList = orderInfo.transInfos;
		// A missing transport list becomes an empty one, so the adapter always gets a non-null
		// list and simply shows no rows.
		if(dataList == null){
			dataList = new ArrayList<NamePairVO>();
		}
		adapter = new RingListAdapter(context, dataList);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Without arguments, orderId and phone stay null and are still passed to ServerUrls when
	    // the URL is built.
	    Bundle arguments = getArguments();
	    if (arguments != null) {
	    	orderId = arguments.getString("orderId");
	    	phone = arguments.getString("phone");
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_order_info, container,false);
		// setOnClickListener marks the root clickable even with a null listener, so taps on empty
		// space stop here instead of reaching views underneath.
		rootView.setOnClickListener(null);
		
		// Resets a shared AppState flag to 0 each time this view is created.
		AppState.logisticsClickState = 0;
		// Must be set before loadData runs, because the network check and the toasts use it.
		context = getActivity();
		
		// 设置页头
		setupViews(rootView);
		
		// findViews must come before bindRetryButton and loadData, which use networkWrongView and
		// dialogView.
		findViews();
		
		bindRetryButton();
		
		onViewsReady();
		
		loadData();
		
		return rootView;
	}
}
