/*
 * Shows the logged-in user's orders filtered by one of four status tabs. It fetches them from the
 * server and switches between a list, an empty-orders hint and a network-error view. onCreateView
 * inflates the layout, builds the tab headers, starts the first fetch with type 1 and wires the
 * retry button. Each tab click stores a new type in the shared field and fetches again. The result
 * arrives through a listener that parses it into an OrderVO and builds an OrderAdapter, whose send
 * callback forwards an order message through DataManager.
 */
package cn.raldevex.ichat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.adapter.OrderAdapter;
import cn.raldevex.ichat.listener.SendMessageInterface;
import cn.raldevex.ichat.model.OrderVO;
import cn.raldevex.ichat.model.SendMsgVO;
import cn.raldevex.ichat.util.DataManager;
import cn.raldevex.ichat.util.FastJsonUtil;
import cn.raldevex.ichat.util.GetJsonStringFromServerTask;
import cn.raldevex.ichat.util.GetJsonStringFromServerTask.OnGetInputStreamCompletedListener;
import cn.raldevex.ichat.util.HttpUrl;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.ichat.view.CustomOrderHearderView;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.NetworkWrongView;

import com.c.a.MobclickAgent;

public class OrderFragment extends BaseFragment implements OnClickListener {
	DialogView dialog;
	NetworkWrongView mNetWrongView;// 网络加载
	TextView id_showorder_tv_no_order;
	ListView orderListView;
	OrderAdapter mAdapter;
	Context mContext;
	private View mView;
	// 头布局
	private CustomOrderHearderView hearderView1, hearderView2, hearderView3,
			hearderView4;
	// 导航布局
	private LinearLayout navLayout;
	// 订单状态
	private int type = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle cache) {
		mContext = getActivity();
		mView = inflater.inflate(R.layout.activity_order_fragment, container,
				false);
		// 初始化控件
		orderListView = (ListView) mView.findViewById(R.id.id_order_listview);
		dialog = (DialogView) mView.findViewById(R.id.id_dialog_order);
		id_showorder_tv_no_order = (TextView) mView
				.findViewById(R.id.id_showorder_tv_no_order);
		mNetWrongView = (NetworkWrongView) mView
				.findViewById(R.id.id_order_network_view);
		orderListView.setOnItemClickListener(null);
		// navLayout must be found before initHeardView adds the tabs to it and before relayout
		// resizes it.
		navLayout = (LinearLayout) mView.findViewById(R.id.order_top_nav);
		// 初始化头布局
		initHeardView();
		// 获取订单数据
		initDateFromSer();
		// 从无网络界面重连的监听
		setLoadFailedClickListener();
		// 重新布局调整
		relayout();
		return mView;
	}

	/**
	 * Fetches orders for the current type. When offline it only shows the network-error view and
	 * leaves the list as it is. The loading dialog is shown, and the request sent, only when
	 * GlobalStaticVar.loginResult is set, using that login's name. In the listener, status OK with
	 * a non-empty body shows the list; parsed data with at least one entry gets a new adapter;
	 * null or empty data hides the list and shows the hint at hintTextSize. A failed status or
	 * empty body hides list and hint and shows the network view.
	 */
	final void initDateFromSer() {
		if (MmbUtil.checkNet(mContext)) {
			if (dialog != null && GlobalStaticVar.loginResult != null) {
				dialog.setVisibility(View.VISIBLE);
			}

			GetJsonStringFromServerTask mTask = new GetJsonStringFromServerTask(
					mContext, null);
			if (GlobalStaticVar.loginResult != null) {
				mTask.execute(HttpUrl.getGoodsOrderInfos(type,
						GlobalStaticVar.loginResult.name, 1));
			}
			mTask.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {

				public void onGetInputStreamComplete(String jsonString,
						int status) {
					// The dialog is hidden before any branch, so every outcome, including a parse
					// exception, ends the loading state.
					dialog.setVisibility(View.GONE);
					if (status == GetJsonStringFromServerTask.STATUS_OK
							&& StringUtil.isNotEmpty(jsonString)) {
						Logger.e("ORDERFRAGMENT", "ORDERFRAGMENT=jsonString===>"
								+ jsonString);
						orderListView.setVisibility(View.VISIBLE);
						// 正常网络
						mNetWrongView.setVisibility(View.GONE);
						id_showorder_tv_no_order.setVisibility(View.GONE);
						// Parse exceptions are only printed; the list has already been made
						// visible and keeps its previous adapter in that case.
						try {

							OrderVO orderVO = FastJsonUtil.getSingleBean(
									jsonString, OrderVO.class);
							Logger.e("orderVOorderVO====>" + orderVO);
							if (orderVO != null && orderVO.data != null
									&& orderVO.data.size() > 0) {

								// A new adapter replaces the old one on each successful fetch. Its
								// callback checks connectivity again at send time and shows a
								// toast ("网络异常", network error) when offline. Exceptions from
								// sending are caught and printed, so they do not reach the list.
								mAdapter = new OrderAdapter(mContext,
										orderVO.data,
										new SendMessageInterface() {

											@Override
											public void onSendInfoToser(
													SendMsgVO message) {
												try {
													if (MmbUtil
															.checkNet(mContext)) {
														DataManager
																.getInstance(
																		mContext)
																.sengOrderOrGoods(
																		message,
																		2);
													} else {
														MmbUtil.showToast(
																mContext,
																"网络异常");
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
								orderListView.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							} else {
								// 无订单
								orderListView.setVisibility(View.GONE);
								// 设置字体大小
								id_showorder_tv_no_order.setTextSize(
										TypedValue.COMPLEX_UNIT_PX,
										TextSizes.hintTextSize);
								id_showorder_tv_no_order
										.setVisibility(View.VISIBLE);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {

						orderListView.setVisibility(View.GONE);
						id_showorder_tv_no_order.setVisibility(View.GONE);
						// 无网络
						mNetWrongView.setVisibility(View.GONE);
						mNetWrongView.setVisibility(View.VISIBLE);
					}

				}
			});

		} else {

			mNetWrongView.setVisibility(View.VISIBLE);
		}
	}

	private void initHeardView() {
		hearderView1 = new CustomOrderHearderView(mContext);
		hearderView1.setText("最近订单");
		hearderView2 = new CustomOrderHearderView(mContext);
		hearderView2.setText("处理中");
		hearderView3 = new CustomOrderHearderView(mContext);
		hearderView3.setText("已发货");
		hearderView4 = new CustomOrderHearderView(mContext);
		hearderView4.setText("已完成");

		navLayout.addView(hearderView1);
		navLayout.addView(hearderView2);
		navLayout.addView(hearderView3);
		navLayout.addView(hearderView4);

		// Tab 1 starts highlighted to match the initial type value of 1.
		setHeardViewState(1);

		hearderView1.setOnClickListener(this);
		hearderView2.setOnClickListener(this);
		hearderView3.setOnClickListener(this);
		hearderView4.setOnClickListener(this);
	}

	private void relayout() {
		ViewGroup.LayoutParams navLP = navLayout.getLayoutParams();
		// Sets the tab bar height by converting the 150-unit design height into screen pixels
		// through MmbUtil.
		navLP.height = MmbUtil.uiHeightPxToScreenPx(150);
	}

	/**
	 * Marks exactly one header as selected for values 1 to 4; any other value changes nothing. For
	 * example, type 3 sets only hearderView3 to true and the other three to false.
	 */
	private void setHeardViewState(int type) {
		switch (type) {
		case 1:
			hearderView1.setState(true);
			hearderView2.setState(false);
			hearderView3.setState(false);
			hearderView4.setState(false);
			break;
		case 2:
			hearderView1.setState(false);
			hearderView2.setState(true);
			hearderView3.setState(false);
			hearderView4.setState(false);
			break;
		case 3:
			hearderView1.setState(false);
			hearderView2.setState(false);
			hearderView3.setState(true);
			hearderView4.setState(false);
			break;
		case 4:
			hearderView1.setState(false);
			hearderView2.setState(false);
			hearderView3.setState(false);
			hearderView4.setState(true);
			break;
		}
	}

	/**
	 * 按钮点击事件
	 */
	public void onClick(View view) {
		// Maps the tapped header to its type, then refreshes the highlight and refetches. For
		// example, tapping "已发货" (hearderView3) sets type 3, highlights only that tab and requests
		// orders with type 3.
		if (view == hearderView1) {
			type = 1;
		} else if (view == hearderView2) {
			type = 2;
		} else if (view == hearderView3) {
			type = 3;
		} else if (view == hearderView4) {
			type = 4;
		}

		setHeardViewState(type);
		initDateFromSer();
	}

	private void setLoadFailedClickListener() {
		mNetWrongView.getBtnLoad().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A visibility of 0 is View.VISIBLE. The error view is hidden before retrying;
				// initDateFromSer shows it again when still offline or when the fetch fails.
				if (mNetWrongView != null
						&& mNetWrongView.getVisibility() == 0) {
					mNetWrongView.setVisibility(View.GONE);
				}
				initDateFromSer();
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends page tracking under the order-screen name "订单界面", paired with the start call in
		// onResume.
		MobclickAgent.onPageEnd("订单界面");
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("订单界面");
		super.onResume();
	}
}
