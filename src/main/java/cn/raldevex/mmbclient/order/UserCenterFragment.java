/*
 * Personal-center menu screen: a pull-to-refresh list with a PersonalCenterView header above menu
 * groups shown by ImageListAdapter. onCreateView calls initAll, which builds the list and reads
 * the saved menu from shared preferences. When online it then requests the menu, the order count
 * and possibly an extra fetch; when offline it fills the list from the cache or from built-in
 * defaults. menuGroups backs the adapter, and flatMenuItems is its flat copy used to load images
 * per row. The adapter's images are released on pause and reloaded on resume.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.ImageListAdapter;
import cn.raldevex.mmbclient.adapter.MenuRowHolder;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.AppConfigUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HistoryUtil;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.UserCenterMenuData;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.PersonalCenterView;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.mmbclient.model.CategoryGroupsVO;
import cn.raldevex.mmbclient.model.TripleLabelVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

/**
 * 用户中心
 */
public class UserCenterFragment extends MenuFragment {

	/**
	 * Set from getActivity() in onCreateView; refreshUserState does nothing while it is null.
	 */
	Context context;

	private View rootView;

	/** 加载提示 */
	private DialogView dialog;

	PersonalCenterView headerView;
	/** 列表 */
	PullToRefreshListView listView;
	ListView listViewInner;

	ImageListAdapter adapter;

	private String menuTitle;

	/**
	 * Backing list passed to the ImageListAdapter constructor; loadCached clears and refills it in
	 * place, then notifies the adapter.
	 */
	ArrayList<ArrayList<TripleLabelVO>> menuGroups;
	/**
	 * Groups from the saved CategoryGroupsVO, or an empty list when nothing is saved, so it is
	 * non-null after readCachedMenu.
	 */
	private ArrayList<ArrayList<TripleLabelVO>> cachedMenuGroups;

	/**
	 * All groups joined in order; loadVisibleImages indexes it by row position minus the header
	 * rows.
	 */
	ArrayList<TripleLabelVO> flatMenuItems;

	/**
	 * CollectGarbage
	 */
	private void collectGarbage() {
		System.gc();
	}

	private void updateMsgWarnState() {
		if (headerView != null) {
			if (HistoryUtil.hasNewServerMessage(context))
				headerView.setMsgWarnState(true);
			else
				headerView.setMsgWarnState(false);
		}
	}

	private void updateInfoView() {
		if (headerView != null && headerView.getInfoView() != null)
			headerView.getInfoView().loadUserInfoFromPrefs();
	}

	/**
	 * Joins the inner lists in order; for example, groups [a, b] and [c] give [a, b, c].
	 */
	ArrayList<TripleLabelVO> flatten(ArrayList<ArrayList<TripleLabelVO>> data) {
		ArrayList<TripleLabelVO> items = new ArrayList<TripleLabelVO>();

		for (ArrayList<TripleLabelVO> itemList : data)
			items.addAll(itemList);

		return items;
	}

	// section:Load
	void setLoadingVisible(boolean visible) {
		if (visible) {
			if (dialog != null && dialog.getVisibility() == View.GONE)
				dialog.setVisibility(View.VISIBLE);
		} else {
			if (dialog != null && dialog.getVisibility() == View.VISIBLE)
				dialog.setVisibility(View.GONE);
		}
	}

	// section:Init
	private void initAll() {
		// setupList must run first, because loadAll uses headerView and adapter and bindListeners
		// needs listView.
		setupList();

		loadAll();

		// bindListeners
		bindListeners();
		bindAdapterListener();
	}

	private void bindAdapterListener() {
		if (adapter != null)
			adapter.setOnItemClickListener(new MenuItemClickListener(this));
	}

	/**
	 * Posting defers the runnable until the view's message queue reaches it.
	 */
	private void scrollToTop() {
		if (rootView != null)
			rootView.post(new SelectUserCenterMenuRunnable(this));
	}

	final void syncPlaceholder() {
		if (context != null && navigationBarView != null) {
			// A result of -1 leaves the title bar's navId unchanged.
			int curMenuItem = navigationBarView.selectMenuByUrl(ServerUrls.getUserCenterUrl());

			if (curMenuItem != -1) {
				if (titleBarView != null && titleBarView.currentState != null)
					titleBarView.currentState.navId = curMenuItem;
			}
		}
	}

	private void setupList() {
		headerView = new PersonalCenterView(context);

		listView = (PullToRefreshListView) rootView.findViewById(R.id.user_center_list);
		listViewInner = listView.getRefreshableView();
		listViewInner.setVerticalScrollBarEnabled(false);

		listView.getLoadingLayoutProxy(true, true).setReleaseLabel("松开刷新用户信息");

		// The header comes before the menu rows, so row indexes elsewhere subtract
		// getHeaderViewsCount().
		listViewInner.addHeaderView(headerView);

		if (menuGroups == null)
			menuGroups = new ArrayList<ArrayList<TripleLabelVO>>();

		adapter = new ImageListAdapter(context, menuGroups);
		listViewInner.setAdapter(adapter);
	}

	private void bindListeners() {
		if (listView != null) {
			listView.setOnRefreshListener(new UserCenterRefreshListener(this));

			listViewInner.setOnScrollListener(new UserCenterScrollListener(this));
		}
	}

	private void loadAll() {
		// Read before any request so that menuTitle is set when fetchMenu builds its URL.
		readCachedMenu();

		updateInfoView();

		if (ClientUtils.isNetworkConnected(context)) {
			updateMsgWarnState();

			// async load
			fetchMenu();
			// The three requests start without waiting for each other, so their callbacks can
			// arrive in any order.
			fetchUserInfo();
			fetchExtraInfo();
		} else {
			// Offline, the message warning is turned off and no request is made.
			headerView.setMsgWarnState(false);

			// Load Cached Data
			loadCached();
		}

		if (fromNav)
			scrollToTop();
	}

	private void fetchMenu() {
		HttpRequestTask currentTask = new HttpRequestTask(getActivity(), null);

		// The dialog is shown before the menu request; menuTitle is null when no menu was saved.
		setLoadingVisible(true);

		currentTask.setListener(new MenuDataCallback(this));
		currentTask.execute(ServerUrls.getMenuListUrl(menuTitle));
	}

	/**
	 * Clears menuGroups and fills it again, so each call leaves one copy of the groups.
	 */
	final void loadCached() {
		// menuGroups is cleared first, so an exception part-way leaves it partly filled. Built-in
		// groups are used when the cache is empty; buildMenuGroups is then called twice, once for
		// the list and once for flatMenuItems.
		try {
			menuGroups.clear();
			if (cachedMenuGroups == null || cachedMenuGroups.size() == 0) {
				menuGroups.addAll(UserCenterMenuData.buildMenuGroups());
				flatMenuItems = flatten(UserCenterMenuData.buildMenuGroups());
			} else {
				menuGroups.addAll(cachedMenuGroups);
				flatMenuItems = flatten(cachedMenuGroups);
			}

			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readCachedMenu() {
		// Loads the object saved under usercentermenu_sharedprefs; its name becomes the title that
		// fetchMenu sends.
		CategoryGroupsVO categoryGroupsVO = (CategoryGroupsVO) SharedPrefsObjectStore
				.loadObject(context, "usercentermenu_sharedprefs");

		if (categoryGroupsVO != null) {
			menuTitle = categoryGroupsVO.getName();
			cachedMenuGroups = categoryGroupsVO.getGroups();
		} else
			cachedMenuGroups = new ArrayList<ArrayList<TripleLabelVO>>();
	}

	private void fetchUserInfo() {
		HttpRequestTask currentTask = new HttpRequestTask(context, null);
		currentTask.setListener(new OrderCountCallback(this));
		currentTask.execute(ServerUrls.getOrderNumUrl());
	}

	private void fetchExtraInfo() {
		// AppState.sheepLoginPending 1 works as a one-shot flag. It is reset to 0 before the
		// request, so later calls skip this fetch.
		if (AppState.sheepLoginPending == 1 && UserSessionUtils.hasNewOpu(context)) {
			AppState.sheepLoginPending = 0;

			HttpRequestTask currentTask = new HttpRequestTask(context, null);
			currentTask.setListener(new SucceedCallback(this));
			currentTask.execute(ServerUrls.getFindSheepUrl());
		}
	}

	public void refreshUserState() {
		// Does nothing without context. updateInfoView still runs when offline.
		if (context != null) {
			if (ClientUtils.isNetworkConnected(context)) {
				fetchUserInfo();

				updateMsgWarnState();

				if (UserSessionUtils.hasNewOpu(context))
					AppConfigUtils.syncUserInfo(context);
			}

			updateInfoView();
		}
	}

	/** 为当前可见的菜单项加载图片 */
	protected void loadVisibleImages(int first, int visibleCount) {
		// For each visible child with a MenuRowHolder, the data index is first minus the header
		// count plus the child position. For example, first 3 with one header puts child 0 at
		// index 2. Indexes outside flatMenuItems are skipped.
		if (listViewInner != null) {
			int childCount = listViewInner.getChildCount();

			if (childCount > 0) {
				for (int i = 0; i < childCount; i++) {
					View currentView = listViewInner.getChildAt(i);

					if (currentView.getTag() != null
							&& currentView.getTag() instanceof MenuRowHolder) {
						MenuRowHolder currentHolder = (MenuRowHolder) currentView.getTag();

						if (adapter != null) {
							int realIndex = first - listViewInner.getHeaderViewsCount() + i;

							if (realIndex >= 0 && realIndex < flatMenuItems.size()) {
								String thumbUrl = flatMenuItems.get(realIndex).getFirst();
								adapter.loadUserImage(thumbUrl, currentHolder);
							}
						}
					}
				}
			}
		}
	}

	protected void openPhoneBinding(FragmentActivity activity) {
		// With no logged-in user or an empty phone number, the phone-binding page opens; otherwise
		// the rebinding page opens.
		String phoneNum = AppState.loginUser != null ? AppState.loginUser.getPhone() : null;

		if (TextUtils.isEmpty(phoneNum))
			PageNavigator.openBindPhone(1, activity);
		else
			PageNavigator.openReBindPhone(activity);
	}

	// section.Content
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		context = getActivity();

		rootView = inflater.inflate(R.layout.user_center_layout, container, false);
		// Makes the root clickable so touches do not pass to views beneath it.
		rootView.setOnClickListener(null);

		dialog = (DialogView) rootView.findViewById(R.id.user_center_dialog);
		dialog.setFullScreen();

		setupViews(rootView);

		initAll();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Resets the shared AppState.totalCount, then asks the runtime for a garbage collection
		// through System.gc.
		AppState.totalCount = 0;

		collectGarbage();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Released here and reloaded in onResume, so the adapter drops its images while the
		// fragment is paused.
		if (adapter != null)
			adapter.releaseImages();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (adapter != null)
			adapter.reloadImages();
	}

}
