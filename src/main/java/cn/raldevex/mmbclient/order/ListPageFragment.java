/*
 * Shows a product list page for a category page, a filter page or a keyword search, loading it
 * from the server page by page into either a pull-to-refresh ListView or an XListView. onCreate
 * reads the fragment arguments into pageType, layoutType and the search fields. onCreateView then
 * finds the views, builds the header, binds listeners, keeps only one of the two lists and sends
 * the first request. requestSearchList and requestItemList build the request URL from baseUrl,
 * sortOrder and curPage and hand the response to a callback object built with this fragment.
 * onListDataLoaded turns the resulting pageData into header content and list rows. Touch handling
 * moves the header and title bar through layout margins, and every move re-runs setListTopMargin
 * so the list stays below them.
 */
package cn.raldevex.mmbclient.order;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.ProductAdapter;
import cn.raldevex.mmbclient.adapter.ProductRowHolder;
import cn.raldevex.mmbclient.adapter.ProductRowAdapter;
import cn.raldevex.mmbclient.adapter.ProductViewHolder;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.jsinterface.DialogLoadingInterface;
import cn.raldevex.mmbclient.jsinterface.FloatMenuOntouchListener;
import cn.raldevex.mmbclient.lib.view.XListView;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.page.TouchInterceptor;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.CustomButtonLayout;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.ListEmptyHeaderView;
import cn.raldevex.mmbclient.view.ListHeaderView;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.view.PriceFilterDialog;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.mmbclient.model.FilterContentVO;
import cn.raldevex.mmbclient.model.FilterInfoVO;
import cn.raldevex.mmbclient.model.FloatMenuListVO;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.HomePageVO;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.model.ProductScoreVO;
import cn.raldevex.mmbclient.model.SearchFilterAllVO;
import cn.raldevex.mmbclient.model.TagVO;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * As a DialogLoadingInterface this fragment is registered as the loading dialog's listener in
 * initViews. Of the AnimatorListener callbacks, only onAnimationEnd does any work.
 */
public class ListPageFragment extends MenuFragment implements
        DialogLoadingInterface, Animator.AnimatorListener {
    FragmentActivity activity;
    public ViewGroup rootView;
    private PageUrlVO pageVo;
    PullToRefreshListView pullRefreshList;
    ListView listView;
    ProductRowAdapter listAdapter;
    private CustomButtonLayout floatMenuLayout;
    private DialogView loadingDialog;
    NetworkWrongView networkErrorView;
    /**
     * layoutType 1 keeps the XListView and 0 the pull-to-refresh list (see restoreListView and
     * switchLoadingView). pageType is 4 when a filterId argument is given, 5 for a keyword and
     * otherwise comes from the PageUrlVO. curPage is sent as the curPage parameter and after each
     * load becomes the server's page count plus one.
     */
    int layoutType, pageType = -1, curPage;

    HttpRequestTask loadTask;
    /**
     * isLoadingMore makes the next result append instead of replace. isLoadingNext stops
     * loadNextPage from starting a second request. isItemFilter makes requestItemList add an
     * itemId parameter. isTouchLocked makes handleTouch ignore events after it starts a title-bar
     * animation.
     */
    boolean isLoadingMore, isLoadingNext, isItemFilter, isTouchLocked;
    /**
     * Flips each time handleTouch sets either showHeaderPending or shouldRestoreHeader, and
     * decides which of the two a later move may set.
     */
    boolean isHeaderToggled;
    /**
     * While true, a new request skips the full-screen loading view, the same as a load-more
     * request.
     */
    boolean isRefreshing = false;

    /**
     * Stays -2 unless initHeaderViews parses a positive itemId from the page URL.
     */
    int itemId = -2;
    /**
     * Sent as the order parameter; -1 until a keyword search sets it to 0 in onCreate.
     */
    int sortOrder = -1;
    /**
     * Set by updateHeaderData once the header is filled, so onListDataLoaded fills the header and
     * bannerList only after the first load that gets that far.
     */
    private boolean headerBound;
    /**
     * -1 means no filterId argument was given; requestInitialData then falls back to the page id
     * of the PageUrlVO.
     */
    private int filterId = -1;
    /**
     * Set when a load-more response has no goods; loadNextPage then only shows the no-more-data
     * state instead of sending a request.
     */
    boolean allDataLoaded;
    View headerTouchView;
    /**
     * URL of the most recent list request, rebuilt by requestSearchList and requestItemList.
     */
    String fullUrl;
    /**
     * Computed in initHeaderViews from the PageUrlVO or the page and layout types; every list
     * request starts from it.
     */
    private String baseUrl;
    private LinearLayout listContainer;
    private RelativeLayout contentLayout;
    private ImageView loadingImage;
    RelativeLayout floatLayout;
    /**
     * Finger position from the previous down or move event; each move measures its deltas from
     * here and then overwrites it.
     */
    private float downX = 0;
    private float downY = 0;
    private boolean scrollingDown;
    /**
     * Absolute finger travel since the previous event, compared with touchSlop in handleTouch and
     * used as the step size in the header scroll methods.
     */
    private float deltaY;
    private float deltaX;
    /**
     * Set by a mostly vertical upward move while the header is not toggled; in that case
     * handleTouch may slide the title bar out.
     */
    boolean showHeaderPending;
    /**
     * Set by a mostly vertical downward move while the header is toggled; in that case handleTouch
     * may slide the title bar back, and onAnimationEnd resets the header margin.
     */
    boolean shouldRestoreHeader;
    private TouchInterceptor touchListener;
    /**
     * Promotions taken from the first page that fills the header; passed into later
     * requestSearchList calls.
     */
    private List<FilterInfoVO> bannerList = new ArrayList<FilterInfoVO>();
    private String keyword = "";
    private String searchType;
    private int catBranId;
    private int searchLevel;
    /**
     * catsIds, filterParams and extraParams refine search and item URLs. Together with
     * selectedFilters they are handed back to the filter dialog when it is reopened.
     */
    String catsIds;
    String filterParams;
    String extraParams;
    ArrayList<SearchFilterAllVO> selectedFilters;
    /**
     * Most recent parsed page; onListDataLoaded and the update methods read goods, promotions,
     * blocks and page count from it.
     */
    HomePageVO pageData;
    /**
     * Goods currently shown. Its indices are the positions that updateVisibleGoods and
     * updateVisibleItems compute from list child indices.
     */
    List<GoodsInfoVO2> goodsList;
    ProductAdapter productAdapter;
    LinearLayout headerContainer;
    ListHeaderView headerView;
    ListEmptyHeaderView emptyHeaderView;
    XListView xListView;
    private RelativeLayout parentLayout;
    /**
     * The system's scaled touch slop, read in initViews; moves shorter than this on an axis count
     * as still on that axis.
     */
    private float touchSlop;
    /**
     * After an XListView load that leaves fewer goods than this, loadNextPage runs at once; for
     * example, a first page of 4 goods triggers the next page.
     */
    private final int minListSize = 6;
    private final int defaultLimitLarge = 8;
    private final int defaultLimitSmall = 5;

    /**
     * Starts with no request, page 0, nothing loaded, sortOrder -1 and all touch flags clear.
     */
    public ListPageFragment() {
        isLoadingMore = false;
        curPage = 0;
        sortOrder = -1;
        allDataLoaded = false;
        isItemFilter = false;
        isRefreshing = false;
        loadTask = null;
        shouldRestoreHeader = false;
        showHeaderPending = false;
        isHeaderToggled = false;
        isTouchLocked = false;
        touchSlop = 0;
        isLoadingNext = false;
    }

    /**
     * Later argument checks override earlier ones. Bundles with both keyword and page take
     * pageType and layoutType from the PageUrlVO, while keyword still fills the search box and
     * title. A filterId or a page also sets the inherited selectedMenuId.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        activity = (FragmentActivity) getActivity();
        if (args != null) {
            if (args.containsKey("keyword")) {
                keyword = args.getString("keyword");
                searchType = args.getString("searchType");
                catBranId = args.getInt("catBranId");
                searchLevel = args.getInt("searchLevel");
                pageType = 5;
                layoutType = 1;
                sortOrder = 0;
            }
            if (args.containsKey("filterId")) {
                filterId = args.getInt("filterId");
                pageType = 4;
                layoutType = 1;
                selectedMenuId = filterId;
            }
            if (args.containsKey("page")) {
                pageVo = (PageUrlVO) args.getSerializable("page");
                layoutType = pageVo.getListType();
                pageType = pageVo.getPageType();
                selectedMenuId = pageVo.getPageId();
            }
        }
        // Registers this fragment as current in AppState; onDestroy later pops AppState.fragments
        // and makes the new last entry current.
        AppState.currentFragment = this;
    }

    /**
     * Call order matters here. initViews finds the views, which initHeaderViews needs to attach
     * headers and compute baseUrl. setupListeners binds to headerView and keeps one list.
     * adjustLayoutSizes needs the found views, and the first request goes out last, once baseUrl
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.list_page_fragment2,
                container, false);
        setupViews(rootView);
        // A null listener still makes the root clickable, so taps on empty areas end here instead
        // of reaching views underneath.
        rootView.setOnClickListener(null);
        imageCache = BitmapResourceCache.getInstance(activity);
        initViews();
        initHeaderViews();
        setupListeners();
        adjustLayoutSizes();
        requestInitialData();
        return rootView;
    }

    /**
     * Sizes the float menu, the float image layout and the loading image with ClientUtils screen
     * scaling, then sets the list's top margin.
     */
    private void adjustLayoutSizes() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatMenuLayout
                .getLayoutParams();
        layoutParams.setMargins(ClientUtils.scaleWidth(55), 0, 0,
                ClientUtils.scaleHeight(150));
        layoutParams.height = ClientUtils.scaleWidth(150);
        layoutParams.width = ClientUtils.scaleWidth(150);
        RelativeLayout.LayoutParams floatLayout2 = (RelativeLayout.LayoutParams) this.floatLayout
                .getLayoutParams();
        floatLayout2.width = ClientUtils.scaleWidth(150);
        floatLayout2.height = ClientUtils.scaleWidth(150);
        floatLayout2.bottomMargin = ClientUtils.scaleHeight(150);
        loadingImage.getLayoutParams().width = ClientUtils.scaleWidth(100);
        loadingImage.getLayoutParams().height = ClientUtils.scaleWidth(100);
        // Without a keyword the list starts lower by an extra scaleWidth(120); a keyword page only
        // clears the scaleHeight(150) title area.
        if (TextUtils.isEmpty(keyword)) {
            setListTopMargin(ClientUtils.scaleHeight(150)
                    + ClientUtils.scaleWidth(120));
        } else {
            setListTopMargin(ClientUtils.scaleHeight(150));
        }
    }

    /**
     * Clears the AppState click and total counters and pops the last entry of AppState.fragments,
     * making the new last entry current. It also removes the touch listener added in bindListeners
     * before freeing adapter and header images.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState.goodsListClickState = 0;
        AppState.totalCount = 0;
        AppState.searchClickState = 0;
        if (AppState.fragments != null && AppState.fragments.size() > 0) {
            AppState.fragments.remove(AppState.fragments.size() - 1);
            if (AppState.fragments.size() > 0) {
                AppState.currentFragment = AppState.fragments
                        .get(AppState.fragments.size() - 1);
            }
        }
        BaseActivity baseActivity = (BaseActivity) this.getActivity();
        if (baseActivity != null) {
            baseActivity.unregisterMyOnTouchListener(this.touchListener);
        }
        releaseResources();
    }

    /**
     * Adapters reload their images on resume. A positive currentSelectedIndex is reset to -1, and
     * the service or chat screen opens when UserSessionUtils.hasNewOpu is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listAdapter != null) {
            listAdapter.refresh();
        }
        if (productAdapter != null) {
            productAdapter.resume();
        }
        if (currentSelectedIndex > 0) {
            currentSelectedIndex = -1;
            if (UserSessionUtils.hasNewOpu(activity)) {
                ChatNavigationUtil.gotoServiceOrChat(activity, 5);
            }
        }
    }

    /**
     * Counterpart of onResume: the adapters release or pause their work while the fragment is
     * hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (listAdapter != null) {
            listAdapter.release();
        }
        if (productAdapter != null) {
            productAdapter.pause();
        }
    }

    /**
     * Empties the goods and both adapters, then clears the pull list's all-loaded and load-error
     * flags so pulling up can load again.
     */
    final void clearGoodsList() {
        if ((goodsList != null) && (goodsList.size() > 0)) {
            goodsList.clear();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        if (productAdapter != null) {
            productAdapter.clearProducts();
            productAdapter.notifyDataSetChanged();
        }
        if (pullRefreshList != null) {
            pullRefreshList.setAlreadyLoadAllData(false);
            pullRefreshList.setLoadErrorWhenPull(false);
        }
    }

    /**
     * Only the first floor of pageData feeds the float menu. Removing and re-adding the menu puts
     * it last among contentLayout's children, so it is drawn above the list.
     */
    final void refreshFloatMenu() {
        if ((this.pageData != null)
                && (this.pageData.getFloors() != null)
                && (this.pageData.getFloors().size() > 0)) {
            FloatMenuListVO floatMenu = this.pageData.getFloors()
                    .get(0);
            if (this.floatMenuLayout != null) {
                this.floatMenuLayout.setFloatMenuData(floatMenu);
            }
            if (this.contentLayout != null && this.floatMenuLayout != null) {
                this.contentLayout.removeView(this.floatMenuLayout);
                this.contentLayout.addView(this.floatMenuLayout);
            }
        }
    }

    private void bindHeaderScrollListener() {
        headerView.setRankSubmitListener(new TabListener(this));
    }

    private void bindHeaderClickListener() {
        headerView.setSizeListener(new ScrollListener(this));
    }

    private void bindHeaderLayoutListener() {
        headerView.setFilterListener(new PageChangeListener(this));
    }

    /**
     * Does nothing when restoreListView has already dropped the XListView.
     */
    private void bindXListViewListener() {
        if (xListView == null) {
            return;
        }
        xListView.setXListViewListener(new LoadStateListener(this));
    }

    /**
     * Sends the first request. Example: pageType 4 with filterId -1 and a PageUrlVO with page id
     * 12 requests the search list for id 12. pageType 5 sends a keyword search. Any other type
     * needs a PageUrlVO and requests the item list, in XListView form when layoutType is 1.
     */
    private void requestInitialData() {
        if (activity == null) {
            return;
        }
        if (pageType == 4) {
            if (filterId == -1) {
                if (pageVo != null) {
                    filterId = pageVo.getPageId();
                }
            }
            requestSearchList(true, false, "", baseUrl, filterId, sortOrder,
                    false, null);
        } else if (pageType == 5) {
            requestSearchList(true, true, keyword, baseUrl, -1, sortOrder,
                    false, null);
        } else {
            if (layoutType == 1) {
                if (pageVo != null) {
                    requestItemList(true, baseUrl, pageVo.getPageId(),
                            sortOrder, false, false, -2);
                }
            } else {
                if (pageVo != null) {
                    requestItemList(false, baseUrl, pageVo.getPageId(),
                            sortOrder, false, false, -2);
                }
            }
        }
    }

    /**
     * Runs each time updateGoodsList creates a new ProductRowAdapter, so the new adapter gets an
     * item click listener.
     */
    private void bindAdapterListener() {
        if (listAdapter == null) {
            return;
        }
        listAdapter.setItemClickListener(new ItemSelectListener(this));
    }

    /**
     * Only a VISIBLE (0) dialog is switched to GONE (8), and showLoading only switches GONE to
     * VISIBLE; any other visibility is left as is.
     */
    private void hideLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.getVisibility() == 0) {
            loadingDialog.setVisibility(8);
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.getVisibility() == 8) {
            loadingDialog.setVisibility(0);
        }
    }

    /**
     * Called from onDestroy. It drops adapter caches and the header cover image, then only asks
     * the VM to collect garbage.
     */
    private void releaseResources() {
        if (listAdapter != null) {
            listAdapter.clearCache();
        }
        if (productAdapter != null) {
            productAdapter.release();
        }
        if (headerView != null) {
            headerView.clearCoverImage();
        }
        System.gc();
    }

    /**
     * Slides the title bar up by its own height over 200 ms. The header container then sits that
     * height higher below list_header_main_layout, and the list top margin becomes the cover image
     * height. Any exception, for example from a null view, is swallowed.
     */
    private void animateHeaderOut(boolean animate) {
        try {
            ObjectAnimator anim = ObjectAnimator.ofFloat(titleBarView,
                    "translationY", new float[] { 0.0F, -titleBarView.getHeight() });
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(200L);
            anim.start();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    -1, -2);
            params.setMargins(0, -titleBarView.getHeight(), 0, 0);
            params.addRule(3, R.id.list_header_main_layout);
            headerContainer.setLayoutParams(params);
            setListTopMargin(headerView.coverImage.getHeight());
            anim.addListener(new ResetLayoutAnimatorListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when clear is true or no page is loaded. A keyword search uses the keyword as
     * title, pageType 3 a fixed title and other types the page title, which can stay null.
     */
    void notifyCurrentType(boolean clear) {
        String title = null;
        if ((!clear) && (pageData != null)) {
            if (pageType == 5) {
                title = keyword;
            } else if (pageType == 3) {
                title = "活动列表";
            } else if (!TextUtils.isEmpty(pageData.getTitle())) {
                title = pageData.getTitle();
            }
            if (titleBarView != null) {
                titleBarView.applyMode(pageType, title, false);
            }
        }
    }

    /**
     * Requests the recommend URL; ProductDataCallback receives the result along with the search
     * flag.
     */
    void loadConfig(boolean search) {
        HttpRequestTask task = new HttpRequestTask(activity, null);
        task.setListener(new ProductDataCallback(this, search));
        task.execute(new String[] { ServerUrls.getRecommendUrl() });
    }

    /**
     * First opening, with no selected filters: the dialog needs a network connection and starts
     * from the keyword, search type, category id and level. Once filters exist it reopens with
     * selectedFilters, filterParams and catsIds instead. Both paths report changes through
     * PriceFilterChangeListener.
     */
    public void showFilterDialog() {
        if (activity == null) {
            return;
        }
        // True when selectedFilters is null or empty.
        boolean noFilters = ((selectedFilters != null) && (selectedFilters.size() > 0)) ? false
                : true;
        if (noFilters) {
            if (!ClientUtils.isNetworkConnected(activity)) {
                ClientUtils.showToast(activity, activity.getResources()
                        .getString(R.string.network_not_available));
            } else {
                PriceFilterDialog filterDialog = new PriceFilterDialog(activity);
                filterDialog.showWithAnimation();
                filterDialog.setFilterParams(keyword, searchType, catBranId,
                        searchLevel);
                filterDialog
                        .setFilterListener(new PriceFilterChangeListener(
                                ListPageFragment.this));
            }
        } else {
            PriceFilterDialog filterFialog = new PriceFilterDialog(activity);
            filterFialog.showWithAnimation();
            filterFialog.setFilterData(selectedFilters, filterParams, catsIds);
            filterFialog.setFilterListener(new PriceFilterChangeListener(this));
        }
    }

    /**
     * baseUrl is computed first, because requests and the itemId parse both need it. Then the
     * header views are built and attached.
     */
    private void initHeaderViews() {
        if (pageVo == null) {
            this.baseUrl = ServerUrls.getListPagePath(this.pageType,
                    this.layoutType);
        } else {
            this.baseUrl = ServerUrls.getListUrl(this.pageVo,
                    this.pageVo.getPageType(), this.layoutType);
            // Example: a URL ending "&itemId=15" sets itemId to 15. "itemId=0" or a value that is
            // not a number leaves it at -2.
            if (!TextUtils.isEmpty(baseUrl) && baseUrl.contains("itemId=")) {
                String itemIdParam = ClientUtils.getUrlParam(baseUrl, "itemId");
                if (!TextUtils.isEmpty(itemIdParam)) {
                    try {
                        int parsedItemId = Integer.valueOf(itemIdParam).intValue();
                        if (parsedItemId > 0) {
                            this.itemId = parsedItemId;
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        }
        // The PageUrlVO's own page type wins over pageType when choosing the header; only that
        // constructor also receives itemId.
        this.emptyHeaderView = new ListEmptyHeaderView(this.activity);
        if (this.pageVo != null) {
            int voPageType = this.pageVo.getPageType();
            this.headerView = new ListHeaderView(this.activity, voPageType,
                    this.itemId, this.headerTouchView);
        } else {
            this.headerView = new ListHeaderView(this.activity, this.pageType,
                    this.headerTouchView);
        }
        // The header starts GONE (8) and is shown by showNetworkError(false) or by callers outside
        // this method.
        this.headerView.setVisibility(8);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, -2);
        if (this.headerContainer != null) {
            this.headerContainer.addView(this.headerView, headerParams);
        }
        // The empty-state header is attached to both lists here, because restoreListView only
        // later decides which list survives.
        if (this.listView != null) {
            this.listView.addHeaderView(this.emptyHeaderView);
        }
        if (this.xListView != null) {
            this.xListView.addHeader(this.emptyHeaderView);
        }
    }

    /**
     * Keeps the XListView for layoutType 1 and for pageTypes 4 and 5, otherwise the
     * pull-to-refresh list. The other list is removed from its parent and its field nulled, so
     * later code tells the active list by which field is non-null.
     */
    private void restoreListView() {
        if ((layoutType == 1) || (pageType == 4) || (pageType == 5)) {
            if (xListView != null) {
                xListView.setVisibility(0);
            }
            if (listContainer != null) {
                listContainer.removeView(pullRefreshList);
            }
            pullRefreshList = null;
        } else {
            if (pullRefreshList != null) {
                pullRefreshList.setVisibility(0);
            }
            if (parentLayout != null) {
                parentLayout.removeView(xListView);
            }
            xListView = null;
        }
    }

    /**
     * restoreListView must run before the list-specific bindings that follow it, so refresh,
     * load-more, item-click and scroll listeners attach only to the list that remains.
     */
    private void setupListeners() {
        setHeaderCallbacksAlt();
        setHeaderCallbacks();
        bindHeaderLayoutListener();
        bindHeaderClickListener();
        bindHeaderScrollListener();
        restoreListView();
        setRefreshListeners();
        enablePullRefresh();
        bindXListViewListener();
        bindListeners();
        setHeaderClick();
        setHeaderTouch();
    }

    /**
     * Needs headerTouchView found in initViews; touches on it go to HeaderTouchListener.
     */
    private void setHeaderTouch() {
        headerTouchView
                .setOnTouchListener(new HeaderTouchListener(ListPageFragment.this));
    }

    /**
     * The float image layout shares NavigateOnClickListener with the network error view's reload
     * button.
     */
    private void setHeaderClick() {
        if (floatLayout == null) {
            return;
        }
        floatLayout
                .setOnClickListener(new NavigateOnClickListener(ListPageFragment.this));
    }

    /**
     * Pull-to-refresh and pull-up load-more listeners, bound only when the pull list survived
     * restoreListView.
     */
    private void setRefreshListeners() {
        if (pullRefreshList == null) {
            return;
        }
        pullRefreshList.setOnRefreshListener(new ListPageRefreshListener(this));
        pullRefreshList.setOnLoadMoreListener(new PullActionListener(this));
    }

    private void setHeaderCallbacksAlt() {
        this.headerView.setAttrSubmitListener(new SortListener(this));
    }

    /**
     * The activity forwards touch events to TouchListener from here until onDestroy unregisters
     * it. Each list gets its own scroll listener class.
     */
    private void bindListeners() {
        touchListener = new TouchListener(this);
        BaseActivity baseActivity = (BaseActivity) this.getActivity();
        if (baseActivity != null) {
            baseActivity.registerMyOnTouchListener(this.touchListener);
        }
        if (xListView != null) {
            xListView.setScrollListener(new ListPageXListScrollListener(this));
        }
        if (listView != null) {
            listView.setOnScrollListener(new ListPageScrollListener(this));
        }
    }

    /**
     * The reload button of the error view uses the same NavigateOnClickListener as the float image
     * layout.
     */
    private void initNetworkErrorView() {
        networkErrorView = (NetworkWrongView) (this.rootView
                .findViewById(R.id.list_page_network_error_view));
        networkErrorView.getBtnLoad().setOnClickListener(new NavigateOnClickListener(this));
    }

    /**
     * Turns on pull refresh and pull-up loading for the XListView. Its item clicks go to
     * WaterfallItemClickListener only when an activity is attached.
     */
    private void enablePullRefresh() {
        if (xListView != null) {
            xListView.setPullRefreshEnable(true);
            xListView.setPullLoadEnable(true);
            if (activity != null) {
                xListView
                        .setOnItemClickListener(new WaterfallItemClickListener(ListPageFragment.this));
            }
        }
    }

    /**
     * Finds every view this fragment uses, so it must run before initHeaderViews and
     * setupListeners. The loading dialog is shown from the start and hidden by
     * switchLoadingView(false, ...).
     */
    private void initViews() {
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(keyword)) {
            // The searched keyword stays in the title bar's search box.
            setSearchHint(keyword);
        }
        contentLayout = (RelativeLayout) rootView
                .findViewById(R.id.list_page_fragment_content_layout);
        floatMenuLayout = (CustomButtonLayout) rootView
                .findViewById(R.id.float_menu_layout);
        parentLayout = (RelativeLayout) (this.rootView
                .findViewById(R.id.list_page_fragment_parent_layout));
        loadingDialog = (DialogView) rootView.findViewById(R.id.list_loading);
        loadingDialog.setLoadingListener(ListPageFragment.this);
        loadingDialog.setVisibility(0);
        listContainer = (LinearLayout) (this.rootView
                .findViewById(R.id.list_page_layout));
        floatMenuLayout.setOnTouchListener(new FloatMenuOntouchListener(
                floatMenuLayout, (BaseActivity) activity, titleBarView,
                navigationBarView, 1));
        headerContainer = (LinearLayout) rootView
                .findViewById(R.id.list_header_layout);
        pullRefreshList = (PullToRefreshListView) (this.rootView
                .findViewById(R.id.list_page_fragment_list2));
        // listView is the inner ListView of pullRefreshList and stays set even after
        // restoreListView removes the pull list.
        listView = pullRefreshList.getRefreshableView();
        listView.setDivider(null);
        xListView = ((XListView) (rootView.findViewById(R.id.xListView)));
        xListView.setScrollMode(2, ClientUtils.scaleWidth(30),
                ClientUtils.scaleWidth(30));
        xListView.setPadding(0, 0, 0, 0);
        initNetworkErrorView();

        loadingImage = (ImageView) rootView
                .findViewById(R.id.list_page_loading_img);
        floatLayout = (RelativeLayout) rootView
                .findViewById(R.id.float_img_layout);
        BitmapResourceCache.getInstance(activity);
        BitmapResourceCache.setImageResource(activity, R.drawable.list_loading,
                loadingImage);
        headerTouchView = rootView.findViewById(R.id.touch_view);
        // Converts the platform's touch slop for this device's density; handleTouch compares
        // deltas against it.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // The navigation bar is handed the activity and refreshed with the current shopping cart
        // count.
        if (navigationBarView != null) {
            navigationBarView.setActivity((BaseActivity) getActivity());
            navigationBarView.refreshMenus();
            navigationBarView.setSCNum(((BaseActivity) getActivity())
                    .getShoppingcartNum());
        }
    }

    private void setHeaderCallbacks() {
        headerView.setSearchListener(new FilterListener(this));
    }

    /**
     * Two separate steps. When shouldRestoreHeader is set, the header goes back to margin 0 and
     * the list below cover plus title height. Then, if the cover has no height while
     * showHeaderPending is set and the header's window y is not negative, the header is
     * re-anchored and isTouchLocked cleared so handleTouch takes events again.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.shouldRestoreHeader) {
            try {
                this.headerContainer.clearAnimation();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        -1, -2);
                params.setMargins(0, 0, 0, 0);
                params.addRule(3, R.id.list_header_main_layout);
                this.headerContainer.setLayoutParams(params);
                setListTopMargin(this.headerView.coverImage.getHeight()
                        + this.titleBarView.getHeight());
            } catch (Exception e) {
            }
        }
        try {
            if ((this.headerView.coverImage.getHeight() <= 0)
                    && (this.showHeaderPending)) {
                int[] location = new int[2];
                this.headerContainer.getLocationInWindow(location);
                if (location[1] >= 0) {
                    this.headerContainer.clearAnimation();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            -1, -2);
                    params.setMargins(0, -this.headerView.coverImage.getHeight(),
                            0, 0);
                    params.addRule(3, R.id.list_header_main_layout);
                    this.headerContainer.setLayoutParams(params);
                    this.isTouchLocked = false;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * Nulls both adapter fields so the next result goes through the first-load branch and builds
     * new adapters. curPage is set from level, and the request uses the stored sortOrder and
     * itemId under the same routing as requestInitialData.
     */
    public void onPageChanged(int type, int cateId, int level) {
        int old_order = sortOrder;
        int itemId = this.itemId;
        if (listAdapter != null) {
            listAdapter = null;
        }
        if (productAdapter != null) {
            productAdapter = null;
        }
        curPage = level;
        allDataLoaded = false;
        isLoadingMore = false;
        if (pageType == 4) {
            int fid = filterId;
            if (xListView != null) {
                xListView.setPullRefreshEnable(true);
                xListView.setPullLoadEnable(true);
            }
            requestSearchList(true, false, "", baseUrl, fid, old_order,
                    false, bannerList);
            return;
        }
        if (pageType == 5) {
            if (xListView != null) {
                xListView.setPullRefreshEnable(true);
                xListView.setPullLoadEnable(true);
            }
            requestSearchList(true, true, keyword, baseUrl, -1, old_order,
                    false, bannerList);
            return;
        }
        if (layoutType == 1) {
            if (xListView != null) {
                xListView.setPullRefreshEnable(true);
                xListView.setPullLoadEnable(true);
            }
            if (pageVo != null) {
                requestItemList(true, baseUrl, pageVo.getPageId(), old_order,
                        false, isItemFilter, itemId);
            }
        } else {
            if (pageVo != null) {
                requestItemList(false, baseUrl, pageVo.getPageId(), old_order,
                        false, isItemFilter, itemId);
            }
        }
    }

    /**
     * Two URL forms. A non-nested request (filter pages) appends id, order and curPage to baseUrl
     * and URL-encodes the whole query after a prefix. A nested request (keyword search) builds a
     * product search URL from searchType, the string passed as showDialog, catBranId and
     * searchLevel. ResultCallback receives the load-more and clear flags.
     */
    private void requestSearchList(boolean clear, boolean isNested,
            String showDialog, String currentURL, int currentPageCount, int i,
            boolean isLoadMore, List<FilterInfoVO> currentBanner) {

        if (activity == null) {
            return;
        }
        // Only a first, non-refresh request hides the lists behind the loading view; a load-more
        // or refresh keeps the current rows on screen.
        if (!isLoadMore && !isRefreshing) {
            switchLoadingView(true, layoutType);
            loadTask = new HttpRequestTask(activity, null);
        } else {
            loadTask = new HttpRequestTask(activity, null);
        }
        loadTask.setListener(new ResultCallback(this, isLoadMore, showDialog,
                isNested, clear));
        // Example: baseUrl "list?" with id 7, order 0 and curPage 2 gives
        // "list?netType=N&id=7&order=0&curPage=2", then extraParams. The whole query is
        // URL-encoded after either the WAP redirect built from the page's extra field or the
        // common prefix.
        if (!isNested) {
            String query = appendNetType(currentURL) + "&id=" + currentPageCount
                    + "&order=" + i + "&curPage=" + curPage;
            if (!TextUtils.isEmpty(extraParams)) {
                query = query + extraParams;
            }
            if (pageVo != null) {
                String extra = pageVo.getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    fullUrl = ServerUrls.buildWapRedirectUrl(extra)
                            + ServerUrls.urlEncode(query);
                } else {
                    fullUrl = ServerUrls.getCommonPrefixUrl()
                            + ServerUrls.urlEncode(query);
                }
            } else {
                fullUrl = ServerUrls.getCommonPrefixUrl()
                        + ServerUrls.urlEncode(query);
            }
            loadTask.execute(new String[] { fullUrl });
            return;
        }
        // An empty searchType falls back to "suggest_" and is stored, so later pages use it too.
        if (TextUtils.isEmpty(searchType)) {
            searchType = "suggest_";
        }

        fullUrl = ServerUrls.getProductSearchUrl("v1", searchType, showDialog,
                catBranId, searchLevel) + "&currentPage=" + curPage;
        if (!TextUtils.isEmpty(filterParams)) {
            fullUrl = fullUrl + filterParams;
        }
        if (!TextUtils.isEmpty(catsIds)) {
            // catsIds holds several ampersand-separated parts: one gives the catsId parameter and
            // the other the level.
            String catStr = TextParser.getAmpersandPart(catsIds, false, 0);
            if (!TextUtils.isEmpty(catStr)) {
                fullUrl = fullUrl + "&catsId=" + catStr;
            }
            String level = TextParser.getAmpersandPart(catsIds, true, 1);
            if (!TextUtils.isEmpty(level)) {
                if (fullUrl.contains("&level=")) {
                    // replace the value of the level parameter already in the url
                    int levelIndex = fullUrl.indexOf("&level=");
                    String head = fullUrl.substring(0, levelIndex);
                    // The tail starts one character past "&level=", so exactly one character of
                    // the old value is replaced. For example, "...&level=2&a=1" with level 3
                    // becomes "...&level=3&a=1".
                    String tail = fullUrl.substring(
                            levelIndex + "&level=".length() + 1, fullUrl.length());
                    StringBuilder builder = new StringBuilder();
                    builder.append(head).append("&level=").append(level).append(tail);
                    fullUrl = builder.toString();
                } else {
                    fullUrl = fullUrl + "&level=" + level;
                }
            }
        }
        loadTask.execute(new String[] { fullUrl });
    }

    /**
     * Also refreshes NetworkTypeUtil's stored net type. Example: "list?" becomes "list?netType=X"
     * and "list?a=1" becomes "list?a=1&netType=X". A URL without "?" also gets "&netType=X", while
     * an empty or null URL, like a detached fragment, yields "".
     */
    private String appendNetType(String netType) {
        if (activity == null) {
            return "";
        } else {
            NetworkTypeUtil.updateCurrentNetType(activity);
            String netTypeStr = "";
            if (!TextUtils.isEmpty(netType)) {
                int questionIndex = netType.lastIndexOf("?");
                if (questionIndex + 1 == netType.length()) {
                    netTypeStr = netType + "netType="
                            + ClientUtils.getNetworkType(activity);
                } else {
                    netTypeStr = netType + "&netType="
                            + ClientUtils.getNetworkType(activity);
                }
            }
            return netTypeStr;
        }
    }

    /**
     * Item-list request for category pages. Unlike requestSearchList, a load-more or refresh here
     * also hides the loading view and shows the list for layoutType. needPrompt is sent as itemId
     * only when withItemId is true. ProductPageCallback receives the load-more and clear flags.
     */
    private void requestItemList(boolean clear, String url, int pageCount,
            int orderDesc, boolean isLoadMore, boolean withItemId, int needPrompt) {
        if (activity == null) {
            return;
        }
        if (!isLoadMore && !isRefreshing) {
            switchLoadingView(true, layoutType);
            loadTask = new HttpRequestTask(activity, null);
        } else {
            switchLoadingView(false, layoutType);
            loadTask = new HttpRequestTask(activity, null);
        }
        loadTask.setListener(new ProductPageCallback(this, isLoadMore, clear));
        String netUrl = appendNetType(url);
        String query;
        if (withItemId) {
            query = netUrl + "&id=" + pageCount + "&order=" + orderDesc
                    + "&itemId=" + needPrompt + "&curPage=" + curPage;
        } else {
            query = netUrl + "&id=" + pageCount + "&order=" + orderDesc
                    + "&curPage=" + curPage;
        }

        if (pageVo != null) {
            String extra = pageVo.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                fullUrl = ServerUrls.buildWapRedirectUrl(extra)
                        + ServerUrls.urlEncode(query);
            } else {
                fullUrl = ServerUrls.getCommonPrefixUrl()
                        + ServerUrls.urlEncode(query);
            }
        } else {
            fullUrl = ServerUrls.getCommonPrefixUrl()
                    + ServerUrls.urlEncode(query);
        }
        loadTask.execute(new String[] { fullUrl });
    }

    // shows the loading view, or hides it and shows the list matching the layout type
    void switchLoadingView(boolean loading, int listType) {
        if (loading) {
            showLoading();
            if (this.pullRefreshList != null && this.pullRefreshList.getVisibility() == 0) {
                this.pullRefreshList.setVisibility(8);
            }
            if (xListView != null && xListView.getVisibility() == 0) {
                xListView.setVisibility(8);
            }
        } else {
            hideLoading();
            // listType 0 shows the pull list and hides the XListView, and 1 does the reverse; any
            // other value only hides the loading view.
            if (listType == 0) {
                if (this.pullRefreshList != null && this.pullRefreshList.getVisibility() == 8) {
                    this.pullRefreshList.setVisibility(0);
                }
                if (xListView != null && xListView.getVisibility() == 0) {
                    xListView.setVisibility(8);
                }
            } else if (listType == 1) {
                if (this.pullRefreshList != null && this.pullRefreshList.getVisibility() == 0) {
                    this.pullRefreshList.setVisibility(8);
                }
                if (xListView != null && xListView.getVisibility() == 8) {
                    xListView.setVisibility(0);
                }
            }
        }
    }

    /**
     * Reloads the images of the pull list's visible rows that are tagged with a ProductRowHolder,
     * so only on-screen rows fetch images after scrolling.
     */
    protected void updateVisibleGoods(int firstVisibleItem, int visibleItemCount) {
        if (this.listView != null) {
            int childCount = this.listView.getChildCount();
            if (childCount > 0) {
                for (int index = 0; index < childCount; index++) {
                    View rowView = this.listView.getChildAt(index);
                    if ((rowView.getTag() != null)
                            && ((rowView.getTag() instanceof ProductRowHolder))) {
                        ProductRowHolder holder = (ProductRowHolder) rowView.getTag();
                        if (this.listAdapter != null) {
                            // Header rows count in firstVisibleItem but not in goodsList. For
                            // example, first visible 3, one header and child 2 give goods position
                            // 4. Rows without a ProductRowHolder tag are skipped.
                            int position = firstVisibleItem
                                    - this.listView.getHeaderViewsCount() + index;
                            if ((position >= 0)
                                    && (this.goodsList != null)
                                    && (position < this.goodsList.size())) {
                                String imageUrl = (this.goodsList
                                        .get(position)).getGoodsImg();
                                this.listAdapter.loadImage(imageUrl, holder);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * XListView counterpart of updateVisibleGoods. Header rows at the top shift child indices, so
     * their count is found first and taken off each position.
     */
    protected void updateVisibleItems(int firstVisibleItem, int visibleItemCount) {
        int index = 0;
        if (this.xListView != null) {
            int childCount = this.xListView.getChildCount();
            if (childCount > 0) {
                // child index of the first product row, -1 when it is the first child or absent
                int firstProduct = 0;
                while (true) {
                    if (firstProduct < childCount) {
                        View child = this.xListView.getChildAt(firstProduct);
                        if (child.getTag() == null
                                || !(child.getTag() instanceof ProductViewHolder)) {
                            firstProduct++;
                            continue;
                        }
                        if (firstProduct > 0) {
                            break;
                        }
                    }
                    firstProduct = -1;
                    break;
                }

                for (; index < childCount; index++) {
                    View rowView = this.xListView.getChildAt(index);
                    if ((rowView.getTag() != null)
                            && ((rowView.getTag() instanceof ProductViewHolder))) {
                        ProductViewHolder holder = (ProductViewHolder) rowView
                                .getTag();
                        if (this.productAdapter != null) {
                            // Example: with firstVisibleItem 0 and two header children before the
                            // first product, firstProduct is 2, so child 2 maps to goods 0. Once
                            // the headers scroll off, firstProduct is -1 and position is
                            // firstVisibleItem plus the child index.
                            int position = firstVisibleItem + index;
                            if (firstProduct > 0) {
                                position -= firstProduct;
                            }

                            if ((position >= 0)
                                    && (this.goodsList != null)
                                    && (position < this.goodsList.size())) {
                                String imageUrl = (this.goodsList
                                        .get(position)).getGoodsImg();
                                this.productAdapter.loadImage(imageUrl, holder);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A filter page (pageType 4) only shows promotions as groups. Other pages show the cover image
     * when moreUrl is set, pushing the list down by a further scaleWidthRatio(1080, 300). Pages of
     * type 2 and 3 get subject tabs from blocks. An exception leaves headerBound false, so the
     * next load tries again.
     */
    protected void updateHeaderData() {
        try {
            String moreUrl = pageData.getMoreUrl();
            ArrayList<FilterContentVO> blocks = pageData.getBlocks();
            List<FilterInfoVO> promotions = pageData.getPromotions();
            if (headerView != null) {
                if (pageType == 4) {
                    headerView.setGroupList(promotions, false);
                } else {
                    if ((moreUrl != null) && (!moreUrl.equals(""))) {
                        if (TextUtils.isEmpty(keyword)) {
                            setListTopMargin(ClientUtils
                                    .scaleHeight(150)
                                    + ClientUtils.scaleWidth(120)
                                    + ClientUtils.scaleWidthRatio(1080, 300));
                        } else {
                            setListTopMargin(ClientUtils
                                    .scaleHeight(150)
                                    + ClientUtils.scaleWidthRatio(1080, 300));
                        }
                        headerView.showCoverImage(true, moreUrl);
                    } else {
                        headerView.showCoverImage(false, (String) null);
                    }
                    if ((blocks != null) && (blocks.size() > 0)) {
                        if ((pageType == 2) || (pageType == 3)) {
                            headerView.updateSubjectTabs(true, blocks);
                        }
                    } else if ((pageType == 2) || (pageType == 3)) {
                        headerView.updateSubjectTabs(false, (ArrayList) null);
                    }
                }
                headerBound = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Example: a response with page count 2 sets curPage to 3 for the next request. The header and
     * bannerList are filled only until headerBound is set. The waterfall flag chooses between the
     * XListView and the pull list updaters.
     */
    final void onListDataLoaded(boolean clear, boolean waterfall,
            boolean search, boolean showEmptyHint) {
        if (pageData != null) {
            curPage = pageData.getPageCount();
            curPage++;
        }
        if (!headerBound) {
            updateHeaderData();
            // The old banner list is emptied before the field takes the promotions list of the new
            // page.
            if (bannerList != null) {
                bannerList.clear();
            }
            if (pageData != null) {
                bannerList = pageData.getPromotions();
            }
        }
        if (waterfall) {
            updateWaterfallList(search, showEmptyHint, false);
        } else {
            updateGoodsList(showEmptyHint);
        }
    }

    /**
     * First result: goodsList becomes the page's own list, a ProductRowAdapter is built around it
     * and the empty text is set when it has no rows. After that, a load-more appends, or marks all
     * data loaded when empty, and any other load clears and refills. isNest only adds the nested
     * empty-state text. Exceptions are swallowed.
     */
    protected void updateGoodsList(boolean isNest) {
        if (pageData == null) {
            return;
        }
        try {
            if (listAdapter == null) {
                goodsList = pageData.getGoodsList();
                if (goodsList == null) {
                    goodsList = new ArrayList<GoodsInfoVO2>();
                }
                if (activity != null) {
                    listAdapter = new ProductRowAdapter(activity, goodsList);
                    bindAdapterListener();
                    listView.setAdapter(listAdapter);
                    if ((goodsList == null) || (goodsList.size() == 0)) {
                        emptyHeaderView.setNotResultText(12);
                    }
                }
            } else {
                if (isLoadingMore) {
                    List<GoodsInfoVO2> newGoods = pageData.getGoodsList();
                    if ((newGoods == null) || (newGoods.size() == 0)) {
                        allDataLoaded = true;
                        if (pullRefreshList != null) {
                            pullRefreshList.setAlreadyLoadAllData(true);
                        }
                    } else {
                        goodsList.addAll(pageData.getGoodsList());
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    if ((goodsList != null) && (goodsList.size() > 0)) {
                        goodsList.clear();
                    }
                    List<GoodsInfoVO2> newGoods = pageData.getGoodsList();
                    if ((newGoods != null) && (newGoods.size() > 0)) {
                        if (goodsList == null) {
                            goodsList = new ArrayList<GoodsInfoVO2>();
                        }
                        if (isNest) {
                            emptyHeaderView.setEmptyVisible(true);
                            emptyHeaderView.setNotResultText(13);
                        }
                        goodsList.addAll(pageData.getGoodsList());
                        listAdapter.notifyDataSetChanged();
                    } else {
                        listAdapter.notifyDataSetChanged();
                        emptyHeaderView.setEmptyVisible(true);
                        emptyHeaderView.setNotResultText(12);
                        LogUtil.logDebugTagged("ListPageFragment",
                                "单列   else 普通列表 resultAdapter=null  currentType："
                                        + pageType);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same three cases as updateGoodsList, for the XListView. fl asks for detail enrichment
     * through loadGoodsDetails unless emptyGoodsList is set, and v selects the chat-style empty
     * header. A first load or a replace with fewer than minListSize goods chains loadNextPage.
     * onListDataLoaded always passes false for emptyGoodsList.
     */
    protected void updateWaterfallList(boolean fl, boolean v, boolean emptyGoodsList) {
        if (pageData == null) {
            return;
        }
        try {
            if (this.productAdapter == null) {
                this.goodsList = this.pageData.getGoodsList();
                if (this.activity != null) {
                    this.productAdapter = new ProductAdapter(this.activity);
                    this.xListView.setAdapter(this.productAdapter);
                    if ((this.goodsList != null)
                            && (this.goodsList.size() > 0)) {
                        this.productAdapter
                                .addProducts(this.goodsList);
                        this.productAdapter.notifyDataSetChanged();
                        if (fl && !emptyGoodsList) {
                            this.loadGoodsDetails(this.goodsList);
                        }
                        if (this.goodsList.size() < this.minListSize) {
                            this.loadNextPage();
                        }
                        LogUtil.logDebugTagged(
                                "ListPageFragment",
                                "if 瀑布流mFallWallAdapter ! =null   集合长度："
                                        + this.goodsList.size());
                    } else {
                        // With no goods on the first load, the recommend part of the empty header
                        // is turned off, but only while its chat part is visible.
                        if (this.emptyHeaderView
                                .get2ChatVisiableState()) {
                            this.emptyHeaderView.setRmdPartState(false);
                        }
                        LogUtil.logDebugTagged("ListPageFragment",
                                "if 瀑布流mFallWallAdapter=null   searchGoodsList："
                                        + this.goodsList);
                    }
                }
            } else {
                if (isLoadingMore) {
                    List<GoodsInfoVO2> newGoods = pageData
                            .getGoodsList();
                    if ((newGoods == null) || (newGoods.size() == 0)) {
                        allDataLoaded = true;
                        xListView.showNoMoreData();
                    } else {
                        goodsList.addAll(newGoods);
                        productAdapter
                                .addProducts(newGoods);
                        productAdapter.notifyDataSetChanged();
                        if (fl && !emptyGoodsList) {
                            loadGoodsDetails(newGoods);
                        }
                    }
                } else {
                    if ((goodsList != null) && (goodsList.size() > 0)) {
                        goodsList.clear();
                    }
                    // A replace (not load-more) drops the adapter's products even when the new
                    // page is empty, so the list ends up blank.
                    productAdapter.clearProducts();
                    List<GoodsInfoVO2> newGoods = pageData
                            .getGoodsList();
                    if ((newGoods != null) && (newGoods.size() > 0)) {
                        if (goodsList == null) {
                            goodsList = new ArrayList<GoodsInfoVO2>();
                        }
                        if (v) {
                            emptyHeaderView.refreshChatData();
                            if (fl) {
                                if (!emptyGoodsList) {
                                    emptyHeaderView.showEmptyState(3, null);
                                }
                            } else {
                                emptyHeaderView.setEmptyVisible(true);
                                emptyHeaderView.setNotResultText(13);
                            }
                        }
                        goodsList.addAll(newGoods);
                        productAdapter.addProducts(newGoods);

                        try {
                            LogUtil.logWarn("currentList==================="
                                    + newGoods.size());
                        } catch (Exception e) {
                        }
                        if (fl && !emptyGoodsList) {
                            loadGoodsDetails(newGoods);
                        }
                        if (goodsList.size() < minListSize) {
                            loadNextPage();
                        }
                        LogUtil.logError(
                                "ListPageFragment",
                                "else 瀑布流mFallWallAdapter不为空    集合大小："
                                        + goodsList.size());
                    } else {
                        // An empty replace shows the recommend part only when v is false; fl then
                        // chooses between empty state 3 and the plain empty text.
                        emptyHeaderView.setRmdPartState(!v ? true : false);
                        emptyHeaderView.refreshChatData();
                        if (fl) {
                            if (!emptyGoodsList) {
                                emptyHeaderView.showEmptyState(3, null);
                            }
                        } else {
                            emptyHeaderView.setEmptyVisible(true);
                            emptyHeaderView.setNotResultText(13);
                        }
                        LogUtil.logError("ListPageFragment",
                                "else 瀑布流mFallWallAdapter不为空    searchGoodsList 是空的：");
                    }
                    productAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every score whose sortIndex equals the goods id overwrites the goods' image, price and spec
     * list. Specs are cleared before the score's tags are copied in, so repeated matches leave
     * only the last score's tags.
     */
    private void mergeGoodsDetail(GoodsInfoVO2 goodsInfoVO2,
            List<ProductScoreVO> productScoreVO) {
        for (ProductScoreVO productScoreVO2 : productScoreVO) {
            int goodsid = goodsInfoVO2.getId();
            if (productScoreVO2.sortIndex == goodsid) {
                goodsInfoVO2.setGoodsImg(productScoreVO2.title);
                goodsInfoVO2.setGoodsMmbPrice(productScoreVO2.score);
                List<TagVO> tags = goodsInfoVO2.getGoodsSpecs();
                if (tags == null) {
                    tags = new ArrayList<TagVO>();
                }
                if ((tags != null) && (tags.size() > 0)) {
                    tags.clear();
                }
                if (productScoreVO2.tags != null) {
                    tags.addAll(productScoreVO2.tags);
                }
                goodsInfoVO2.setGoodsSpecs(tags);
            }
        }
    }

    /**
     * Enrichment runs only when both lists are non-null and the same size, for example 10 goods
     * with 10 scores. Each goods item is compared with every score, so matching is by id, not by
     * index.
     */
    protected void mergeGoodsFilters(List<GoodsInfoVO2> goods,
            List<ProductScoreVO> scores) {
        if ((goods != null) && (scores != null) && (goods.size() == scores.size())) {
            for (GoodsInfoVO2 goodsInfoVO2 : goods) {
                mergeGoodsDetail(goodsInfoVO2, scores);
            }
            if (this.productAdapter != null) {
                this.productAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a comma-joined id list: every id is followed by a comma, so ids 7 and 9 give "7,9,".
     * The response goes to ProductListCallback together with the same list. Empty or null lists
     * send nothing.
     */
    private void loadGoodsDetails(List<GoodsInfoVO2> list) {
        if (list != null && list.size() != 0) {
            Iterator iterator = list.iterator();
            int count = 0;
            String ids = "";
            while (iterator.hasNext()) {
                ids = ids + ((GoodsInfoVO2) iterator.next()).getId();
                if (++count > 0) {
                    ids = ids + ",";
                }
            }
            HttpRequestTask task = new HttpRequestTask(getActivity(), null);
            task.setListener(new ProductListCallback(this, list));
            task.execute(new String[] { ServerUrls.getProductInfoUrl(ids) });
        }
    }

    /**
     * The title bar gets mode 10 with the message when the flag is true and mode 11 otherwise.
     */
    void notifyLoadState(String value, boolean isPostedOrLeave) {
        if (this.titleBarView != null) {
            if (isPostedOrLeave) {
                titleBarView.applyMode(10, value, isPostedOrLeave);
            } else {
                titleBarView.applyMode(11, value, isPostedOrLeave);
            }
        }
    }

    /**
     * Example: a title bar at window y 20 while statusBarHeight is 60 places the list at header
     * height minus cover height. A header top exactly at title height minus cover height adds the
     * title height back. Any other case uses title plus header height.
     */
    final void updateHeaderOffset() {
        try {
            if (titleBarView != null) {
                int[] location = new int[2];
                titleBarView.getLocationInWindow(location);
                // A title bar whose window y is less than AppState.statusBarHeight counts as scrolled
                // off, and the list then sits at header height minus cover height.
                if (location[1] < AppState.statusBarHeight) {
                    setListTopMargin(headerContainer.getHeight()
                            - headerView.coverImage.getHeight());
                } else if (headerContainer.getTop() == titleBarView.getHeight()
                        - headerView.coverImage.getHeight()) {
                    setListTopMargin(headerContainer
                            .getHeight() - headerView.coverImage.getHeight()
                            + titleBarView.getHeight());
                } else {
                    setListTopMargin(titleBarView.getHeight()
                            + headerView.getHeight());
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Like updateHeaderOffset, but the list also clears whichever sub-bar is visible, the rank
     * container before the last filter layout. The title bar height is included only while the
     * title bar is not above the status bar line.
     */
    final void updateHeaderOffsetAlt() {
        try {
            if (titleBarView != null) {
                int[] values = new int[2];
                titleBarView.getLocationInWindow(values);
                if (values[1] < AppState.statusBarHeight) {
                    if (this.headerView != null) {
                        if (this.headerView.rankContainer != null
                                && this.headerView.rankContainer.getVisibility() == View.VISIBLE) {
                            setListTopMargin(this.headerView.coverImage.getHeight()
                                    + this.headerView.rankContainer.getHeight());
                        } else if (this.headerView.lastFilterLayout != null
                                && this.headerView.lastFilterLayout.getVisibility() == View.VISIBLE) {
                            setListTopMargin(this.headerView.coverImage.getHeight()
                                    + this.headerView.lastFilterLayout.getHeight());
                        } else {
                            setListTopMargin(this.headerView.coverImage.getHeight());
                        }
                    }
                } else {
                    if (this.headerView.rankContainer != null
                            && this.headerView.rankContainer.getVisibility() == View.VISIBLE) {
                        setListTopMargin(this.headerView.coverImage.getHeight()
                                + this.titleBarView.getHeight()
                                + this.headerView.rankContainer.getHeight());
                    } else if (this.headerView.lastFilterLayout != null
                            && this.headerView.lastFilterLayout.getVisibility() == View.VISIBLE) {
                        setListTopMargin(this.headerView.coverImage.getHeight()
                                + this.titleBarView.getHeight()
                                + this.headerView.lastFilterLayout.getHeight());
                    } else {
                        setListTopMargin(this.headerView.coverImage.getHeight()
                                + this.titleBarView.getHeight());
                    }
                }
            }

        } catch (Exception ignore) {
        }
    }

    /**
     * Places the list below the title bar, the whole header and whichever sub-bar is visible, the
     * rank container first.
     */
    final void updateListOffsetWithTabs() {
        if (headerView != null) {
            if (headerView.rankContainer != null
                    && headerView.rankContainer.getVisibility() == 0) {
                setListTopMargin(headerView.getHeight() + titleBarView.getHeight()
                        + headerView.rankContainer.getHeight());
            } else if (headerView.lastFilterLayout != null
                    && headerView.lastFilterLayout.getVisibility() == 0) {
                setListTopMargin(headerView.getHeight() + titleBarView.getHeight()
                        + headerView.lastFilterLayout.getHeight());
            } else {
                setListTopMargin(headerView.getHeight() + titleBarView.getHeight());
            }
        }
    }

    public void resetEmptyHeader() {
        if (this.emptyHeaderView != null) {
            this.emptyHeaderView.refreshChatData();
        }
    }

    /**
     * Reload after a sort change, with the same routing as requestInitialData. It keeps the
     * adapters, so results take the replace branch. The new order is used for this request but is
     * not stored in sortOrder.
     */
    public void reloadByOrder(int order, int selectedItemId) {
        allDataLoaded = false;
        isLoadingMore = false;
        if (pageType == 4) {
            if (xListView != null) {
                xListView.setPullRefreshEnable(true);
                xListView.setPullLoadEnable(true);
            }
            requestSearchList(true, false, "", baseUrl, filterId, order,
                    false, bannerList);
        } else if (pageType == 5) {
            if (xListView != null) {
                xListView.setPullRefreshEnable(true);
                xListView.setPullLoadEnable(true);
            }
            requestSearchList(true, true, keyword, baseUrl, -1, order,
                    false, bannerList);
        } else if (layoutType == 1) {
            if (xListView != null) {
                xListView.setPullRefreshEnable(true);
                xListView.setPullLoadEnable(true);
            }
            if (pageVo != null) {
                requestItemList(true, baseUrl, pageVo.getPageId(), order,
                        false, isItemFilter, selectedItemId);
            }
        } else if (pageVo != null) {
            requestItemList(false, baseUrl, pageVo.getPageId(), order,
                    false, isItemFilter, selectedItemId);
        }
    }

    /**
     * Called through DialogLoadingInterface: shows the network error view and cancels the running
     * list request, if one exists.
     */
    @Override
    public void cancelLoading() {
        if (networkErrorView != null) {
            networkErrorView.setVisibility(0);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    // moves the header with the finger and hides or shows the title bar on a vertical swipe
    boolean handleTouch(MotionEvent event) {
        // Touches are ignored while an animation holds isTouchLocked or no goods are loaded. The
        // method returns false on every path, so the event is never marked as consumed here.
        if (!isTouchLocked && goodsList != null && goodsList.size() != 0) {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE: {
                MenuFragment currentPage = ClientUtils.getCurrentPage();
                // Moves only count while ClientUtils reports a ListPageFragment as the current
                // page.
                if (currentPage != null && currentPage instanceof ListPageFragment) {
                    deltaY = Math.abs(y - downY);
                    deltaX = Math.abs(x - downX);
                    scrollingDown = y > downY;
                    downY = y;
                    downX = x;
                    // Both flags need a move within touchSlop horizontally and beyond it
                    // vertically. showHeaderPending needs an upward move with the header not
                    // toggled, and shouldRestoreHeader a downward move with it toggled. For
                    // example, with slop 16, dx 3 and dy 40 upward on an untoggled header,
                    // showHeaderPending is set.
                    showHeaderPending = (deltaX < touchSlop)
                            && (deltaY > touchSlop) && !isHeaderToggled
                            && !scrollingDown;
                    shouldRestoreHeader = (deltaX < touchSlop)
                            && (deltaY > touchSlop) && isHeaderToggled
                            && scrollingDown;
                    try {
                        // While a cover image is shown, an upward move pushes the header further
                        // up, down to minus the cover height. A downward move pulls it back unless
                        // it sits at a resting offset. At a resting offset the header waits for
                        // the list to reach its top and is then collapsed after a delay, or is
                        // collapsed at once on a vertical move.
                        if (headerView.coverImage.getHeight() > 0
                                && !scrollingDown) {
                            if ((Math.abs(deltaY) > touchSlop || Math
                                    .abs(deltaX) > touchSlop)
                                    && headerContainer.getTop() > -headerView.coverImage
                                            .getHeight()) {
                                scrollHeaderDown();
                            }
                        } else if (headerView.coverImage.getHeight() > 0
                                && scrollingDown
                                && (Math.abs(deltaY) > touchSlop
                                        || Math.abs(deltaX) > touchSlop)) {
                            int value = headerContainer.getTop();
                            if (value > -headerView.coverImage.getHeight()
                                    && value != -(headerView.coverImage
                                            .getHeight() - titleBarView
                                            .getHeight())
                                    && value != titleBarView.getHeight()) {
                                scrollHeaderUp();
                            } else if (pullRefreshList != null
                                    && pullRefreshList.isReadyForPullStart()) {
                                scheduleHeaderCollapse();
                            } else if (xListView != null
                                    && xListView.getFirstVisiblePosition() == 0) {
                                scheduleHeaderCollapse();
                            } else if (deltaX < touchSlop
                                    && deltaY > touchSlop
                                    && value != -(headerView.coverImage
                                            .getHeight() - titleBarView
                                            .getHeight())
                                    && value != titleBarView.getHeight()) {
                                collapseHeader();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // An upward flag with no cover height slides the title bar out; a downward
                    // flag with a zero cover height slides it back. Either animation locks touch
                    // handling until onAnimationEnd clears it.
                    if (showHeaderPending) {
                        try {
                            if (headerView.coverImage.getHeight() <= 0) {
                                animateHeaderOut(false);
                                isTouchLocked = true;
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        if (!shouldRestoreHeader) {
                            break;
                        }
                        try {
                            if (headerView.coverImage.getHeight() == 0) {
                                animateHeaderIn();
                                isTouchLocked = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Reached only when one of the two flags is set, so the toggle tracks each
                    // qualifying swipe.
                    isHeaderToggled = !isHeaderToggled;
                }
                break;
            }
            // Any other action, such as up or cancel, snaps a header left between resting offsets
            // to its fully scrolled position.
            default:
                try {
                    adjustHeaderOnMove();
                } catch (Exception e) {
                }
                break;
            }
        }
        return false;
    }

    /**
     * Example: header top 100, title height 150 and deltaY 30 give margin -20. The margin is
     * capped at 0, so the header never drops below its rest position, and the list follows the
     * header's bottom edge.
     */
    private void scrollHeaderUp() {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            int margin = headerContainer.getTop() - titleBarView.getHeight() + (int) deltaY;
            if (margin > 0) {
                margin = 0;
            }
            params.setMargins(0, margin, 0, 0);
            params.addRule(3, R.id.list_header_main_layout);
            headerContainer.setLayoutParams(params);
            setListTopMargin(margin + headerContainer.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: header top 150, title height 150, deltaY 40 and cover height 300 give margin -40.
     * At -300 the margin stops, and the title bar is also pushed up out of view by its own height.
     */
    private void scrollHeaderDown() {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            int margin = headerContainer.getTop() - titleBarView.getHeight() - (int) deltaY;
            if (margin <= -headerView.coverImage.getHeight()) {
                margin = -headerView.coverImage.getHeight();
            }
            params.setMargins(0, margin, 0, 0);
            params.addRule(3, R.id.list_header_main_layout);
            headerContainer.setLayoutParams(params);
            if (margin <= -headerView.coverImage.getHeight()) {
                params = new RelativeLayout.LayoutParams(-1, -2);
                params.height = ClientUtils.scaleHeight(150);
                params.setMargins(0, -titleBarView.getHeight(), 0, 0);
                titleBarView.setLayoutParams(params);
            }
            setListTopMargin(margin + headerContainer.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings the title bar back at margin 0 and places the list under it plus scaleWidth(120).
     * Below API 21 the header margin is also set to title height minus cover height.
     */
    private void collapseHeader() {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.height = ClientUtils.scaleHeight(150);
            params.setMargins(0, 0, 0, 0);
            titleBarView.setLayoutParams(params);
            if (Build.VERSION.SDK_INT < 21) {
                params = new RelativeLayout.LayoutParams(-1, -2);
                int top = -headerView.coverImage.getHeight() + titleBarView.getHeight();
                params.setMargins(0, top, 0, 0);
                params.addRule(3, R.id.list_header_main_layout);
                headerContainer.setLayoutParams(params);
            }
            setListTopMargin(titleBarView.getHeight() + ClientUtils.scaleWidth(120));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void adjustHeaderOnMove() {
        try {
            if (headerView.coverImage.getHeight() > 0) {
                int value = headerContainer.getTop();
                // && binds tighter than ||. A top between 0 and title height minus
                // scaleHeight(100), or a negative top above minus the cover height that is not
                // title minus cover, qualifies.
                if (value > 0
                        && value < titleBarView.getHeight()
                                - ClientUtils.scaleHeight(100)
                        || value < 0
                        && value > -headerView.coverImage.getHeight()
                        && value != titleBarView.getHeight()
                                - headerView.coverImage.getHeight()) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            -1, -2);
                    int margin = -headerView.coverImage.getHeight();
                    params.setMargins(0, margin, 0, 0);
                    params.addRule(3, R.id.list_header_main_layout);
                    headerContainer.setLayoutParams(params);
                    // margin was just set to minus the cover height, so this branch always runs
                    // and the title bar always moves out with the header.
                    if (margin <= -headerView.coverImage.getHeight()) {
                        params = new RelativeLayout.LayoutParams(-1, -2);
                        params.height = ClientUtils.scaleHeight(150);
                        params.setMargins(0, -titleBarView.getHeight(), 0, 0);
                        titleBarView.setLayoutParams(params);
                    }
                    setListTopMargin(headerContainer.getHeight()
                            - headerView.coverImage.getHeight());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slides the title bar from one height above back to 0 over 200 ms;
     * ResetLayoutAnimatorListener is added after start.
     */
    final void animateHeaderIn() {
        try {
            ObjectAnimator anim = ObjectAnimator.ofFloat(
                    titleBarView, "translationY",
                    new float[] { -titleBarView.getHeight(), 0.0F });

            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(200L);
            anim.start();
            anim.addListener(new ResetLayoutAnimatorListener(ListPageFragment.this));
        } catch (Exception e) {
        }
    }

    /**
     * Posts ResetLayoutRunnable 50 ms later on the header container, only while a cover image with
     * positive height is shown.
     */
    protected void scheduleHeaderCollapse() {
        if (headerContainer != null) {
            if (headerView != null && headerView.coverImage != null) {
                if (headerView.coverImage.getHeight() > 0) {
                    headerContainer.postDelayed(new ResetLayoutRunnable(ListPageFragment.this), 50L);
                }
            }
        }
    }

    /**
     * New MATCH_PARENT params anchor the list above list_page_bottom_layout with top margin v,
     * replacing any earlier params. The pull list's container is moved only while pullRefreshList
     * exists; the XListView is moved whenever it exists.
     */
    public void setListTopMargin(int v) {
        try {
            if (this.pullRefreshList != null && this.listContainer != null) {
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -1);
                containerParams.addRule(2, R.id.list_page_bottom_layout);
                containerParams.setMargins(0, v, 0, 0);
                this.listContainer.setLayoutParams(containerParams);
                this.listContainer.invalidate();
            }
            if (xListView != null) {
                RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, -1);
                listParams.addRule(2, R.id.list_page_bottom_layout);
                listParams.setMargins(0, v, 0, 0);
                this.xListView.setLayoutParams(listParams);
                this.xListView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true marks only a failed load-more on whichever list exists. false replaces the page with
     * the network error view and puts a service-repair message in the title bar.
     */
    void showServerError(boolean isNetwork) {
        try {
            if (isNetwork) {
                if (this.pullRefreshList != null) {
                    this.pullRefreshList.setLoadErrorWhenPull(true);
                } else if (this.xListView != null) {
                    this.xListView.showLoadFailed();
                }
            } else {
                showNetworkError(true);
                notifyLoadState("服务修复中", false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hiding the error view also shows the header and re-runs restoreListView to show the kept
     * list.
     */
    private void showNetworkError(boolean isShow) {
        try {
            if (isShow) {
                networkErrorView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.GONE);
                if (pullRefreshList != null) {
                    pullRefreshList.setVisibility(View.GONE);
                }
                if (xListView != null) {
                    xListView.setVisibility(View.GONE);
                }
            } else {
                networkErrorView.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                restoreListView();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both flags are set before any request. When everything is loaded, isLoadingNext is cleared
     * again and both lists show their end state. After a request is sent, later calls return early
     * until isLoadingNext is set back to false. Requests go out with the load-more flag, so
     * results are appended.
     */
    final void loadNextPage() {
        LogUtil.logWarn("pullUpToLoad");
        if (isLoadingNext) {
            return;
        }
        isLoadingNext = true;
        isLoadingMore = true;
        if (allDataLoaded) {
            isLoadingNext = false;
            if (xListView != null) {
                xListView.showNoMoreData();
            }
            if (pullRefreshList != null) {
                pullRefreshList.setAlreadyLoadAllData(true);
            }
            return;
        }
        if (pageType == 4) {
            requestSearchList(true, false, "", baseUrl, filterId, sortOrder,
                    true, bannerList);
        } else if (pageType == 5) {
            requestSearchList(true, true, keyword, baseUrl, -1, sortOrder,
                    true, bannerList);
        } else {
            if (pageVo == null) {
                return;
            }
            if (layoutType == 1) {
                requestItemList(true, baseUrl, pageVo.getPageId(), sortOrder,
                        true, isItemFilter, itemId);
            } else {
                requestItemList(false, baseUrl, pageVo.getPageId(), sortOrder,
                        true, isItemFilter, itemId);
            }
        }
    }

}
