/*
 * Paged list of advance-grab goods with pull-down refresh and pull-up loading. loadPage builds the
 * URL for the current page and runs an HttpRequestTask with a ContentLoadCallback. handleData
 * reads the data field, merges its items into items and the GoodsListAdapter, and moves page to
 * data.curPage + 1. The listener classes in this package drive refreshData, onLoadMoreRequested
 * and loadPage through package-private fields. The flags allLoaded, loadingMore and skipNextLoad
 * decide whether a response adds to the list, replaces it, or ends paging.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 提前抢今日抢购
 */
public class GrabListFragment extends BasePageFragment implements
		ItemClickCallback {
	/** 当前请求的页码 */
	int page;
	/** 所有数据 */
	AdvanceGrabGoodsVO data;
	/** 是否已经加载全部数据的标记 */
	boolean allLoaded;
	/** 是否跳过下次加载数据的请求 */
	boolean skipNextLoad = false;

	/** 点击后回到列表顶部的布局 */
	RelativeLayout emptyLayout;

	/** 该布局中的图片 */
	private ImageView headerImage;

	/** 主界面数据显示列表 */
	private List<AdvanceGrabItemVO> items;

	/** 列表适配器 */
	public GoodsListAdapter adapter;

	/** 获取网络数据的请求任务 */
	HttpRequestTask currentTask;

	private TextView emptyText;

	private DialogView loadingView;

	FragmentActivity activity;

	/** view： 全部数据 */
	PullToRefreshListView listView;
	private ListView listContent;

	/** view： 网络连接错误的提示 */
	private NetworkWrongView networkErrorView;

	private View rootView;

	@Override
	public void refresh() {
		// Any text in AppState.advanceGrabGoodsIds is passed to removeGrabs before the reload
		// starts.
		if(AppState.advanceGrabGoodsIds != null && !TextUtils.isEmpty(AppState.advanceGrabGoodsIds.toString())) 
			AdvanceGrabHelper.removeGrabs(activity,AppState.advanceGrabGoodsIds.toString(),1);
		
		// The steps from here on are the same reset as refreshData: clear the all-loaded and
		// pull-error marks, set page back to 0, and reload the first page as a non-load-more
		// request.
		if (allLoaded) {
			allLoaded = false;
			if (listView != null) {
				listView.setAlreadyLoadAllData(allLoaded);
			}
		}
		if (listView != null && listView.getLoadErrorWhenPull()) {
			listView.setLoadErrorWhenPull(false);
		}
		loadingMore = false;
		page = 0;
		if (listView != null) {
			listView.state = RefreshState.REFRESHING;
		}
		loadPage(false);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers itself as the current fragment; onDestroy undoes this by popping
		// AppState.fragments.
		AppState.currentFragment = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_grab_list,
				container, false);
		rootView.setOnClickListener(null);
		// activity must be set before initLists, because findViews uses it for a string resource
		// and the header image.
		activity = (FragmentActivity) getActivity();
		initLists();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the last entry of AppState.fragments and makes the new last entry current; if
		// the list becomes empty, currentFragment keeps its old value.
		if (AppState.fragments != null && AppState.fragments.size() > 0) {
			AppState.fragments.remove(AppState.fragments.size() - 1);
			if (AppState.fragments.size() > 0) {
				AppState.currentFragment = AppState.fragments.get(AppState.fragments.size() - 1);
			}
		}
		if (adapter != null) {
			adapter.clearImageCache();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name here must match the one in onResume so the page-start and page-end events
		// pair up.
		MobclickAgent.onPageEnd("提前抢今日抢购");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("提前抢今日抢购");
	}

	/** 是否正在加载更多 */
	private boolean loadingMore = false;

	private void findViews() {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.allproduct_list);
		listContent = listView.getRefreshableView();
		listContent.setDivider(null); // 取消分割线
		// 修改下拉提示
		listView.getLoadingLayoutProxy(true, false).setPullLabel(
				activity.getString(R.string.pull_up_refresh_home));

		networkErrorView = (NetworkWrongView) rootView
				.findViewById(R.id.network_wrong_view);
		emptyText = (TextView) rootView.findViewById(R.id.allproduct_empty);
		emptyText.setTextSize(0, TextSizes.mainTextSize);
		loadingView = (DialogView) rootView
				.findViewById(R.id.consume_loading_layout);
		// The full-screen loading view starts visible; loadPage and hideLoading turn it off later.
		loadingView.setVisibility(View.VISIBLE);

		emptyLayout = (RelativeLayout) rootView
				.findViewById(R.id.consume_empty_view);
		headerImage = (ImageView) rootView.findViewById(R.id.empty_hot_image);
		BitmapResourceCache.setImageResource(activity,
				R.drawable.product_concern, headerImage);
	}

	/**
	 * 更新加载提示并发起数据请求
	 */
	private void loadPage(boolean isLoadMore) {
		if (activity == null) {
			return;
		}
		// The full-screen loader is shown only for a first-page load that did not come from a
		// pull-down; load-more and pull-down (skipNextLoad set) hide it instead.
		if (!isLoadMore && !skipNextLoad) {
			if (loadingView != null
					&& loadingView.getVisibility() == View.GONE) {
				loadingView.setVisibility(DialogView.VISIBLE);
			}
			currentTask = new HttpRequestTask(activity, null);
		} else {
			if (loadingView != null
					&& loadingView.getVisibility() == View.VISIBLE) {
				loadingView.setVisibility(DialogView.GONE);
			}
			currentTask = new HttpRequestTask(activity, null);
		}

		// 发起任务
		String url = ServerUrls.getProGroupRateUrl(1, page);

		NetworkTypeUtil.updateCurrentNetType(activity);
		currentTask.execute(url);
		// The callback receives the URL and isLoadMore, so it can tell a page load from a
		// load-more request.
		currentTask.setListener(new ContentLoadCallback(this, url,
				isLoadMore));
	}

	private void initLists() {
		findViews();
		initItems();
		initLayout();
		bindListeners();
	}

	private void applyData(AdvanceGrabGoodsVO data) {
		if (data == null || adapter == null) {
			return;
		}
		adapter.updateData(data);
	}

	final void showNetworkError(boolean networkError) {
		// On error the network view replaces the list; without error the list comes back.
		if (networkError) { // 网络连接错误
			// 显示网络提示“设置网络”的界面
			if (networkErrorView != null) {
				ClientUtils.disconnectLink(activity, R.string.network_wrong_tips);
				networkErrorView.setVisibility(NetworkWrongView.VISIBLE);
			}
			if (listView != null) {
				listView.setVisibility(PullToRefreshListView.GONE);
			}
		} else {
			if (networkErrorView != null) {
				networkErrorView.setVisibility(NetworkWrongView.GONE);
			}
			if (listView != null) {
				listView.setVisibility(PullToRefreshListView.VISIBLE);
			}
		}
		// The empty text is hidden in both branches, so it never shows together with the list or
		// the error view.
		if (emptyText != null && emptyText.getVisibility() == View.VISIBLE) {
			emptyText.setVisibility(View.GONE);
		}
	}

	private void initItems() {
		items = new ArrayList<AdvanceGrabItemVO>();
	}

	private void onRefreshed(boolean fromPull) {
		// After a failed pull the list gets a load-error mark, which GrabListLoadMoreListener
		// checks to retry; any other failure shows the full network error view.
		if (fromPull) {
			if (listView != null) {
				listView.setLoadErrorWhenPull(true);
			}
		} else {
			showNetworkError(true);
		}
	}

	private void initLayout() {
		RelativeLayout.LayoutParams nefParam = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
		// Both squares use scaleWidth for width and height, so they stay square on any screen.
		nefParam.width = ClientUtils.scaleWidth(150);
		nefParam.height = ClientUtils.scaleWidth(150);
		nefParam = (RelativeLayout.LayoutParams) headerImage.getLayoutParams();
		nefParam.width = ClientUtils.scaleWidth(100);
		nefParam.height = ClientUtils.scaleWidth(100);
	}

	final void onLoadMore(boolean refreshedResult) {
		// skipNextLoad is cleared here, so only one result is ignored per pull-down.
		if (skipNextLoad) {
			skipNextLoad = false; // 忽略一次加载
		} else {
			onRefreshed(refreshedResult);// 更新UI显示，提示网络链接错误或显示全部数据
		}
	}

	/** 主动加载数据 */
	final void onLoadMoreRequested() {
		loadingMore = true;

		// Once everything is loaded no request is sent; the list is only told again that all data
		// is loaded.
		if (allLoaded) {
			if (listView != null)
				listView.setAlreadyLoadAllData(true);
		} else {
			loadPage(true);
		}
	}

	/**
	 * 上拉下拉刷新页面
	 * 
	 * <p>
	 * 重新加载第一页数据
	 */
	protected void refreshData() {

		if (allLoaded) {
			allLoaded = false;
			if (listView != null) {
				listView.setAlreadyLoadAllData(allLoaded);
			}
		}
		if (listView != null && listView.getLoadErrorWhenPull()) {
			listView.setLoadErrorWhenPull(false);
		}
		loadingMore = false;
		page = 0;
		if(listView!=null){
			listView.state = RefreshState.REFRESHING;
		}
		loadPage(false);
	}

	private void bindListeners() {
		// The catch is empty, so an exception here leaves any listener not yet bound without a
		// handler.
		try {
			bindEmptyClick();
			if (networkErrorView != null) {
				networkErrorView.getBtnLoad().setOnClickListener(
						new LoadButtonClick(this));
			}
			listView.setOnRefreshListener(new GrabListRefreshListener(this));
			listView.setOnLoadMoreListener(new GrabListLoadMoreListener(this));
		} catch (Exception ex) {
		}
	}

	private void bindEmptyClick() {
		emptyLayout.setOnClickListener(new EmptyClick(this));
	}

	public void showEmpty(boolean show) {
		// The list and the empty text are shown one at a time, and a visible network error view is
		// hidden in either case.
		if (show) {
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(PullToRefreshListView.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(PullToRefreshListView.VISIBLE);
		}
		if (networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE) {
			networkErrorView.setVisibility(View.GONE);
		}
	}

	private void fetchHeader() {
		if (adapter != null) {
			// A new scroll listener is set on the adapter after every handled response.
			adapter.setScrollListener(new FeedScrollListener(this));
		}
	}

	@Override
	public void onResult(int requestCode, String msg, String data) {

	}

	final void hideLoading() {
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(DialogView.GONE);
		}
	}

	/**
	 * 请求数据后，合并所有现有数据并处理展示
	 */
	protected void handleData(boolean isLoadMore) {
		// data must be set before this call; a null value leaves page and the list unchanged.
		if (data == null || activity == null) {
			return;
		}
		// Example: a response with curPage 2 sets page to 3, so the next loadPage asks for page 3.
		page = data.curPage;
		page = page + 1;

		// The first non-empty response creates the adapter. An empty first response leaves adapter
		// null, so the next response goes through this branch again.
		if (adapter == null) {
			if ((data.items != null) && data.items.size() > 0) {
				items.addAll(data.items);
				adapter = new GoodsListAdapter(activity, items, data.title,
						data.type, listContent, emptyLayout);
				listContent.setAdapter(adapter);
				if (adapter != null) {
					adapter.setItemClickListener(this);
				}
				adapter.notifyDataSetChanged();
			} else {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				showEmpty(true);
			}
		} else {
			/**
			 * 是否上拉加载更多,不是的话则表示重新刷新
			 */
			if (loadingMore) {
				List<AdvanceGrabItemVO> item = data.items;
				if (item != null && item.size() > 0) {
					loadingMore = false;
					items.addAll(item);
					adapter.notifyDataSetChanged();
				} else {
					allLoaded = true;
					if (listView != null) {
						listView.setAlreadyLoadAllData(true);
					}
				}
			} else {
				// A refresh replaces the items, and applyData hands the whole response to
				// adapter.updateData.
				if (items != null && items.size() > 0) {
					items.clear();
				}
				List<AdvanceGrabItemVO> item = data.items;
				if (item != null && item.size() > 0) {
					items.addAll(item);
					applyData(data);
				} else {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					showEmpty(true);
				}
			}
		}
		fetchHeader();
	}

	@Override
	public void onItemClick(int position) {
		if (items == null) {
			return;
		}
		// dp is the click position minus the list's header rows; the click is ignored when dp is
		// past the last item or below -1.
		int dp = position
				- listContent.getHeaderViewsCount();
		if (activity == null || dp > items.size() - 1 || dp < -1) {
			return;
		}
		AdvanceGrabItemVO tv = items.get(position);
		if (tv != null) {
			final int goodsId = tv.goodsId;
			// isRapidClick stops repeated taps from opening several detail pages.
			if (!ClientUtils.isRapidClick()) {
				PageNavigator.openGoodsDetail(goodsId, null,
						activity, false, false, null);
			}
		}
	}
}
