/*
 * Paged goods list with a promo overlay, a loading dialog, an empty text and a network-error view.
 * refresh or the retry button reset paging to page 0 and call loadData. loadData requests the page
 * URL and hands the response to RecommendListLoadCallback, which sets pageData and calls
 * onDataLoaded. onDataLoaded builds the adapter on the first result, appends items on load-more,
 * replaces them otherwise, and advances page. The flags reachedEnd, loadingMore and
 * pullLoadPending are shared with the listener classes and decide which path runs.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.GoodsListAdapter;
import cn.raldevex.mmbclient.adapter.ItemClickCallback;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.BasePageFragment;
import cn.raldevex.mmbclient.util.AdvanceGrabHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;
import cn.raldevex.mmbclient.model.AdvanceGrabGoodsVO;
import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;

import com.c.a.MobclickAgent;
import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendListFragment extends BasePageFragment implements
		ItemClickCallback {

	private View rootView;

	/**
	 * Set from getActivity() in onCreateView; loadData and onItemClick do nothing while it is
	 * null.
	 */
	FragmentActivity activity;

	/** 列表 */
	PullToRefreshListView pullRefreshList;
	private ListView listView;

	/** 数据 */
	AdvanceGrabGoodsVO pageData;
	/**
	 * Passed to the GoodsListAdapter constructor in onDataLoaded; later pages are appended to it
	 * or replace its contents in place.
	 */
	private List<AdvanceGrabItemVO> items;
	public GoodsListAdapter adapter;

	/** 当前页数 */
	int page;

	/** 加载指示器 */
	private DialogView loadingDialog;
	/** 加载失败View */
	private NetworkWrongView networkWrongView;
	/** 空数据Text */
	private TextView emptyText;

	private ImageView promoImage;
	RelativeLayout promoLayout;

	/**
	 * Set by RecommendListRefreshListener while a pull-down refresh is running. A data response or
	 * onLoadFailed clears it.
	 */
	boolean pullLoadPending = false;
	/**
	 * Set once a load-more returns no items. While it is set, loadMore only marks the list as
	 * fully loaded. refresh and reloadFirstPage clear it.
	 */
	boolean reachedEnd = false;
	/**
	 * True from loadMore until a non-empty load-more result arrives; it selects the append branch
	 * of onDataLoaded.
	 */
	private boolean loadingMore = false;

	
	HttpRequestTask loadTask = null;

	/**
	 * Hands the whole page object to the adapter; called from the replace branch of onDataLoaded
	 * after items has been refilled.
	 */
	private void setPageData(AdvanceGrabGoodsVO data) {
		if (data != null && adapter != null) {
			adapter.updateData(data);
		}
	}

	// section:Load
	private void loadData(boolean forceRefresh) {
		// With no activity, no request is sent and no callback will run.
		if (activity != null) {
			// When AppState holds grab ids, removeGrabs is called with them before each page
			// request.
			if (AppState.advanceGrabGoodsIds != null && !TextUtils.isEmpty(AppState.advanceGrabGoodsIds.toString()))
				AdvanceGrabHelper.removeGrabs(activity,
						AppState.advanceGrabGoodsIds.toString(),
						2);

			// A first-page load outside a pull-down shows the loading dialog; a load-more
			// (forceRefresh true) or a pending pull hides it. Both branches create the same kind
			// of task.
			if (!forceRefresh && !pullLoadPending) {
				if (loadingDialog != null && loadingDialog.getVisibility() == View.GONE)
					loadingDialog.setVisibility(View.VISIBLE);

				loadTask = new HttpRequestTask(activity, null);
			} else {
				if (loadingDialog != null && loadingDialog.getVisibility() == View.VISIBLE)
					loadingDialog.setVisibility(View.GONE);

				loadTask = new HttpRequestTask(activity, null);
			}

			// page is 0 after a refresh and curPage + 1 after each result. For example, a response
			// with curPage 3 makes the next request use page 4.
			String urlString = ServerUrls.getProGroupRateUrl(2, page);
			NetworkTypeUtil.updateCurrentNetType(activity);
			loadTask.execute(urlString);
			// The URL also serves as the cache key under which the callback records the response.
			loadTask.setListener(new RecommendListLoadCallback(this, urlString, forceRefresh));
		}
	}

	private void initAll() {
		findViews();
		initItems();
		setupLayouts();
		bindListeners();
	}

	/**
	 * Switches between the network-error view and the list, and hides the empty text in both
	 * cases. The toast shows only when the error view exists.
	 */
	final void showNetworkState(boolean networkError) {
		if (networkError) {
			if (networkWrongView != null) {
				ClientUtils.showCustomToast(activity, R.string.network_error);
				networkWrongView.setVisibility(View.VISIBLE);
			}

			if (pullRefreshList != null)
				pullRefreshList.setVisibility(View.GONE);
		} else {
			if (networkWrongView != null)
				networkWrongView.setVisibility(View.GONE);

			if (pullRefreshList != null)
				pullRefreshList.setVisibility(View.VISIBLE);
		}

		if (emptyText != null && emptyText.getVisibility() == View.VISIBLE)
			emptyText.setVisibility(View.GONE);
	}

	// section:Init
	private void initItems() {
		items = new ArrayList<AdvanceGrabItemVO>();
	}

	/**
	 * Failure path from onLoadFailed. A failed load-more (showEmpty true) only flags the pull
	 * list's load error, which PullEventListener later acts on. Any other failure shows the
	 * network-error view.
	 */
	private void showEmptyState(boolean showEmpty) {
		if (showEmpty) {
			if (pullRefreshList != null)
				pullRefreshList.setLoadErrorWhenPull(true);
		} else
			showNetworkState(true);
	}

	/**
	 * Sizes the promo overlay to scaleWidth(150) and its image to scaleWidth(100), changing the
	 * existing layout params in place.
	 */
	private void setupLayouts() {
		RelativeLayout.LayoutParams promoParams = (RelativeLayout.LayoutParams) promoLayout
				.getLayoutParams();
		promoParams.width = ClientUtils.scaleWidth(150);
		promoParams.height = ClientUtils.scaleWidth(150);

		RelativeLayout.LayoutParams promoImageParams = (RelativeLayout.LayoutParams) promoImage
				.getLayoutParams();
		promoImageParams.width = ClientUtils.scaleWidth(100);
		promoImageParams.height = ClientUtils.scaleWidth(100);
	}

	/**
	 * A failure during a pending pull-down only clears the flag; any other failure is shown
	 * through showEmptyState.
	 */
	final void onLoadFailed(boolean forceRefresh) {
		if (pullLoadPending)
			pullLoadPending = false;
		else
			showEmptyState(forceRefresh);
	}

	// section:Binder
	private void bindListeners() {
		// Any exception here is swallowed, so listeners after the failing call stay unbound.
		try {
			bindPromoListener();

			if (networkWrongView != null)
				networkWrongView.getBtnLoad().setOnClickListener(new RecommendListRetryClickListener(this));

			pullRefreshList.setOnRefreshListener(new RecommendListRefreshListener(this));

			pullRefreshList.setOnLoadMoreListener(new PullEventListener(this));
		} catch (Exception e) {
		}
	}

	// section:Listener
	private void bindPromoListener() {
		promoLayout.setOnClickListener(new HidePromoClickListener(this));
	}

	/**
	 * 初始化 Views
	 */
	private void findViews() {
		pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.full_list);
		listView = pullRefreshList.getRefreshableView();
		listView.setDivider(null);
		pullRefreshList.getLoadingLayoutProxy(true, false).setPullLabel(activity.getString(R.string.pull_more));

		networkWrongView = (NetworkWrongView) rootView.findViewById(R.id.network_wrong_view);
		emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tipTextSize);

		loadingDialog = (DialogView) rootView.findViewById(R.id.loading_dialog);
		// Starts visible, so the first load keeps showing it until the load callback calls
		// hideLoading.
		loadingDialog.setVisibility(View.VISIBLE);

		promoLayout = (RelativeLayout) rootView.findViewById(R.id.promo_layout);
		promoImage = (ImageView) rootView.findViewById(R.id.promo_image);
		BitmapResourceCache.setImageResource(activity, R.drawable.promo, promoImage);
	}

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.getVisibility() == View.VISIBLE)
			loadingDialog.setVisibility(View.GONE);
	}

	// section.BodyAdapter
	private void loadPromo() {
		if (adapter != null)
			adapter.setScrollListener(new RecommendListScrollListener(this));
	}

	// section:PageLoader
	final void loadMore() {
		// Set before the end check so that the next result is appended instead of replacing items.
		loadingMore = true;

		// Once reachedEnd is set, no request is sent.
		if (reachedEnd) {
			if (pullRefreshList != null)
				pullRefreshList.setAlreadyLoadAllData(true);
		} else
			loadData(true);
	}

	/**
	 * Clears the end and pull-error state, resets paging to page 0, marks the list as refreshing
	 * and loads without forceRefresh, so the loading dialog can show.
	 */
	protected void reloadFirstPage() {
		if (reachedEnd) {
			reachedEnd = false;

			if (pullRefreshList != null)
				pullRefreshList.setAlreadyLoadAllData(false);
		}

		if (pullRefreshList != null && pullRefreshList.getLoadErrorWhenPull())
			pullRefreshList.setLoadErrorWhenPull(false);

		loadingMore = false;

		page = 0;

		if (pullRefreshList != null)
			pullRefreshList.state = RefreshState.REFRESHING;

		loadData(false);
	}

	// section:ItemClickCallback
	@Override
	public void onItemClick(int position) {
		if (items != null) {
			int index = position - listView.getHeaderViewsCount();

			if (activity != null && index <= items.size() - 1 && index >= -1) {
				AdvanceGrabItemVO currentItem = items.get(position);

				if (currentItem != null) {
					int goodsId = currentItem.goodsId;

					// isRapidClick filters repeated taps before the goods detail page opens.
					if (!ClientUtils.isRapidClick())
						PageNavigator.openGoodsDetail(goodsId, null, activity, false, false, null);
				}
			}
		}
	}

	@Override
	public void onResult(int resultState, String inputString, String url) {
	}

	protected void onDataLoaded(boolean forceRefresh) {
		if (pageData != null && activity != null) {
			// The next page is the server's curPage plus one; for example, curPage 0 leaves page
			// at 1 for the following load-more.
			page = pageData.curPage;
			++page;

			// First result: a non-empty page builds the adapter around items and registers this
			// fragment for item clicks; an empty page shows the empty text.
			if (adapter == null) {
				if (pageData.items != null && pageData.items.size() > 0) {
					items.addAll(pageData.items);

					adapter = new GoodsListAdapter(activity,
							items,
							pageData.title,
							pageData.type,
							listView,
							promoLayout);
					listView.setAdapter(adapter);

					if (adapter != null)
						adapter.setItemClickListener(RecommendListFragment.this);

					adapter.notifyDataSetChanged();
				} else {
					if (adapter != null)
						adapter.notifyDataSetChanged();

					showEmptyView(true);
				}
			} else if (loadingMore) {
				List<AdvanceGrabItemVO> dataItems = pageData.items;

				if (dataItems != null && dataItems.size() > 0) {
					loadingMore = false;

					items.addAll(dataItems);

					adapter.notifyDataSetChanged();
				} else {
					reachedEnd = true;

					if (pullRefreshList != null)
						pullRefreshList.setAlreadyLoadAllData(true);
				}
			} else {
				// Any other result replaces the current items with this page.
				if (items != null && items.size() > 0)
					items.clear();

				List<AdvanceGrabItemVO> dataItems = pageData.items;

				if (dataItems != null && dataItems.size() > 0) {
					items.addAll(dataItems);

					setPageData(pageData);
				} else {
					if (adapter != null)
						adapter.notifyDataSetChanged();

					showEmptyView(true);
				}
			}

			// Runs after every result, so a new scroll listener is set on the adapter each time.
			loadPromo();
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void refresh() {
		if (reachedEnd) {
			reachedEnd = false;

			if (pullRefreshList != null)
				pullRefreshList.setAlreadyLoadAllData(false);
		}

		if (pullRefreshList != null && pullRefreshList.getLoadErrorWhenPull())
			pullRefreshList.setLoadErrorWhenPull(false);

		loadingMore = false;

		page = 0;

		if (pullRefreshList != null)
			pullRefreshList.state = RefreshState.REFRESHING;

		loadData(false);
	}

	/**
	 * Dereferences emptyText and pullRefreshList without null checks, so it must run after
	 * findViews.
	 */
	public void showEmptyView(boolean showEmpty) {
		if (showEmpty) {
			emptyText.setVisibility(View.VISIBLE);

			pullRefreshList.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);

			pullRefreshList.setVisibility(View.VISIBLE);
		}

		if (networkWrongView != null && networkWrongView.getVisibility() == View.VISIBLE)
			networkWrongView.setVisibility(View.GONE);
	}

	/**
	 * The no-argument loadData from the base class is empty; all loading goes through
	 * loadData(boolean).
	 */
	@Override
	public void loadData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppState.currentFragment = this;
	}

	// section.Content
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.comment_list_layout, container, false);
		// A null listener still makes the root clickable, so taps do not reach views underneath.
		rootView.setOnClickListener(null);

		activity = (FragmentActivity) getActivity();

		initAll();

		return rootView;
	}

	// section:Destroy
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removes the last entry of AppState.fragments and makes the new last entry current;
		// nothing changes when the list is empty.
		if (AppState.fragments != null && AppState.fragments.size() > 0) {
			AppState.fragments.remove(AppState.fragments.size() - 1);

			if (AppState.fragments.size() > 0)
				AppState.currentFragment = AppState.fragments.get(AppState.fragments.size() - 1);
		}

		if (adapter != null)
			adapter.clearImageCache();
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause ends and onResume starts analytics timing for the same page name.
		MobclickAgent.onPageEnd("提前抢今日抢购");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("提前抢今日抢购");
	}

}
