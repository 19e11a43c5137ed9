/*
 * Shows a paged list of order groups in a pull-to-refresh list, with empty, network-error and
 * loading views, a back-to-top button and an optional header tip. onResult starts a fresh query
 * with a filter key, a filter value and a page type. requestData builds the orders URL from page,
 * pageCount and the filter, and OrderListCallback feeds the parsed result into applyResponse,
 * which creates the adapter, appends a page or replaces the list. The fields loading, appending,
 * pulledRefresh, allLoaded and pageCount are shared with the listener classes in this package and
 * decide which branch each response takes. Orders whose ids are in the locally stored deleted-id
 * list are filtered out of every applied page.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.OrderHolder;
import cn.raldevex.mmbclient.adapter.OrderListAdapter;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.BasePageFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;
import cn.raldevex.mmbclient.model.CommentItemVO;
import cn.raldevex.mmbclient.model.CommentPageVO;
import cn.raldevex.mmbclient.model.OrderInfo;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BasePageFragment {

	private View rootView;

	PullToRefreshListView refreshView;

	NetworkWrongView networkErrorView;

	private DialogView dialogView;

	private TextView emptyView;

	RelativeLayout backTopLayout;

	private ImageView backTopIcon;

	private final int pageSize = 5;

	private String filterKey;
	private String filterValue;

	private RelativeLayout headerView;

	/**
	 * Set by onResult to type + 1 and sent with each request; page 1 changes how cancellations and
	 * status changes are handled.
	 */
	int page;
	/**
	 * The page number sent with the next request: 0 for a fresh query, then the server's pageNo
	 * plus one after each applied response.
	 */
	int pageCount;
	/**
	 * Set when an appended page comes back empty without any deleted orders filtered out of it;
	 * loadMore then stops issuing requests.
	 */
	boolean allLoaded = false;
	/**
	 * True while a load-more request is outstanding; applyResponse then appends instead of
	 * replacing, and a failure shows the inline pull error instead of the full network error view.
	 */
	boolean appending = false;

	FragmentActivity activity;

	/**
	 * The list the adapter displays; after the first response it is the same list object as
	 * response.items, and later pages are merged into it.
	 */
	List<CommentItemVO> groups;

	CommentPageVO response;

	/**
	 * Guards loadMore against overlapping requests; OrderListCallback clears it when a response
	 * arrives.
	 */
	boolean loading = false;

	HttpRequestTask loadTask = null;

	OrderListAdapter adapter = null;
	
	ListView list = null;

	/**
	 * Set by a pull-down refresh; a failed request then shows a toast instead of an error view.
	 */
	boolean pulledRefresh = false;

	/**
	 * Sizes are given in design units and scaled by ClientUtils; initViews must have run first,
	 * since this dereferences backTopLayout and backTopIcon.
	 */
	private void adjustLayoutSizes() {

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backTopLayout.getLayoutParams();
		params.width = ClientUtils.scaleWidth(150);
		params.height = ClientUtils.scaleWidth(150);

		backTopIcon.getLayoutParams().width = ClientUtils.scaleWidth(100);
		backTopIcon.getLayoutParams().height = ClientUtils.scaleWidth(100);

	}

	/**
	 * Builds a clickable header row with a tip text on the left and an arrow icon on the right,
	 * and adds it to the list; it is reached only through showHeaderIfNeeded.
	 */
	private void addHeaderTip() {

		headerView = new RelativeLayout(activity);
		headerView.setPadding(0, ClientUtils.scaleHeight(30), 0,
				ClientUtils.scaleHeight(30));
		headerView.setOnClickListener(new OpenDetailClickListener(this));
		AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		headerView.setLayoutParams(listParams);

		TextView detailText = new TextView(getActivity());
		detailText.setText("订单，积分，优惠券等信息不正确？点击找回");
		detailText.setTextColor(getResources().getColor(R.color.home_selected_font_color));
		detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tipTextSize);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = ClientUtils.scaleWidth(30);
		detailText.setLayoutParams(params);
		headerView.addView(detailText);

		ImageView detailArrowView = new ImageView(activity);
		detailArrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		detailArrowView.setLayoutParams(params);
		BitmapResourceCache.setBackgroundResource((Context) activity, R.drawable.tabbar_user_fantastic_green_icon,
				(View) detailArrowView);

		// The margins and size are set after the params are attached to the view, and they still
		// apply because the view holds this same params object.
		params.rightMargin = ClientUtils.scaleWidth(50);
		params.width = ClientUtils.scaleWidth(40);
		params.height = ClientUtils.scaleWidthRatio(40, 40);

		headerView.addView(detailArrowView);

		list.addHeaderView(headerView);
		
	}

	private void bindAdapterListener() {

		adapter.setActionListener(new OrderItemActionListener(this));

	}

	/**
	 * The selected order, filled in by loadItemDetail and read and updated by ItemDetailCallback
	 * when the status response arrives.
	 */
	OrderInfo selectedItem;

	/**
	 * Indexes recorded by an adapter action click and used by loadData.
	 */
	int selectedGroupIndex, selectedItemIndex;

	CommentItemVO selectedGroup;

	/**
	 * Removes one order, or the whole group when that order is its only one or the group has no
	 * order list. Example: a group with orders [a, b] loses only the order at itemIndex, while a
	 * group with [a] is removed. An emptied list switches to the empty view.
	 */
	final void removeItem(int groupIndex, int itemIndex) {

		if (groups != null && groups.size() > 0) {
			List<OrderInfo> itemList = groups.get(groupIndex).tags;

			if (itemList != null && itemList.size() > 1) {
				itemList.remove(itemIndex);
			} else {
				groups.remove(groupIndex);
			}

		}

		if (groups == null || groups.size() == 0) {
			showEmpty(true);
		} else {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Each invalid index or null entry leaves orderId empty, and the method then returns without a
	 * request. Otherwise it records selectedGroup and selectedItem and fetches that order's
	 * status, passing groupIndex as the position that ItemDetailCallback removes when the order's
	 * operations changed.
	 */
	protected void loadItemDetail(final int groupIndex, final int itemIndex) {

		String orderId = "";

		if (groupIndex < 0 || itemIndex < 0 || groups == null
				|| groupIndex >= groups.size()) {
			orderId = "";
		} else {

			selectedGroup = groups.get(groupIndex);
			if (selectedGroup == null) {
				orderId = "";
			} else {
				List<OrderInfo> itemList = selectedGroup.tags;
				if (itemList == null || itemList.size() <= itemIndex) {
					orderId = "";
				} else {

					selectedItem = itemList.get(itemIndex);
					if (selectedItem == null) {
						orderId = "";
					} else {
						orderId = selectedItem.orderId;
					}
				}
			}
		}

		// selectedItem can still hold an earlier order when an index is out of range, so the empty
		// orderId is what stops the request in that case.
		if (selectedItem == null || TextUtils.isEmpty(orderId)) {
			return;
		}

		HttpRequestTask task = new HttpRequestTask(getActivity(), null);
		String url = ServerUrls.getOrderStatusUrl(orderId, filterValue);
		task.setListener(new ItemDetailCallback(this, task, url, groupIndex));
		task.execute(url);
	}

	final void showEmpty(boolean show) {
		if (show) {
			emptyView.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			networkErrorView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A totalCount of 1 shows the header, creating it on first need; any other count hides an
	 * existing header. It dereferences response, so it must run only after a response has been
	 * parsed.
	 */
	private void updateHeaderVisibility() {

		if (response.totalCount == 1) {
			if (headerView == null) {
				showHeaderIfNeeded();
			} else {
				if (headerView != null) {
					headerView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (headerView != null) {
				headerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The loading flag turns overlapping calls into no-ops. When everything is loaded, the flag is
	 * released at once and the refresh view is marked as done instead of a request being made.
	 */
	final void loadMore() {

		if (!loading) {
			loading = true;
			appending = true;
			pulledRefresh = false;

			if (!allLoaded) {
				requestData(false);
			} else {
				loading = false;
				if (refreshView != null) {
					refreshView.setAlreadyLoadAllData(true);
				}
			}

		}
	}

	/**
	 * Reloads the status of the order last recorded by an adapter action click.
	 */
	@Override
	public void loadData() {
		loadItemDetail(selectedGroupIndex, selectedItemIndex);
	}

	@Override
	public void refresh() {

	}

	/**
	 * During load-more the failure is shown in the refresh view's pull state; on any other load
	 * the network error view replaces the list.
	 */
	private void finishLoading(boolean showError) {
		if (appending) {
			if (refreshView != null) {
				refreshView.setLoadErrorWhenPull(true);
			}
		} else {
			showNetworkError(true);
		}
	}

	final void hideDialog() {
		if (dialogView != null && dialogView.getVisibility() == View.VISIBLE) {
			dialogView.setVisibility(View.GONE);
		}
	}

	/**
	 * A failed pull-down refresh only shows a toast and keeps the current list visible.
	 */
	final void showLoadError(boolean refreshing) {

		if (pulledRefresh) {
			pulledRefresh = false;
			ClientUtils.showCustomToast(activity,
					R.string.network_unavailable_text);
		} else {
			finishLoading(refreshing);
		}
	}

	final void showNetworkError(boolean show) {

		if (show) {
			networkErrorView.setVisibility(View.VISIBLE);
			if (refreshView != null) {
				refreshView.setVisibility(View.GONE);
			}
		} else {
			networkErrorView.setVisibility(View.GONE);
			if (refreshView != null) {
				refreshView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		AppState.currentFragment = this;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Passing null still marks the root view as clickable, so taps on empty areas are consumed
		// here instead of reaching views beneath the fragment.
		rootView = inflater.inflate(R.layout.order_list2, container, false);
		rootView.setOnClickListener(null);

		// activity must be set before initViews, which loads strings and images through it.
		activity = (FragmentActivity) getActivity();

		// initViews must run before the sizing and binding steps, since they all use the views it
		// finds.
		initViews();

		adjustLayoutSizes();

		bindBackTopClick();

		bindRefreshListeners();

		bindScrollListener();

		bindRetryButton();

		return rootView;
	}

	private void bindBackTopClick() {

		if (backTopLayout != null) {
			backTopLayout.setOnClickListener(new OrderListBackTopClickListener(this));
		}
	}

	private void bindRefreshListeners() {

		if (refreshView != null) {
			refreshView.setOnRefreshListener(
					new OrderListRefreshListener(this));
			
			refreshView.setOnLoadMoreListener(
					new OrderListLoadMoreListener(this));
		}
	}

	private void bindRetryButton() {
		networkErrorView.getBtnLoad().setOnClickListener(new RetryClickListener(
				this));
	}

	private void bindScrollListener() {
		if (list != null) {
			list.setOnScrollListener(new OrderListScrollListener(this));
		}
	}

	private void initViews() {
		refreshView = (PullToRefreshListView) rootView.findViewById(R.id.freeRefreshListView1);
		list = refreshView.getRefreshableView();
		list.setDivider(null);
		
		refreshView.getLoadingLayoutProxy(true, false).setPullLabel(activity.getString(R.string.pull_more));
		networkErrorView = (NetworkWrongView) rootView.findViewById(R.id.freeNetworkWrongView1);
		dialogView = (DialogView) rootView.findViewById(R.id.freeDialogView1);
		emptyView = (TextView) rootView.findViewById(R.id.freeEmptyView1);
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.emptyTextSize);
		backTopIcon = (ImageView) rootView.findViewById(R.id.backTopIcon);
		backTopLayout = (RelativeLayout) rootView.findViewById(R.id.subBackTopLayout);

		BitmapResourceCache.setImageResource(activity, R.drawable.tabbar_search_ic, backTopIcon);
	}

	/**
	 * A reload or append keeps the full-screen dialog hidden, because the refresh view shows its
	 * own progress; a plain first load shows the dialog. The full URL is also handed to the
	 * callback as its cache key.
	 */
	private void requestData(boolean reload) {

		if (activity == null) {
			return;
		}

		if (reload || appending) {
			if (dialogView != null 
					&& dialogView.getVisibility() == View.VISIBLE) {
				dialogView.setVisibility(View.GONE);
			}
			loadTask = new HttpRequestTask(activity, null);
		} else {
			if (dialogView != null && dialogView.getVisibility() == View.GONE) {
				dialogView.setVisibility(View.VISIBLE);
			}
			loadTask = new HttpRequestTask(activity, null);
		}
		
		String url = ServerUrls.getOrdersUrl(page, pageCount, filterKey, filterValue);
		loadTask.execute(new String[] { url });
		loadTask.setListener(new OrderListCallback(this, url, reload));
	}

	private void releaseAdapter() {
		if (adapter != null) {
			adapter.onPause();
		}
		System.gc();
	}

	/**
	 * Full reload from the start. OrderListRefreshListener resets pageCount before calling this.
	 */
	public void refresh2() {
		// Clearing appending makes the response replace the list rather than append to it.
		allLoaded = false;
		appending = false;

		requestData(true);
	}

	/**
	 * Maps each visible child to a group by offsetting the first visible position by the header
	 * count, and skips rows that fall outside groups. Example: start 3 with one header maps child
	 * 0 to group 2.
	 */
	protected void refreshVisibleItems(int start, int end) {
		
		if (list != null) {
			int count = list.getChildCount();
			if (count > 0) {

				for (int i = 0; i < count; i++) {
					View convertView = list.getChildAt(i);
					if (convertView.getTag() != null
							&& convertView.getTag() instanceof OrderHolder) {
						OrderHolder holder = (OrderHolder) convertView.getTag();
						if (adapter != null) {
							int index = start - list.getHeaderViewsCount() + i;
							if (index < 0 || groups == null || index >= groups.size()) {
								continue;
							}
							
							CommentItemVO item = groups.get(index);
							
							adapter.bindImageTags(item, holder);
						}
					}
				}
			}
		}
	}
	
	/**
	 * A new query runs when both filter parts are present, when type is 1, or when
	 * UserSessionUtils.hasNewOpu is true; otherwise the empty view is shown. Before requesting, it
	 * clears the done and error flags, resets pageCount to 0 and scrolls to the top, so the
	 * response replaces the current list.
	 */
	@Override
	public void onResult(int type, String who, String what) {

		if ((!TextUtils.isEmpty(who) && !TextUtils.isEmpty(what))
				|| type == 1
				|| UserSessionUtils.hasNewOpu(activity)
		) {

			filterKey = who;
			filterValue = what;
			// Type 0 gives page 1 and type 1 gives page 2.
			page = type + 1;

			if (allLoaded) {
				allLoaded = false;
				if (refreshView != null) {
					refreshView.setAlreadyLoadAllData(false);
				}
			}
			if (refreshView != null 
					&& refreshView.getLoadErrorWhenPull()) {
				refreshView.setLoadErrorWhenPull(false);
			}

			appending = false;
			pageCount = 0;

			if (refreshView != null) {
				refreshView.state = RefreshState.REFRESHING;
				refreshView.setVisibility(View.VISIBLE);
			}
			
			if (list != null) {
				list.setSelection(0);
			}

			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}

			requestData(false);
		} else {
			showEmpty(true);
		}

	}

	private void showHeaderIfNeeded() {
		if (AppState.loginUser != null 
				&& AppState.loginUser.loginMethod == 1 
				&& list != null) {
			addHeaderTip();
		}
	}

	/**
	 * Handles three cases. With no adapter yet, the response's items become groups and a new
	 * adapter is bound. When appending, the filtered page is added to groups. Otherwise groups is
	 * cleared and refilled. pageCount becomes the returned pageNo plus one, so pageNo 2 gives 3.
	 */
	protected void applyResponse(boolean reload) {
		if (response != null) {

			pageCount = response.pageNo;
			pageCount++;
			
			if (adapter == null) {
				// groups and response.items are the same list here, so the filtering below changes
				// both.
				groups = response.items;
				
				filterDeletedItems(groups);

				if (activity != null) {
					
					if (response.totalCount == 1) {
						showHeaderIfNeeded();
					}
					
					adapter = new OrderListAdapter(activity, groups, filterKey, filterValue);
					bindAdapterListener();

					list.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					if (groups == null || groups.size() == 0) {
						showEmpty(true);
					}
				}
			} else {
				if (appending) {
					List<CommentItemVO> groups2 = response.items;
					boolean flag = filterDeletedItems(groups2);
					
					if (groups2 == null || groups2.size() == 0) {
						// An empty page ends paging only if no deleted orders were filtered out of
						// it; otherwise appending is cleared and nothing is added, so paging stays
						// open.
						if (!flag) {
							allLoaded = true;

							if (refreshView != null) {
								refreshView.setAlreadyLoadAllData(true);
							}

							if (groups == null || groups.size() == 0) {
								showEmpty(true);
							}
							// Returning here leaves appending set to true.
							return;
						}
					}
					
					appending = false;
					
					if (groups2 != null && groups2.size() > 0) {
						groups.addAll(groups2);
						adapter.notifyDataSetChanged();
					}
					
				} else {
					// The old rows are removed before the new page is checked, so an empty result
					// shows the empty view with no stale data behind it.
					if (groups != null && groups.size() > 0) {
						groups.clear();
					}

					List<CommentItemVO> groups2 = response.items;
					filterDeletedItems(groups2);
					
					if (groups2 == null || groups2.size() <= 0) {
						showEmpty(true);
						return;
					}
					
					if (groups == null) {
						groups = new ArrayList<CommentItemVO>();
					}
					
					updateHeaderVisibility();
					groups.addAll(groups2);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lets the adapter reload its rows when the fragment comes back to the foreground.
		if (adapter != null) {
			adapter.refreshList();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The adapter's image downloader is released while the fragment is paused.
		if (adapter != null) {
			adapter.releaseImageDownloader();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		releaseAdapter();
	}

	public boolean isDeleted(OrderInfo order) {
		String orderId = order.orderId;
		// A match is a whole id in the comma-separated "order_del_ids" string.
		String deletedIds = SettingStore.getInstance(activity).getString2("order_del_ids", "");
		// Wrapping both sides in commas prevents partial matches: id 12 is not found in "112,5",
		// because ",12," does not occur in ",112,5,".
		boolean flag = !TextUtils.isEmpty(deletedIds) && ("," + deletedIds + ",").contains("," + orderId + ",");
		return flag;
	}
	
	/**
	 * Rebuilds the list in place. Each group keeps only its non-deleted orders, and groups left
	 * with no orders, or with no order list at all, are dropped. Returns true if at least one
	 * order was removed as deleted; nothing changes without an activity or on an empty list.
	 */
	private boolean filterDeletedItems(List<CommentItemVO> items) {
		
		boolean flag = false;
		
		if (activity != null && items != null && items.size() > 0) {
			
			List<CommentItemVO> items2 = new ArrayList<CommentItemVO>();

			for (CommentItemVO item2 : items) {
				if (item2.tags != null && item2.tags.size() > 0) {
					List<OrderInfo> newTags = new ArrayList<OrderInfo>();
					for (OrderInfo item3 : item2.tags) {

						if (!isDeleted(item3)) {
							newTags.add(item3);
						} else {
							flag = true;
						}

					}

					if (newTags.size() > 0) {
						item2.tags.clear();
						item2.tags.addAll(newTags);
						items2.add(item2);
					}
				}

			}

			// The list is cleared and refilled rather than replaced, so callers holding the same
			// list object, such as groups, see the result.
			items.clear();
			items.addAll(items2);
		}
		
		return flag;
	}

}
