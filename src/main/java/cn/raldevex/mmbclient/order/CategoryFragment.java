/*
 * Shows a two-level product category page: a strip of first-level tabs beside a list of
 * second-level entries under a head image. onCreateView binds the views and then loads the
 * first-level tree, from the server when online and from the file cache otherwise.
 * CategoriesLoadCallback renders the tree through renderCategories, which builds the tabs and
 * shows the first category's entries. A tab click goes through CategoryTabClickListener either to
 * loadCategoryPage, whose CategoryDetailCallback merges the reply into the cache, or straight to
 * showCategory. The callbacks and listeners read and write the package-private fields directly,
 * and the whole tree is stored as one object under SP_NAME.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.CategoryGridAdapter;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.jsinterface.DialogLoadingInterface;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.CategoryHeadView;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.FilterTabView;
import cn.raldevex.mmbclient.view.MyScrollView;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.model.CategoryTreeVO;
import cn.raldevex.mmbclient.model.GoodsCategoryFirstVO;
import cn.raldevex.mmbclient.model.GoodsCategorySecondVO;

import java.util.ArrayList;
import java.util.Iterator;

public class CategoryFragment extends MenuFragment implements DialogLoadingInterface {
	private View rootView;
	/**
	 * The host activity, set in onCreate; every view, cache and request call uses it, so it must
	 * be set before onCreateView runs.
	 */
	Context context;
	/**
	 * Cache key for the whole CategoryTreeVO; CategoriesLoadCallback writes under the same
	 * literal.
	 */
	private final static String SP_NAME = "category_sharedprefs";
	private DialogView loadingView;
	MyScrollView scrollView;
	LinearLayout contentLayout;
	ListView listView;
	/**
	 * Only the top-level loader is kept, so cancelLoading can clear its listener.
	 */
	private HttpRequestTask dataLoader;
	/**
	 * The first-level tree being shown; loadCachedCategories, showCategory and
	 * CategoriesLoadCallback may each replace it.
	 */
	CategoryTreeVO categoryData;
	/**
	 * The latest parsed second-level reply, read by updateCategoryCache.
	 */
	CategoryTreeVO remoteData;
	/**
	 * The same list as categoryData.categories at render time; tab tags are indexes into it.
	 */
	ArrayList<GoodsCategoryFirstVO> categories;
	CategoryGridAdapter adapter;
	private CategoryHeadView headView;
	private NetworkWrongView offlineView;

	private DialogView progressView;
	private NetworkWrongView networkErrorView;
	/**
	 * The category and position chosen by the last tab click, reused by the network-error retry
	 * button.
	 */
	GoodsCategoryFirstVO selectedCategory;
	int selectedIndex;// 选中分类
	/**
	 * The tab currently styled as active; null until renderCategories builds the tabs.
	 */
	FilterTabView selectedTab = null;
	/**
	 * Read from the fromNav argument; when true, the navigation-bar selection is updated after the
	 * view is built.
	 */
	private boolean fromNav;
	/**
	 * The page opened when the head image is tapped, taken from the loadUrl of the category being
	 * shown.
	 */
	String shareUrl;

	public CategoryFragment() {

	}

	final void hideOfflineView() {
		if (this.offlineView != null && this.offlineView.getVisibility() == View.VISIBLE) {
			this.offlineView.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载缓存数据
	 */
	final void loadCachedCategories() {
		// A missing cache and a tree with no first-level categories both show the offline view;
		// only a non-empty tree replaces categoryData and is rendered.
		CategoryTreeVO categoryData = (CategoryTreeVO) new FileObjectStore().loadObject(this.context, SP_NAME);
		if (categoryData == null) {
			if (this.offlineView != null)
				this.offlineView.setVisibility(View.VISIBLE);
		} else if (categoryData.categories != null && categoryData.categories.size() > 0) {
			this.categoryData = categoryData;
			renderCategories();
		} else {
			if (this.offlineView != null)
				this.offlineView.setVisibility(View.VISIBLE);
		}
	}

	private void collectGarbage() {
		// This only requests a collection from the runtime; it is not guaranteed to run.
		System.gc();
	}

	/**
	 * 在rootView上更新导航的选中位置
	 */
	private void scheduleSelectionUpdate() {
		// Posting defers updateSelectedPosition to a later turn of the UI thread instead of
		// running it inside onCreateView.
		if (this.rootView != null)
			this.rootView.post(new SelectionRunnable(this));
	}

	/**
	 * 显示二级分类界面
	 */
	void showCategory(GoodsCategoryFirstVO categoryFirstVO) {
		// Both overlays are hidden first because callers such as CategoryTabClickListener show the
		// progress view just before this call.
		hideNetworkError();
		hideProgress();
		// A category that already carries sub-categories is used as is; otherwise the cached tree
		// is reloaded and searched for the same catId. For example, a category with catId 5 and no
		// subCatList, cached with three sub-categories, shows those three and takes the cached
		// loadUrl as shareUrl; a cached match without sub-categories shows the network-error view
		// and clears the list.
		if (categoryFirstVO != null) {
			ArrayList<GoodsCategorySecondVO> categories;
			String imgUrl;
			if (categoryFirstVO.subCatList == null
					|| categoryFirstVO.subCatList.size() == 0) {
				// When the cache has categories it replaces categoryData, so later
				// updateCategoryCache calls index into this copy.
				CategoryTreeVO cachedData = (CategoryTreeVO) (new FileObjectStore()).loadObject(this.context, SP_NAME);
				if (cachedData != null
						&& cachedData.categories != null
						&& cachedData.categories.size() > 0) {
					categoryData = cachedData;
					if (categoryData != null
							&& categoryData.categories != null
							&& categoryData.categories.size() > 0) {
						Iterator<GoodsCategoryFirstVO> iterator = categoryData.categories.iterator();
						while (true) {
							// No cached category has the same catId, so the list is cleared and
							// shareUrl keeps its old value.
							if (!iterator.hasNext()) {
								imgUrl = null;
								categories = null;
								break;
							}
							GoodsCategoryFirstVO cachedCategory = iterator.next();
							if (cachedCategory.catId == categoryFirstVO.catId) {
								if (cachedCategory.subCatList != null
										&& cachedCategory.subCatList.size() > 0) {
									categories = cachedCategory.subCatList;
									this.shareUrl = cachedCategory.loadUrl;
									imgUrl = cachedCategory.imgUrl;
								} else {
									this.showNetworkError();
									imgUrl = null;
									categories = null;
								}
								break;
							}
						}
					} else {
						showNetworkError();
						this.hideProgress();
						imgUrl = null;
						categories = null;
					}
				} else {
					// With no usable cache, the head image is hidden and the list is cleared.
					imgUrl = null;
					categories = null;
				}
			} else {
				categories = categoryFirstVO.subCatList;
				imgUrl = categoryFirstVO.imgUrl;
				this.shareUrl = categoryFirstVO.loadUrl;
			}

			// The head image URL is the categoryImageBaseUrl prefix followed by the relative
			// imgUrl; for example, prefix P and "a.jpg" give "Pa.jpg".
			if (!TextUtils.isEmpty(imgUrl)) {
				final String topImgUrl = AppState.categoryImageBaseUrl + imgUrl;
				if (TextUtils.isEmpty(topImgUrl)) {
					this.headView.setVisibility(View.GONE);
					this.headView.showImage(false, (String) null);
				} else {
					this.headView.setVisibility(View.VISIBLE);
					this.headView.showImage(true, topImgUrl);
				}
			} else {
				this.headView.setVisibility(View.GONE);
				this.headView.showImage(false, (String) null);
			}

			// An empty result clears the adapter rather than keeping the previous category's
			// entries.
			if (categories == null || categories.size() == 0) {
				this.adapter.clear();
			} else {
				this.adapter.setCategories(categories);
			}
		}
	}

	/**
	 * 二级分类请求网络
	 */
	void loadCategoryPage(GoodsCategoryFirstVO categoryFirstVO, int index) {
		// The loader is not kept in a field, so cancelLoading does not affect it; the callback
		// carries the category and its index for updateCategoryCache.
		if (this.progressView != null) {
			this.progressView.setVisibility(View.VISIBLE);
		}
		HttpRequestTask loader = new HttpRequestTask(this.context, null);
		loader.setListener(new CategoryDetailCallback(this, categoryFirstVO, index));
		// The URL is built from the category's version, which updateCategoryCache fills from the
		// reply's baseUrl, and from its catId.
		loader.execute(new String[]{ServerUrls.getCatalogUrl(categoryFirstVO.version, categoryFirstVO.catId)});
	}

	private void loadCategoriesFromUrl(String version) {
		if (this.loadingView != null) {
			this.loadingView.setVisibility(View.VISIBLE);
		}
		// Kept in dataLoader so cancelLoading can call clearListener on this request.
		this.dataLoader = new HttpRequestTask(this.context, null);
		this.dataLoader.setListener(new CategoriesLoadCallback(this));
		this.dataLoader.execute(new String[]{ServerUrls.getCatalogSimpleUrl(version)});
	}

	/**
	 * Stores the catalog page's navigation-bar index in the title bar's current state. An index of
	 * -1 leaves it unchanged.
	 */
	final void updateSelectedPosition() {
		if (this.context != null && this.navigationBarView != null) {
			int navIndex = this.navigationBarView.selectMenuByUrl(ServerUrls.getCatalogPageUrl());
			if (navIndex != -1 && this.titleBarView != null && this.titleBarView.currentState != null) {
				this.titleBarView.currentState.navId = navIndex;
			}
		}
	}

	final void updateCategoryCache(GoodsCategoryFirstVO categoryFirstVO, int index) {
		// The reply is merged only when the category's catId equals remoteData.sortOrder. For
		// example, catId 7 with sortOrder 7 copies the image, page URL, version and sub-categories
		// into the category, replaces entry index in categoryData.categories and saves the whole
		// tree; sortOrder 8 changes nothing.
		if (this.remoteData != null
				&& categoryFirstVO.catId == remoteData.sortOrder) {
			categoryFirstVO.imgUrl = remoteData.imgUrl;
			categoryFirstVO.loadUrl = remoteData.loadUrl;
			categoryFirstVO.version = remoteData.baseUrl;
			categoryFirstVO.subCatList = remoteData.subCategories;
			if (this.categoryData != null && this.categoryData.categories != null) {
				// index must lie within the list, or set throws IndexOutOfBoundsException.
				this.categoryData.categories.set(index, categoryFirstVO);
				(new FileObjectStore()).saveObject(this.context, SP_NAME, this.categoryData);
			}

		}
	}

	private void bindViews() {
		this.scrollView = (MyScrollView) this.rootView.findViewById(R.id.scroll_category);
		this.contentLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_content_category);
		this.listView = (ListView) this.rootView.findViewById(R.id.lv_category);
		// The head view starts hidden and is added as a list header here, before renderCategories
		// sets an adapter, which older Android releases require for header views.
		this.headView = new CategoryHeadView(this.context);
		this.headView.setVisibility(View.GONE);
		this.listView.addHeaderView(this.headView);
		// bindListeners needs headView, and also loadingView, which onCreateView assigns before
		// calling bindViews.
		this.bindListeners();
	}

	private void bindListeners() {
		this.headView.setOnTopImageClickListener(new ShareClickListener(this));
		if (this.loadingView != null) {
			this.loadingView.setLoadingListener(this);
		}

	}

	//渲染一级分类效果
	final void renderCategories() {
		if (this.categoryData != null) {
			// categoryData.title becomes the global image URL prefix that showCategory also uses;
			// an empty title falls back to a fixed default prefix.
			AppState.categoryImageBaseUrl = categoryData.title;
			if (TextUtils.isEmpty(AppState.categoryImageBaseUrl)) {
				AppState.categoryImageBaseUrl = "http://images.shop.example/wap/upload/touch/";
			}
			//动态加载一级分类
			this.categories = this.categoryData.categories;
			// Tabs and the first list are built only when the tree's sortOrder is -1; any other
			// tree changes only the prefix and the categories field.
			if (this.categories != null && this.categories.size() != 0 && this.categoryData != null && this.categoryData.sortOrder == -1) {
				//首先显示第一个一级分类的二级分类
				GoodsCategoryFirstVO firstCategory = this.categories.get(0);
				if (firstCategory != null) {
					this.shareUrl = firstCategory.loadUrl;
					String imgUrl = firstCategory.imgUrl;
					ArrayList<GoodsCategorySecondVO> secondCategories = firstCategory.subCatList;
					if (!TextUtils.isEmpty(imgUrl)) {
						final String topImgUrl = AppState.categoryImageBaseUrl + imgUrl;
						if (TextUtils.isEmpty(topImgUrl)) {
							this.headView.setVisibility(View.GONE);
							this.headView.showImage(false, (String) null);
						} else {
							this.headView.setVisibility(View.VISIBLE);
							this.headView.showImage(true, topImgUrl);
						}
					} else {
						this.headView.setVisibility(View.GONE);
						this.headView.showImage(false, (String) null);
					}

					// The adapter is created only here, and only when the first category has
					// entries; showCategory and the tab listener use it afterwards.
					if (secondCategories != null && secondCategories.size() > 0) {
						this.adapter = new CategoryGridAdapter(this.context, null);
						this.adapter.setCategories(secondCategories);
						this.listView.setAdapter(this.adapter);
					}
				}

				// Each tab's tag is its position, which CategoryTabClickListener reads back to index
				// categories.
				for (int index = 0, length = this.categories.size(); index < length; ++index) {
					FilterTabView filterTabView = new FilterTabView(this.context);
					filterTabView.setText(this.categories.get(index).catName);
					filterTabView.setTag(index);
					// In this code setUnselected marks the active tab and setSelected the inactive
					// one; CategoryTabClickListener uses the same pair.
					if (index == 0) {
						filterTabView.setUnselected();
						this.selectedTab = filterTabView;
					}

					if (this.contentLayout != null) {
						this.contentLayout.addView(filterTabView);
					}

					filterTabView.setOnClickListener(new CategoryTabClickListener(this, filterTabView));
				}
			}
		}
	}

	/**
	 * Scroll height = screenHeight - 2 × scaleHeight(150) - statusBarHeight; for example,
	 * 1280 - 2×150 - 96 = 884.
	 */
	private void layoutViews() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
		layoutParams.width = ClientUtils.scaleWidth(273);
		layoutParams.height = AppState.screenHeight - ClientUtils.scaleHeight(150) * 2 - AppState.statusBarHeight;
		layoutParams = (RelativeLayout.LayoutParams) this.listView.getLayoutParams();
		layoutParams.topMargin = ClientUtils.scaleHeight(50);
		layoutParams.leftMargin = ClientUtils.scaleWidth(35);
	}

	/**
	 * 加载一级分类数据
	 */
	final void loadCategories() {
		// The cached tree's baseUrl is sent as the version when the cache has categories, and an
		// empty string otherwise; the request is made either way.
		CategoryTreeVO categoryData = (CategoryTreeVO) new FileObjectStore().loadObject(this.context, SP_NAME);
		String version = "";
		if (categoryData != null &&
				categoryData.categories != null && categoryData.categories.size() != 0) {
			version = categoryData.baseUrl;
		}

		this.loadCategoriesFromUrl(version);
	}

	final void hideLoading() {
		// These helpers change visibility only from the opposite state: hides act only on VISIBLE
		// views and shows only on GONE ones, so an INVISIBLE view is left as it is, and a null
		// view is ignored.
		if (this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE) {
			this.loadingView.setVisibility(View.GONE);
		}
	}

	final void hideProgress() {
		if (this.progressView != null && this.progressView.getVisibility() == View.VISIBLE) {
			this.progressView.setVisibility(View.GONE);
		}

	}

	final void showProgress() {
		if (this.progressView != null && this.progressView.getVisibility() == View.GONE) {
			this.progressView.setVisibility(View.VISIBLE);
		}

	}

	final void showNetworkError() {
		if (this.networkErrorView != null && this.networkErrorView.getVisibility() == View.GONE) {
			this.networkErrorView.setVisibility(View.VISIBLE);
		}
	}

	final void showOffline() {
		if (this.offlineView != null && this.offlineView.getVisibility() == View.GONE) {
			this.offlineView.setVisibility(View.VISIBLE);
		}
	}

	final void hideNetworkError() {
		if (this.networkErrorView != null && this.networkErrorView.getVisibility() == View.VISIBLE) {
			this.networkErrorView.setVisibility(View.GONE);
		}
	}

	public void cancelLoading() {
		// bindListeners registers this fragment as the loading dialog's listener; this method
		// shows the offline view and clears the listener of the top-level loader only.
		if (this.offlineView != null) {
			this.offlineView.setVisibility(View.VISIBLE);
		}
		if (this.dataLoader != null) {
			this.dataLoader.clearListener();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is registered as current before any view exists; onDestroy later pops
		// AppState.fragments to choose the next one.
		AppState.currentFragment = this;
		this.context = this.getActivity();
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			this.fromNav = bundle.getBoolean("fromNav");
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		//1.加载布局
		this.rootView = inflater.inflate(R.layout.category_cnf, container, false);
		this.rootView.setOnClickListener(null);
		//2.加载对话框
		this.loadingView = (DialogView) this.rootView.findViewById(R.id.dialog_loading);
		this.progressView = (DialogView) this.rootView.findViewById(R.id.progressDialog);
		//3.加载分类和Tags
		this.bindViews();
		this.setupViews(this.rootView);
		this.selectedMenuId = 2;
		// layoutViews needs scrollView and listView, which bindViews assigns.
		this.layoutViews();
		if (this.fromNav) {
			this.scheduleSelectionUpdate();
		}
		//6.加载网络异常和离线界面
		this.offlineView = (NetworkWrongView) this.rootView.findViewById(R.id.category_offline);
		this.networkErrorView = (NetworkWrongView) this.rootView.findViewById(R.id.category_networkError);
		this.offlineView.getBtnLoad().setOnClickListener(new ReloadClickListener(this));
		this.networkErrorView.getBtnLoad().setOnClickListener(new CategoryPageRetryClickListener(this));
		//7.加载一级分类
		if (ClientUtils.isNetworkConnected(this.context)) {
			this.loadCategories();
		} else {
			this.loadCachedCategories();
		}

		return this.rootView;
	}

	public void onDestroy() {
		super.onDestroy();
		// The last entry of AppState.fragments is removed whatever it holds, and the new last
		// entry becomes current; for example, [A, B, this] becomes [A, B] with B current, and an
		// emptied list leaves currentFragment unchanged.
		AppState.totalCount = 0;
		if (AppState.fragments != null && AppState.fragments.size() > 0) {
			AppState.fragments.remove(AppState.fragments.size() - 1);
			if (AppState.fragments.size() > 0) {
				AppState.currentFragment = AppState.fragments.get(AppState.fragments.size() - 1);
			}
		}

		this.collectGarbage();
	}

	public void onPause() {
		super.onPause();
		if (this.adapter != null) {
			// Image loading in the adapter is paused while the page is hidden and resumed in
			// onResume.
			this.adapter.pauseImages();
		}

	}

	public void onResume() {
		super.onResume();
		if (this.listView != null && this.adapter != null) {
			// The visible rows are re-bound before image loading resumes.
			this.adapter.notifyDataSetChanged();
		}

		if (this.adapter != null) {
			this.adapter.resumeImages();
		}

	}
}
