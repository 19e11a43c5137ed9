/*
 * Shows a pull-to-refresh list of flash-sale goods and pages through the data the server returns.
 * refresh and refreshData reset paging and call loadData(false), while pulling up calls
 * onLoadMore, which calls loadData(true). Each request gets a PullListLoadCallback, which parses
 * the reply into pageData and then calls onDataLoaded or handleLoadFailure. The helper listener
 * classes reach straight into this fragment's package-visible fields, chiefly pullListView,
 * curPage, isRefreshing, allDataLoaded and loadTask. onCreateView must run before any load,
 * because it binds the views and the activity that the load path uses.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.FlashSaleAdapter;
import cn.raldevex.mmbclient.adapter.PositionCallback;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.BasePageFragment;
import cn.raldevex.mmbclient.model.FlashSaleGoodsInfoVO;
import cn.raldevex.mmbclient.model.FlashSaleVO;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FlashSaleAlarmHelper;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** 抢购 */
public class PullListFragment extends BasePageFragment implements PositionCallback {
	// 抢购数据适配器
	public FlashSaleAdapter adapter;
	// activity 对象
	FragmentActivity activity;
	/**
	 * Package-visible so that the listener classes and the load callback can read and set its
	 * flags and state directly.
	 */
	PullToRefreshListView pullListView;
	// 底层 ListView
	private ListView listView;
	// 页面总数据对象
	FlashSaleVO pageData;
	// 数据集合
	private List<FlashSaleGoodsInfoVO> items;
	/**
	 * Tip shown over the list; a click returns the list to the top through BackTopClickListener,
	 * and the adapter is also given this view.
	 */
	RelativeLayout newDataTip;
	private ImageView loadingImage;
	/**
	 * Inflated layout; findViews looks up every child view here, so onCreateView sets it before
	 * initViews runs.
	 */
	private View rootView;
	// 无网络提醒
	private NetworkWrongView networkWrongView;
	// 是否正在刷新的标识
	boolean isRefreshing = false;
	// 文字提醒
	private TextView tipText;
	// 全部数据已加载的标志
	boolean allDataLoaded = false;
	// 程序刚启动时刷新的加载框
	private DialogView loadingDialog;
	// 分页当前页码
	int curPage;
	// 是否是分页请求
	private boolean loadingMore = false;
	// 当前的异步请求对象
	HttpRequestTask loadTask = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this fragment as the current one; onDestroy later pops AppState.fragments and
		// restores the entry below as current.
		AppState.currentFragment = this;
	}
	
	//初始化布局
	private void initViews(){
		//布局初始化
		findViews();
		// Must follow findViews, since it reads the layout params of views that findViews binds.
		initLayoutParams();
		//监听器
		initListeners();
	}
	
	private void initLayoutParams() {
		//设置提示信息size
		RelativeLayout.LayoutParams newDataTipParm = (RelativeLayout.LayoutParams) newDataTip.getLayoutParams();
		// Width and height take the same scaled value so the tip stays square; the loading image
		// below follows the same rule.
		newDataTipParm.width = ClientUtils.scaleWidth(150);
		newDataTipParm.height = ClientUtils.scaleWidth(150);
		//设置提示信息size
		RelativeLayout.LayoutParams loadingImageParm = (RelativeLayout.LayoutParams) loadingImage.getLayoutParams();
		loadingImageParm.width = ClientUtils.scaleWidth(100);
		loadingImageParm.height = ClientUtils.scaleWidth(100);
	}
	
	private void initListeners() {
		// An exception here skips every listener not yet set, and it is swallowed without any
		// report.
		try {
			//回到顶部提醒点击事件监听
			initBackTopListener();
			//加载失败时重新加载监听
			if (networkWrongView != null) {
				// The retry button on the error view reruns a full refresh.
				networkWrongView.getBtnLoad().setOnClickListener(
						new LoadRetryClickListener(this));
			}
			//下拉刷新
			pullListView.setOnRefreshListener(new UpcomingSaleRefreshListener(this));
			//上拉加载更多
			pullListView.setOnLoadMoreListener(new UpcomingSaleLoadMoreListener(this));
		} catch(Exception e) {
		}
	}
	
	private void initBackTopListener() {
		newDataTip.setOnClickListener(new BackTopClickListener(this));
	}
	
	private void findViews() {
		// Needs rootView and, a few lines down, activity; onCreateView sets both before initViews
		// runs.
		pullListView = (PullToRefreshListView) rootView.findViewById(R.id.pulllist);
		listView = pullListView.getRefreshableView();
		//设置分隔线为空
		listView.setDivider(null);
		
		// 下拉刷新时显示的文字变更
		pullListView.getLoadingLayoutProxy(true, false).setPullLabel(activity.getString(R.string.pull_refresh_pull));
		
		//网络加载出错时的页面
		networkWrongView = (NetworkWrongView) rootView.findViewById(R.id.network_wrong);
		//为空时的提醒文字
		tipText = (TextView) rootView.findViewById(R.id.empty_tip);
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tipTextSize);
		//程序刚启动时刷新的加载框
		loadingDialog = (DialogView) rootView.findViewById(R.id.dialog_loading);
		// Visible from the start so the first load shows the dialog; later pull-driven loads hide
		// it.
		loadingDialog.setVisibility(View.VISIBLE);
		//新数据提醒
		newDataTip = (RelativeLayout) rootView.findViewById(R.id.new_data_tip);
		loadingImage = (ImageView) rootView.findViewById(R.id.tip_loading);
		BitmapResourceCache.setImageResource(activity, R.drawable.loading_fg, loadingImage);
	}
	
	/**
	 * Left empty; loading goes through the private overload, which refresh, refreshData and
	 * onLoadMore call.
	 */
	@Override
	public void loadData() {}
	
	//---------------加载数据---------------//
	private void loadData(boolean isLoadMore) {
		if (activity != null) {
			// Page loads and pull-down loads hide the full-screen dialog because the list shows
			// its own indicator; only a first or retry load shows the dialog. Both paths build the
			// same kind of task.
			if (isLoadMore || isRefreshing) {
				if (loadingDialog != null && loadingDialog.getVisibility() == View.VISIBLE) {
					loadingDialog.setVisibility(View.GONE);
				}
				//设置加载提示框
				loadTask = new HttpRequestTask(activity, null);
			} else {
				if (loadingDialog != null && loadingDialog.getVisibility() == View.GONE) {
					loadingDialog.setVisibility(View.VISIBLE);
				}
				//设置加载提示框
				loadTask = new HttpRequestTask(activity, null);
			}
			// The page number is appended before the whole url is encoded and placed after the
			// common prefix. For curPage 2, "&curPage=2" is added to the raw url, and the encoded
			// result is what the callback records.
			String url = ServerUrls.getGroupRateListUrl(true, ClientUtils.getNetworkType(activity));
			String cache = "&curPage=" + curPage;
			url = url + cache;
			url = ServerUrls.getCommonPrefixUrl()
					+ ServerUrls.urlEncode(url);
			NetworkTypeUtil.updateCurrentNetType(activity);
			loadTask.execute(url);
			// The callback keeps the isLoadMore flag, so its reply is sent down the append path or
			// the replace path.
			loadTask.setListener(new PullListLoadCallback(this, url, isLoadMore));
		}
	}
	
	// 控制无线网络错误提醒的显示或隐藏
	final void setNetworkErrorVisible(boolean isVisible) {
		// The error view and the list are always toggled in opposite ways; a null view is simply
		// skipped.
		if (isVisible) {
			// 显示无网络错误提示, 隐藏下拉列表
			if (networkWrongView != null) {
				networkWrongView.setVisibility(View.VISIBLE);
			}
			if (pullListView != null) {
				pullListView.setVisibility(View.GONE);
			}
		} else {
			// 隐藏无网络错误提示, 显示下拉列表
			if (networkWrongView != null) {
				networkWrongView.setVisibility(View.GONE);
			}
			if (pullListView != null) {
				pullListView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * A failed pull-down keeps the current list and only shows a toast; other failures go to
	 * finishRefreshing.
	 */
	final void handleLoadFailure(boolean isLoadMore) {
		if (isRefreshing) {
			isRefreshing = false;
			ClientUtils.showCustomToast(activity,
					R.string.common_network_cannot_work_refresh_tip);
		} else {
			finishRefreshing(isLoadMore);
		}
	}
	
	private void finishRefreshing(boolean isLoadMore) {
		// A failed page load marks the list's pull error, which UpcomingSaleLoadMoreListener
		// clears on the next attempt. A failed first or retry load swaps the list for the
		// network-error view.
		if (isLoadMore) {
			if (pullListView != null) {
				pullListView.setLoadErrorWhenPull(true);
			}
		} else {
			// 下拉刷新数据加载失败
			setNetworkErrorVisible(true);
		}
	}
	
	/**
	 * The load callback calls this first, whatever the outcome of the request.
	 */
	final void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.getVisibility() == View.VISIBLE) {
			loadingDialog.setVisibility(View.GONE);
		}
	}
	
	private void refreshAdapter(FlashSaleVO newData) {
		// Nothing happens without new data, or before the first load has created the adapter.
		if (newData == null || adapter == null) {
			return;
		}
		adapter.updateData(newData);
		adapter.notifyDataSetChanged();
	}
	
	private void setScrollListener() {
		if (adapter != null) {
			// A new listener is set after every successful load; its setIdle forwards to
			// showEmptyView.
			adapter.setEmptyListener(new PullListScrollListener(this));
		}
	}
	
	final void onLoadMore() {
		// Set before the check so that the next reply is appended instead of replacing the list.
		loadingMore = true;
		// Once the last page has come back empty, no request is sent; the list is only marked as
		// finished again.
		if (allDataLoaded) {
			if (pullListView != null) {
				pullListView.setAlreadyLoadAllData(true);
			}
		} else {
			loadData(true);
		}
	}
	
	//---------------释放Adapter 资源---------------//
	private void releaseAdapter() {
		if (adapter != null) {
			adapter.release();
		}
		//触发立即回收
		System.gc();
	}
	
	/**
	 * Resets paging state and reloads page zero. With loadingMore false and an adapter present,
	 * onDataLoaded replaces the list instead of appending to it.
	 */
	protected void refreshData() {
		if (allDataLoaded) {
			allDataLoaded = false;
			if (pullListView != null) {
				pullListView.setAlreadyLoadAllData(false);
			}
		}
		if (pullListView != null && pullListView.getLoadErrorWhenPull()) {
			pullListView.setLoadErrorWhenPull(false);
		}
		loadingMore = false;
		curPage = 0;
		if (pullListView != null) {
			// Puts the list into its refreshing state, so its indicator matches the running load.
			pullListView.state = RefreshState.REFRESHING;
		}
		// 重新加载页面数据
		loadData(false);
	}
	
	//---------------请求完成数据回调将回显数据---------------//
	protected void onDataLoaded(boolean isLoadMore) {
		// Does nothing without parsed data or an activity.
		if (pageData != null && activity != null) {
			// The next request asks for the page after the one just received: a reply with curPage
			// 0 leaves curPage at 1.
			curPage = pageData.curPage;
			curPage++;
			// 第一次加载
			if (adapter == null) {
				// First load: the adapter wraps this same list, so later appends to items reach
				// the adapter directly.
				items = pageData.goodsInfo;
				adapter = new FlashSaleAdapter(activity, items, pageData.grabbing, listView, newDataTip);
				listView.setAdapter(adapter);
				if (adapter != null) {
					adapter.setItemSelectListener(this);
				}
				adapter.notifyDataSetChanged();
			}
			// 分页加载
			else if (loadingMore) {
				// An empty page means the end. loadingMore stays true, so later replies still take
				// this branch until refreshData or refresh resets it.
				List<FlashSaleGoodsInfoVO> newGoods = pageData.goodsInfo;
				if (newGoods != null && newGoods.size() > 0) {
					loadingMore = false;
					items.addAll(newGoods);
					adapter.notifyDataSetChanged();
				}
				// 加载完所有数据
				else {
					allDataLoaded = true;
					if (pullListView != null) {
						pullListView.setAlreadyLoadAllData(true);
					}
				}
			}
			// 通过下拉进行数据的全部刷新
			else {
				// Old items are cleared first and the adapter told, so an empty reply leaves the
				// list empty without calling refreshAdapter.
				if (items != null && items.size() > 0) {
					items.clear();
					adapter.notifyDataSetChanged();
				}
				List<FlashSaleGoodsInfoVO> newGoods = pageData.goodsInfo;
				if (newGoods != null && newGoods.size() > 0) {
					// items is null when the first reply carried no goods list, so a new list is
					// created here.
					if (items == null) {
						items = new ArrayList<FlashSaleGoodsInfoVO>();
					}
					items.addAll(newGoods);
					refreshAdapter(pageData);
				}
			}
			// Runs after every branch, so the empty listener and the sale alarms always follow the
			// current items.
			setScrollListener();
			// 设置抢购提醒
			FlashSaleAlarmHelper.rescheduleAlarms(activity, items);
		}
	}
	
	//---------------点击跳转到商品详情---------------//
	@Override
	public void onPageChanged(int position) {
		if(items != null) {
			// The header row count is taken off the position before the bounds check against
			// items.
			int clickPosition = position - listView.getHeaderViewsCount();
			if (activity != null && clickPosition <= items.size() - 1
					&& clickPosition >= -1) {
				FlashSaleGoodsInfoVO goodsInfo = items.get(position);
				if (goodsInfo != null) {
					int goodsId = goodsInfo.goodsId;
					// Rapid repeat clicks are dropped before the detail page opens.
					if (ClientUtils.isRapidClick()) {
						return;
					}
					PageNavigator.openGoodsDetail(goodsId, null, activity,
							false, false, null);
				}
			}
		}
	}
	
	/**
	 * Does the same reset and reload as refreshData, as the public refresh entry point.
	 */
	@Override
	public void refresh() {
		if (allDataLoaded) {
			allDataLoaded = false;
			if (pullListView != null) {
				pullListView.setAlreadyLoadAllData(false);
			}
		}
		if (pullListView != null && pullListView.getLoadErrorWhenPull()) {
			pullListView.setLoadErrorWhenPull(false);
		}
		loadingMore = false;
		curPage = 0;
		if (pullListView != null) {
			pullListView.state = RefreshState.REFRESHING;
		}
		// 重新加载页面数据
		loadData(false);
	}
	
	/**
	 * An empty result shows the tip text in place of the list; in both cases a visible
	 * network-error view is hidden.
	 */
	public void showEmptyView(boolean isEmpty) {
		if (isEmpty) {
			tipText.setVisibility(View.VISIBLE);
			pullListView.setVisibility(View.GONE);
			if (networkWrongView != null
					&& networkWrongView.getVisibility() == View.VISIBLE) {
				networkWrongView.setVisibility(View.GONE);
			}
			
		} else {
			tipText.setVisibility(View.GONE);
			pullListView.setVisibility(View.VISIBLE);
			if (networkWrongView != null
					&& networkWrongView.getVisibility() == View.VISIBLE) {
				networkWrongView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Stops the adapter's timers; onPause calls this.
	 */
	public void pauseAdapter() {
		if (adapter != null) {
			adapter.cancelTimers();
		}
	}
	
	@Override
	public void onResult(int action, String state, String msg) {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pops the top of the shared fragment stack and makes the entry below it current; an empty
		// stack is left alone.
		if(AppState.fragments != null && AppState.fragments.size() > 0) {
			AppState.fragments.remove(AppState.fragments.size() - 1);
			if(AppState.fragments.size() > 0) {
				AppState.currentFragment = (AppState.fragments
						.get(AppState.fragments.size() - 1));
			}
		}
		// Adapter resources are released last, after the fragment stack is updated.
		releaseAdapter();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Image loading restarts here and is paused again in onPause.
			adapter.resumeImageLoading();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		pauseAdapter();
		if (adapter != null) {
			adapter.pauseImageLoading();
		}
	}
	
	//---------------布局、数据加载---------------//
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.groupby_main_tab_list, container,
				false);
		rootView.setOnClickListener(null);
		// activity must be set before initViews, because findViews reads strings and images
		// through it.
		activity = (FragmentActivity) getActivity();
		//初始化布局
		initViews();
		return rootView;
	}
	
}
