/*
 * Shows a paged, sortable and filterable list of flash-sale goods. onCreateView inflates the
 * layout, and initViews finds the views, builds four rank tabs and binds listener objects that
 * hold this fragment. A tab tap sets orderCode and calls reloadPage, which resets paging and calls
 * loadGrabPage to build the request URL and run an HttpRequestTask with a LimitGrabLoadCallback.
 * onPageLoaded consumes the response held in grabPage: it advances curPage and then creates the
 * adapter, appends a further page, or replaces the rows. Paging and filter state lives in
 * package-visible fields that the listener classes in this package read and write.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.FlashSaleAdapter;
import cn.raldevex.mmbclient.adapter.PositionCallback;
import cn.raldevex.mmbclient.adapter.StringListAdapter;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.BasePageFragment;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.CommonRankView;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.FilterGoodsDialog;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;
import cn.raldevex.mmbclient.model.CommonRankVO;
import cn.raldevex.mmbclient.model.FilterInfoVO;
import cn.raldevex.mmbclient.model.FlashSaleGoodsInfoVO;
import cn.raldevex.mmbclient.model.FlashSaleVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 限时抢界面
 */
public class LimitGrabFragment extends BasePageFragment implements
		View.OnClickListener, PositionCallback {

	// ============================成员变量===============================//
	private View rootView = null;
	/**
	 * Set in onCreateView and nulled in onDestroy; loadGrabPage and showFilterGrid check it for
	 * null before doing any work.
	 */
	FragmentActivity activity;
	/**
	 * Shared bitmap cache; while it is null, updateRankSelection changes nothing and findViews
	 * skips the close and back-to-top icons.
	 */
	private BitmapResourceCache imageCache = null;

	// =============================组件=================================//
	PullToRefreshListView refreshList;
	/**
	 * Inner list of refreshList; onPageChanged subtracts its header count from a tapped position.
	 */
	private ListView listView = null;
	private NetworkWrongView networkErrorView = null;
	/**
	 * Loading overlay, shown only for a first-page load that is not a pull refresh.
	 */
	private DialogView dialogView = null;

	// 排序条组件
	private LinearLayout rankContainer = null;
	// 过滤筛选组件
	RelativeLayout filterLayout = null;
	/**
	 * Tap target that clears the filter; adjustLayoutSizes makes it 120 scaled units square.
	 */
	private RelativeLayout closeLayout = null;
	private ImageButton closeButton = null;
	/**
	 * Shows each selected filter value as one grid cell; filled by showFilterGrid.
	 */
	private GridView filterGrid = null;
	// 空数据
	private TextView emptyText = null;
	// 返回顶部
	RelativeLayout backTopLayout = null;
	private ImageView backTopImage = null;

	// ================================================================//
	// 排序子项列表
	private ArrayList<CommonRankVO> rankVOs = null;
	/**
	 * Tab views in tag order 0 to 3; onClick looks a view up here by its tag, so the creation
	 * order in buildRankTabs must match the tags.
	 */
	private List<CommonRankView> rankViews = new ArrayList<CommonRankView>();
	/**
	 * Highlighted tab, null until the first tap; updateRankSelection uses it to tell a first
	 * selection, a repeat tap and a switch apart.
	 */
	private CommonRankView selectedRankView = null;

	// 各排序项的方向标记
	private boolean firstRankAsc = false;

	/**
	 * Each flag picks the order code for its tab's next tap and flips after it; tabs 0 and 1 start
	 * false, tab 2 starts true, and updateRankSelection puts a tab back to that start value when
	 * another tab is chosen.
	 */
	private boolean secondRankAsc = false;

	private boolean thirdRankAsc = true;

	/**
	 * Filter choices taken from the first response only; when empty, showFilterDialog shows a
	 * toast instead of the dialog.
	 */
	private List<FilterInfoVO> filterOptions = new ArrayList<FilterInfoVO>();

	// 排序列
	int orderCode = 0;

	// 过滤条件
	String filterIds, filterValues;

	// 日志标记
	private final static String TAGGED = "LimitGrabingFragment";
	/**
	 * Page number for the next request: reset to 0 by reloadPage and onClick, and set to the
	 * server's page plus one after each response, so a response for page 0 makes the next request
	 * ask for page 1.
	 */
	int curPage;

	// ============================适配器================================//
	private FlashSaleAdapter adapter;

	// ===========================接口数据=================================//
	FlashSaleVO grabPage;
	/**
	 * Assigned the first page's goods list, which is also passed to FlashSaleAdapter; later pages
	 * are appended to it and refreshes clear and refill it.
	 */
	private List<FlashSaleGoodsInfoVO> grabItems;

	// =========================加载状态===============================//
	boolean pullRefreshing = false;
	/**
	 * Becomes true after the first response so filter options are taken only once; no method in
	 * this class sets it back.
	 */
	private boolean dataLoaded = false;
	/**
	 * Set when a load-more returns no goods; onLoadMoreRequested then only marks the list
	 * finished, until reloadPage clears it.
	 */
	boolean allLoaded = false;
	/**
	 * True from a load-more request until a non-empty page is appended or reloadPage resets it;
	 * onPageLoaded uses it to append rather than replace.
	 */
	private boolean loadingMore = false;

	// ===========================请求任务===========================//
	HttpRequestTask requestTask = null;

	// ============================构造函数=============================//
	public LimitGrabFragment() {

	}

	// =============================初始化布局组件===========================//

	private void initViews(Context context) {
		// findViews must run first, because the tabs are added to rankContainer and the listeners
		// and sizes are applied to views it looks up.
		findViews();
		// 创建排序Tab
		buildRankTabs(context);
		bindListeners();
		adjustLayoutSizes();
	}

	/**
	 * 刷新适配器
	 * 
	 * @param flashSale
	 */
	private void refreshAdapter(FlashSaleVO flashSale) {
		// A null response or no adapter yet leaves the list unchanged; the adapter is first
		// created in onPageLoaded.
		if (flashSale != null) {
			if (adapter != null) {
				adapter.updateData(flashSale);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 请求限时抢数据
	 */
	private void loadGrabPage(boolean isLoadMore, int order) {
		// 判定当前Fragment状态
		if (activity == null) {
			// 退出
			return;
		}

		// 显示加载对话框
		// 仅仅是对于首页或者排序后的首次加载，或者过滤后的页面。
		if (!isLoadMore && !pullRefreshing) {
			// Both branches build the same task; they differ only in whether the overlay is shown
			// or hidden.
			if (dialogView != null && dialogView.getVisibility() == View.GONE) {
				dialogView.setVisibility(View.VISIBLE);
			}
			requestTask = new HttpRequestTask(activity, null);
		} else {
			if (dialogView != null && dialogView.getVisibility() == View.VISIBLE) {
				dialogView.setVisibility(View.GONE);
			}
			requestTask = new HttpRequestTask(activity, null);
		}

		// The query is the list path for the current network type, then order and curPage, then
		// filterIds appended as is, so filterIds must carry its own parameter separators; order 2
		// at page 0 adds "&order=2&curPage=0".
		String urlPart = ServerUrls.getGroupRateListUrl(false,
				ClientUtils.getNetworkType(activity));
		urlPart += "&order=" + order + "&curPage=" + curPage;
		// 过滤
		if (!TextUtils.isEmpty(filterIds)) {
			LogUtil.logDebugTagged(TAGGED, "限时抢：mFilterIds=========" + filterIds);
			urlPart += filterIds;
		}

		// 更新当前网络类型
		NetworkTypeUtil.updateCurrentNetType(activity);
		// The assembled part goes through ServerUrls.urlEncode and is then appended to the common
		// prefix.
		final String url = ServerUrls.getCommonPrefixUrl()
				+ ServerUrls.urlEncode(urlPart);

		// 任务执行
		requestTask.execute(url);
		// The callback is given this URL and isLoadMore along with the fragment.
		LimitGrabLoadCallback callBack = new LimitGrabLoadCallback(this, url, isLoadMore);
		requestTask.setListener(callBack);
		// No reference to the running task is kept here afterwards, so this class cannot cancel
		// it.
		requestTask = null;
	}

	// ========================操纵UI组件========================//

	// 更新排序项的选中状态及图标
	private void updateRankSelection(boolean asc, CommonRankView rankView) {
		// Three cases keyed on selectedRankView: the first selection ever, a repeat tap on the
		// selected tab, and a switch to another tab; without imageCache nothing changes, not even
		// selectedRankView.
		if (imageCache != null) {
			if (selectedRankView == null) {
				// 首次选中
				rankView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				rankView.getTextView().setTextColor(
						activity.getResources().getColor(R.color.rank_text_selected));
				rankView.getCheckedItem().setVisibility(View.VISIBLE);
				// The asc argument is not read in this branch: tags 0 and 1 get the down arrow and
				// tag 2 the up arrow, matching those tabs' starting direction flags.
				if ((Integer) rankView.getTag() != 3) {
					Bitmap bitmap = imageCache.getBitmap(R.drawable.rank_arrow_up_selected);
					if (bitmap != null) {
						try {
							if (Integer.parseInt(rankView.getTag().toString()) == 0
									|| 1 == Integer.parseInt(rankView.getTag().toString())) {
								bitmap = imageCache.getBitmap(R.drawable.rank_arrow_down_selected);
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						rankView.getImageView().setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				} else {
					Bitmap bitmap = imageCache.getBitmap(R.drawable.filter_arrow_up_selected);
					if (bitmap != null) {
						try {
							if (Integer.parseInt(rankView.getTag().toString()) == 0
									|| 1 == Integer.parseInt(rankView.getTag().toString())) {
								bitmap = imageCache.getBitmap(R.drawable.rank_arrow_down_selected);
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						rankView.getImageView().setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				}
				rankView.getImageView().setVisibility(View.VISIBLE);
				try {
					// 筛选项不显示图标
					if (3 == Integer.parseInt(rankView.getTag().toString())) {
						rankView.getImageView().setVisibility(View.INVISIBLE);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				selectedRankView = rankView;
			} else if (selectedRankView == rankView) {
				// 重复点击同一项，切换箭头方向
				Bitmap bitmap;
				// asc here is the flag before onClick flips it: true shows the up arrow and false
				// the down arrow, and the filter tab uses its own arrow pair.
				if ((Integer) rankView.getTag() != 3) {
					if (asc) {
						bitmap = imageCache.getBitmap(R.drawable.rank_arrow_up_selected);
					} else {
						bitmap = imageCache.getBitmap(R.drawable.rank_arrow_down_selected);
					}
				} else if (asc) {
					bitmap = imageCache.getBitmap(R.drawable.filter_arrow_up_selected);
				} else {
					bitmap = imageCache.getBitmap(R.drawable.filter_arrow_down_selected);
				}
				if (bitmap != null) {
					rankView.getImageView().setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
				rankView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				rankView.getTextView().setTextColor(
						activity.getResources().getColor(R.color.rank_text_selected));
				rankView.getCheckedItem().setVisibility(View.VISIBLE);
			} else {
				// 切换到其他排序项，恢复之前选中项
				selectedRankView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				selectedRankView.getTextView().setTextColor(
						activity.getResources().getColor(R.color.rank_text_normal));
				selectedRankView.getCheckedItem().setVisibility(View.INVISIBLE);
				rankView.getImageView().setVisibility(View.VISIBLE);
				rankView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				rankView.getTextView().setTextColor(
						activity.getResources().getColor(R.color.rank_text_selected));
				rankView.getCheckedItem().setVisibility(View.VISIBLE);
				// Sort tabs use setArrowDrawable2 and the filter tab setArrowDrawable, the same
				// split buildRankTabs makes.
				if ((Integer) rankView.getTag() != 3) {
					rankView.setArrowDrawable2(true);
				} else {
					rankView.setArrowDrawable(true);
				}
				try {
					int tag = Integer.parseInt(rankView.getTag().toString());
					if (3 == tag) {
						rankView.getImageView().setVisibility(View.INVISIBLE);
					}
					// Tabs 0 and 1 end with the selected down arrow, as on a first selection; tab
					// 2 keeps what setArrowDrawable2(true) gave it.
					if (tag == 0 || 1 == tag) {
						Bitmap bitmap = imageCache.getBitmap(R.drawable.rank_arrow_down_selected);
						if (bitmap != null) {
							rankView.getImageView().setBackgroundDrawable(new BitmapDrawable(bitmap));
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Bitmap bitmap;
				// The tab losing the selection gets the plain arrow of its own kind.
				if ((Integer) selectedRankView.getTag() != 3) {
					bitmap = imageCache.getBitmap(R.drawable.rank_arrow_normal);
				} else {
					bitmap = imageCache.getBitmap(R.drawable.filter_arrow_normal);
				}
				if (bitmap != null) {
					selectedRankView.getImageView().setVisibility(View.VISIBLE);
					selectedRankView.getImageView().setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
				// 重置之前选中项的排序方向
				String previousTag = selectedRankView.getTag().toString();
				try {
					// This makes a later return to that tab start from its default; leaving tab 2
					// sets thirdRankAsc true, so its next tap sends order 3.
					switch (Integer.parseInt(previousTag)) {
					case 0:
						firstRankAsc = false;
						break;
					case 1:
						secondRankAsc = false;
						break;
					case 2:
						thirdRankAsc = true;
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				selectedRankView = rankView;
			}
		}
	}

	// 创建排序子项
	private void buildRankTabs(Context context) {
		// Types 0 to 3 become the view tags, and must equal each view's index in rankViews for
		// onClick's lookup.
		rankVOs = new ArrayList<CommonRankVO>();

		CommonRankVO rank1 = new CommonRankVO(0,
				context.getString(R.string.rank_label_low));
		CommonRankVO rank2 = new CommonRankVO(1,
				context.getString(R.string.rank_label_discount));

		CommonRankVO rank3 = new CommonRankVO(2,
				context.getString(R.string.rank_label_remain_time));
		CommonRankVO rank4 = new CommonRankVO(3,
				context.getString(R.string.rank_label_filter));
		rankVOs.add(rank1);
		rankVOs.add(rank2);
		rankVOs.add(rank3);
		rankVOs.add(rank4);
		// 清空缓存
		if (rankViews != null) {
			rankViews.clear();
		}

		for (CommonRankVO vo : rankVOs) {
			CommonRankView rankView = new CommonRankView(context);
			// 背景
			rankView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			rankView.getTextView().setText(vo.getName());
			// 列宽
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) (AppState.screenWidth / 4 + 0.5F), LinearLayout.LayoutParams.MATCH_PARENT);
			// Each of the four tabs takes a quarter of AppState.screenWidth, plus 0.5 before
			// truncation; 1080 gives 270.
			rankView.setLayoutParams(params);
			// Tabs are added to rankContainer, which is not cleared here, so a second call would
			// add four more views while rankViews is refilled with only the new four.
			rankContainer.addView(rankView);
			rankView.setOnClickListener(this);
			// Tag
			rankView.setTag(vo.getType());
			rankView.setArrowState(true);

			// 默认箭头：筛选项与其他排序项不同
			if (context != null && vo != null
					&& !context.getString(R.string.rank_label_filter).equals(vo.getName())) {
				// The filter tab is recognised by its label text rather than its type.
				rankView.setArrowDrawable2(false);
			} else {
				rankView.setArrowDrawable(false);
			}
			rankViews.add(rankView);
		}
	}

	// ===========================辅助方法===========================//

	// 是否显示空数据
	private void setEmptyVisible(boolean visible) {
		// Showing the empty text also hides the list and the error view; hiding it brings back the
		// list only and leaves the error view as it is.
		if (visible) {
			emptyText.setVisibility(View.VISIBLE);
			refreshList.setVisibility(View.GONE);
			networkErrorView.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.GONE);
			refreshList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 下拉刷新操作结束
	 * 
	 * @param flag
	 */
	final void finishRefresh(boolean flag) {
		// A pull refresh always ends with a toast whatever flag is; for other loads flag true
		// marks a load-more error in the footer and false shows the full error page.
		if (pullRefreshing) {
			pullRefreshing = false;
			ClientUtils.showCustomToast(activity,
					R.string.refresh_complete_prompt);
		} else {
			onLoadFinish(flag);
		}
	}

	/**
	 * 显示加载出错状态
	 * 
	 * @param flag
	 */
	private void onLoadFinish(boolean flag) {
		if (flag) {
			// 标记上拉加载出错
			if (refreshList != null) {
				refreshList.setLoadErrorWhenPull(true);
			}
		} else {
			// 显示错误提示界面
			setErrorVisible(true);
		}
	}

	/**
	 * 是否显示网络连接错误页面
	 * 
	 * @param visible
	 */
	final void setErrorVisible(boolean visible) {
		// Only the error view and the list swap visibility; emptyText is left alone.
		if (visible) {
			networkErrorView.setVisibility(View.VISIBLE);
			if (refreshList != null) {
				refreshList.setVisibility(View.GONE);
			}
		} else {
			networkErrorView.setVisibility(View.GONE);
			if (refreshList != null) {
				refreshList.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 显示已选的过滤条件
	 */
	final void showFilterGrid() {
		// filterValues is a comma-separated string; null or empty hides the filter bar.
		if (this.activity != null) {
			String values = this.filterValues;
			List<String> list;
			if (values != null && values.length() > 0) {
				// An input such as "," splits into an empty array, which returns without changing
				// the bar's visibility.
				String[] items = values.split(",");
				if (items == null || items.length == 0) {
					return;
				}
				list = Arrays.asList(items);
			} else {
				list = null;
			}
			if (list != null && list.size() > 0) {
				filterLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) filterLayout
						.getLayoutParams();
				// 超过一行时加高
				if (list.size() <= 4) {
					// Up to four values use scaled height 125 and five or more 230, so six values
					// get the taller bar; ten values get 230 as well.
					params.height = ClientUtils.scaleHeight(125);
				} else {
					params.height = ClientUtils.scaleHeight(230);
				}
				StringListAdapter gridAdapter = new StringListAdapter(this.activity, list,
						R.layout.filter_grid_item);
				filterGrid.setVerticalSpacing(ClientUtils.scaleHeight(30));
				filterGrid.setHorizontalSpacing(ClientUtils.scaleWidth(30));
				int horizontalMargin = ClientUtils.scaleWidth(50);
				int verticalMargin = ClientUtils.scaleHeight(25);
				RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) filterGrid
						.getLayoutParams();
				gridParams.leftMargin = horizontalMargin;
				gridParams.topMargin = verticalMargin;
				gridParams.rightMargin = horizontalMargin;
				gridParams.bottomMargin = verticalMargin;
				filterGrid.setAdapter(gridAdapter);
				gridAdapter.notifyDataSetChanged();
			} else {
				filterLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 调整组件大小
	 */
	private void adjustLayoutSizes() {
		((RelativeLayout.LayoutParams) rankContainer.getLayoutParams()).height = ClientUtils
				.scaleWidth(120);

		// These params belong to closeButton; its top and right margins are set below, after
		// closeLayout's size.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton
				.getLayoutParams();
		params.width = TitleBarView.BACK_ICON_WIDTH;
		params.height = TitleBarView.BACK_ICON_HEIGHT;

		RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeLayout
				.getLayoutParams();
		closeParams.width = ClientUtils.scaleWidth(120);
		closeParams.height = ClientUtils.scaleWidth(120);
		params.topMargin = ClientUtils.scaleWidth(30);
		params.rightMargin = ClientUtils.scaleWidth(50);

		// 返回顶部
		params = (RelativeLayout.LayoutParams) backTopLayout.getLayoutParams();
		params.width = ClientUtils.scaleWidth(150);
		params.height = ClientUtils.scaleWidth(150);
		params = (RelativeLayout.LayoutParams) backTopImage.getLayoutParams();
		params.width = ClientUtils.scaleWidth(100);
		params.height = ClientUtils.scaleWidth(100);
	}

	/**
	 * 绑定listener
	 */
	private void bindListeners() {
		// Each listener object holds this fragment and acts on its package-visible fields.
		try {
			// 下拉刷新或上拉加载更多操作
			refreshList
					.setOnRefreshListener(new PullRefreshListener(this));
			// 加载更多出错后的重试
			refreshList.setOnLoadMoreListener(new LoadMoreListener(this));

			// 取消过滤
			closeLayout.setOnClickListener(new FilterResetListener(this));
			// 重新加载
			networkErrorView.getBtnLoad().setOnClickListener(
					new RetryClickListener(this));
			// 返回顶部
			bindBackTopListener();
		} catch (Exception e) {
		}
	}

	/**
	 * 绑定listener
	 */
	private void bindBackTopListener() {
		backTopLayout.setOnClickListener(new BackToTopClickListener(this));
	}

	/**
	 * 加载更多数据
	 */
	final void onLoadMoreRequested() {
		// loadingMore is set even when no request follows because all pages are loaded.
		loadingMore = true;
		if (allLoaded) {
			if (refreshList != null) {
				// 数据已经加载完毕
				refreshList.setAlreadyLoadAllData(true);
			}
		} else {
			loadGrabPage(true, orderCode);
		}
	}

	/**
	 * 隐藏加载对话框
	 */
	final void hideDialog() {
		if (dialogView != null && dialogView.getVisibility() == View.VISIBLE) {
			dialogView.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定适配器监听器
	 */
	private void bindAdapterListener() {
		// Runs after every handled response and installs a new LoadMoreScrollListener each time.
		if (adapter != null) {
			adapter.setEmptyListener(new LoadMoreScrollListener(this));
		}
	}

	/**
	 * 查找组件
	 */
	private void findViews() {
		// Needs rootView inflated and activity set, as onCreateView does before calling initViews.
		refreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.refresh_listview);
		listView = refreshList.getRefreshableView();
		listView.setDivider(null);
		refreshList.getLoadingLayoutProxy(true, false).setPullLabel(
				activity.getString(R.string.header_hint_loading));

		networkErrorView = (NetworkWrongView) rootView
				.findViewById(R.id.limit_grab_network_error_view);
		dialogView = (DialogView) rootView
				.findViewById(R.id.limit_grab_waiting_dialog);

		rootView.findViewById(R.id.separator_a).getLayoutParams().height = ClientUtils
				.scaleHeight(3);
		((ImageView) rootView.findViewById(R.id.separator_b)).getLayoutParams().height = ClientUtils
				.scaleHeight(4);

		// 排序列
		rankContainer = (LinearLayout) rootView
				.findViewById(R.id.rank_container);
		// 过滤筛选框
		filterLayout = (RelativeLayout) rootView
				.findViewById(R.id.filter_layout);
		// The filter bar starts hidden; showFilterGrid shows it once values exist.
		filterLayout.setVisibility(View.GONE);
		closeLayout = (RelativeLayout) rootView.findViewById(R.id.close_layout);
		closeButton = (ImageButton) rootView.findViewById(R.id.close_button);
		filterGrid = (GridView) rootView.findViewById(R.id.filter_grid);
		emptyText = (TextView) rootView.findViewById(R.id.limit_grab_no_data);
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.normalSize);
		// 回到顶部
		backTopLayout = (RelativeLayout) rootView
				.findViewById(R.id.back_top_layout);
		backTopImage = (ImageView) rootView.findViewById(R.id.back_top_image);
		if (imageCache != null) {
			Bitmap bitmap = imageCache.getBitmap(R.drawable.close_normal);
			if (bitmap != null) {
				closeButton.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
			Bitmap backTop = imageCache.getBitmap(R.drawable.back_top);
			if (backTop != null) {
				backTopImage.setBackgroundDrawable(new BitmapDrawable(backTop));
			}
		}
	}

	/**
	 * 释放适配器存储的资源
	 */
	private void releaseAdapter() {
		if (adapter != null) {
			adapter.release();
		}
		// 通知JVM
		System.gc();
	}

	// ======================对外提供的接口================================//

	/**
	 * 显示筛选对话框
	 */
	public void showFilterDialog() {
		// Resetting AppState.filterDialogClickState lets the next tap on the filter tab try again,
		// because onClick opens the dialog only while it is 0.
		if (filterOptions == null || filterOptions.size() <= 0) {
			// 没有筛选项
			// 重置保护
			AppState.filterDialogClickState = 0;
			ClientUtils.showToast(activity,
					activity.getString(R.string.product_filter_empty_prompt));
			return;
		}

		// Changes made in the dialog come back through FilterChangeListener; setData gets the
		// options and the values already chosen.
		if (activity != null) {
			// 筛选项对话框
			FilterGoodsDialog dialog = new FilterGoodsDialog(activity,
					new FilterChangeListener(this));
			dialog.showWithAnimation();
			dialog.setData(filterOptions, false, filterValues, true);
		}
	}

	@Override
	public void onPageChanged(int position) {
		// 减去头部列表项数目
		int headerCount = listView.getHeaderViewsCount();
		// The guard returns for an index past the last row or below -1.
		int index = position - headerCount;
		if (activity == null || grabItems == null || index > grabItems.size() - 1
				|| index < -1) {
			return;
		}

		// 查询商品详情
		FlashSaleGoodsInfoVO goodsInfo = grabItems.get(position);
		if (goodsInfo != null) {
			// 点击商品item
			int goodsId = goodsInfo.goodsId;
			// 防止重复跳转
			if (AppState.detailState == 0) {
				AppState.detailState++;
				PageNavigator.openGoodsDetail(goodsId, null, activity, false,
						false, null);
			}
		}
	}

	public void onLinkClick(int position, String title, String url) {
	}

	/**
	 * 处理请求返回的数据
	 */
	protected void onPageLoaded(boolean loading) {
		// A null grabPage leaves all state unchanged.
		if (grabPage != null) {
			// 服务器返回的当前页码
			curPage = grabPage.curPage;
			// 加一后得到下次请求页码
			curPage++;
			// 服务器标示的排序类型
			orderCode = grabPage.order;

			// 不用每次再去更新过滤条件
			if (!dataLoaded) {
				// Later pages, sort changes and reloads keep the options from the first response.
				dataLoaded = true;
				if (filterOptions != null) {
					filterOptions.clear();
				}
				// The old list is cleared and the field then points at the response's list, which
				// may be null.
				filterOptions = grabPage.filterInfoVOs;
			}

			// Three routes: no adapter yet builds one from this page, a pending load-more appends,
			// and anything else replaces the rows.
			if (adapter == null) {
				// 产品列表
				grabItems = grabPage.goodsInfo;
				// Returning here leaves grabItems set but no adapter, so the next response comes
				// back to this branch.
				if (activity == null) {
					// 退出
					return;
				}

				adapter = new FlashSaleAdapter(activity, grabItems,
						grabPage.grabbing, listView, backTopLayout);
				if (adapter != null) {
					adapter.setItemSelectListener(this);
				}
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else if (loadingMore) {
				// 点击了加载更多触发此操作
				List<FlashSaleGoodsInfoVO> list = grabPage.goodsInfo;
				// An empty page ends paging: allLoaded blocks further requests, while loadingMore
				// stays true.
				if (list != null && list.size() > 0) {
					loadingMore = false;
					grabItems.addAll(list);
					adapter.notifyDataSetChanged();
				} else {
					// 数据已经加载完毕
					allLoaded = true;
					if (refreshList != null) {
						refreshList.setAlreadyLoadAllData(true);
					}
				}
			} else {
				// Refresh, sort or filter change: 20 old rows and 10 new ones leave 10 rows, and 0
				// new ones show the empty text.
				if (grabItems != null && grabItems.size() > 0) {
					// 防止重复加载
					grabItems.clear();
				}
				List<FlashSaleGoodsInfoVO> goodsList = grabPage.goodsInfo;
				if (goodsList != null && goodsList.size() > 0) {
					if (grabItems == null) {
						grabItems = new ArrayList<FlashSaleGoodsInfoVO>();
					}
					grabItems.addAll(goodsList);
					refreshAdapter(grabPage);
					setEmptyVisible(false);
				} else {
					adapter.notifyDataSetChanged();
					setEmptyVisible(true);
				}
			}
			bindAdapterListener();
		}
	}

	/**
	 * 重新加载产品列表页面
	 */
	@Override
	public void refresh() {
		// Keeps the current sort order and filterIds, since neither is cleared on this path.
		reloadPage(orderCode);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onResult(int requestCode, String msg, String data) {
	}

	/**
	 * Sets the pull list's footer to its end state (no more pages) or back to load-more.
	 */
	final void bindLoadMoreView(boolean allDone) {
		if (refreshList != null) {
			refreshList.setAlreadyLoadAllData(allDone);
		}
	}

	/**
	 * Restarts paging from page 0 with the given order after clearing the list's all-loaded and
	 * load-error states and setting its state to REFRESHING; filterIds is kept, so any current
	 * filter still applies.
	 */
	protected void reloadPage(int orderCode) {
		if (allLoaded) {
			allLoaded = false;
			if (refreshList != null) {
				refreshList.setAlreadyLoadAllData(false);
			}
		}

		// 下拉刷新上拉加载更多。如果因为没有网络或其他原因导致的加载更多，需要按如下恢复继续加载
		if (refreshList != null) {
			if (refreshList.getLoadErrorWhenPull()) {
				refreshList.setLoadErrorWhenPull(false);
			}
		}

		// 重新置为false
		loadingMore = false;
		curPage = 0;
		if (refreshList != null) {
			// 还需要展示刷新任务
			refreshList.state = RefreshState.REFRESHING;
		}
		// 重新加载第一页
		loadGrabPage(false, orderCode);
	}

	public void onAdapterEvent() {
	}

	/**
	 * Activity进入onPause时停止适配器任务
	 */
	public void pauseAdapter() {
		if (adapter != null) {
			adapter.cancelTimers();
		}
	}

	/* 点击某项排序分组处理 */
	@Override
	public void onClick(View v) {
		// 点击了某个排序
		int position = (Integer) v.getTag();
		// Only the rank tabs use this fragment as click listener, and each has an Integer tag from
		// buildRankTabs.
		CommonRankView rankView = rankViews.get(position);
		// 重置
		curPage = 0;

		// Tab 0 sends order 1 or 2, tab 1 sends 5 or 6, tab 2 sends 3 or 4; on a first tap of tab
		// 0, firstRankAsc false gives order 2, then the flag flips so the next tap sends 1.
		switch (position) {
		case 0:
			orderCode = firstRankAsc ? 1 : 2;
			updateRankSelection(firstRankAsc, rankView);
			firstRankAsc = !firstRankAsc;
			reloadPage(orderCode);
			break;
		case 1:
			orderCode = secondRankAsc ? 5 : 6;
			updateRankSelection(secondRankAsc, rankView);
			secondRankAsc = !secondRankAsc;
			reloadPage(orderCode);
			break;
		case 2:
			orderCode = thirdRankAsc ? 3 : 4;
			updateRankSelection(thirdRankAsc, rankView);
			thirdRankAsc = !thirdRankAsc;
			reloadPage(orderCode);
			break;
		// 进入过滤筛选项
		case 3:
			// The filter tab is highlighted and sends no request here; curPage has still been
			// reset to 0 above.
			updateRankSelection(true, rankView);
			// AppState.filterDialogClickState keeps the filter dialog from opening twice;
			// showFilterDialog resets it when there are no options.
			if (AppState.filterDialogClickState == 0) {
				AppState.filterDialogClickState++;
				showFilterDialog();
			}
			break;
		default:
			break;
		}
	}

	// =========================生命周期============================//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onDestroy later hands this role to the last entry left in AppState.fragments.
		AppState.currentFragment = this;
	}

	// 加载宿主布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		rootView = inflater.inflate(R.layout.limit_grab_layout, container, false);
		// In Android, setting even a null click listener makes a view clickable, so taps on empty
		// areas stop at the root instead of reaching views below.
		rootView.setOnClickListener(null);
		activity = (FragmentActivity) getActivity();
		// Set before initViews because findViews reads it for the close and back-to-top icons.
		imageCache = BitmapResourceCache.getInstance(activity);
		initViews(activity);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the last entry of AppState.fragments and, if any remain, makes the new last one
		// current; if none remain, currentFragment keeps its value.
		if (AppState.fragments != null && AppState.fragments.size() > 0) {
			AppState.fragments.remove(AppState.fragments.size() - 1);
			if (AppState.fragments.size() > 0) {
				AppState.currentFragment = AppState.fragments
						.get(AppState.fragments.size() - 1);
			}
		}
		// With activity null afterwards, later calls to loadGrabPage and showFilterGrid return
		// without doing anything.
		releaseAdapter();
		activity = null;
		rankVOs = null;
		rankViews = null;
		selectedRankView = null;
		filterOptions = null;
		adapter = null;
		grabItems = null;
		rootView = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Timers are cancelled and image loading is paused; onResume resumes image loading only.
		pauseAdapter();
		if (adapter != null) {
			adapter.pauseImageLoading();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.resumeImageLoading();
		}
	}
}
