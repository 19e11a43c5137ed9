/*
 * Shows one column page: a header of function views built from the column's HomeDataVO items,
 * optional filter tabs, then a paged product list, a float menu and an animated head image that
 * shows message tips. onCreateView clears the old list, header and footer references, then calls
 * loadAll. loadAll runs buildHeader (buildItems sends each item to fillHeader or fillFooter, and
 * buildFooter adds the tabs), then refreshLayout (which attaches the header and hands the
 * preloaded list to setData), then sets up the float menu. More pages come from loadMore,
 * loadNextPage, buildUrl and requestData; reload and refresh restart from the first page. These
 * paths share the flags refreshing, loadingMore, noMoreData and pendingLoad and the curPage
 * counter, so a change to one path must keep those flags consistent.
 */
package cn.raldevex.mmbclient.order;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.ichat.listener.NotifyListenerManager;
import cn.raldevex.ichat.listener.OnGetNoReadListener;
import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.ProductAdapter;
import cn.raldevex.mmbclient.adapter.ProductViewHolder;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.home.BannerView;
import cn.raldevex.mmbclient.jsinterface.FloatMenuOntouchListener;
import cn.raldevex.mmbclient.lib.view.XListView;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.CimEntryHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.ColumnListGapLineView;
import cn.raldevex.mmbclient.view.CustomAnimationLayout;
import cn.raldevex.mmbclient.view.CustomButtonLayout;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.ItemView;
import cn.raldevex.mmbclient.model.BaseVO;
import cn.raldevex.mmbclient.model.FilterContentVO;
import cn.raldevex.mmbclient.model.FloatMenuListVO;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.model.SecretItemInfo;
import cn.raldevex.mmbclient.vo.func.FuncBannerListVO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as an OnGetNoReadListener, registered in onCreate and removed in onDestroy, so unread
 * notices reach onNoRead and are shown through the same delayed handler messages as the login
 * tips.
 */
public class ColumnListFragment extends MenuFragment implements OnGetNoReadListener {
    public View rootView;
    public CustomAnimationLayout animationLayout;
    RelativeLayout contentLayout;
    XListView listView;
    private RelativeLayout floatLayout;
    private CustomButtonLayout floatButton;
    private ImageView headImage;
    RelativeLayout headLayout;
    private LinearLayout headerLayout, footerLayout;
    DialogView loadingDialog;

    ProductAdapter adapter;
    List<GoodsInfoVO2> dataList;
    private ArrayList<BannerView> banners;
    private List<FilterContentVO> menuItems;
    List<View> headerViews;

    Context context;
    public String url;
    public int columnId;
    HomeDataVO columnData;
    public PageUrlVO currentPage = null;

    int itemId;
    /**
     * Sent as curPage by buildUrl. refreshLayout sets it to columnData.getCount() and onDataLoaded
     * adds one, so with a count of 2 the next page request asks for curPage=3; reload sets it to
     * 0.
     */
    int curPage = 0;
    /**
     * When fewer rows than this are present after padding, setData calls loadMore at once to fetch
     * another page.
     */
    private final int pageSize = 6;

    /**
     * refreshing stops loadMore from starting a second request while one runs; loadingMore makes
     * setData append instead of replace; noMoreData makes loadMore stop without a request;
     * stopRefreshing only acts while pendingLoad is true, and loadMore clears it.
     */
    boolean isLoaded;
    private boolean loadingMore;
    boolean noMoreData;
    boolean pendingLoad;
    boolean refreshing;

    private final int hiddenState = View.GONE;
    private int invisibleState = View.INVISIBLE;

    /**
     * Filled from FuncBannerListVO.count in buildItems; reload shows an error toast and does
     * nothing while this is negative.
     */
    private int footerType;
    private int headerCount;
    private int footerCount;

    private boolean fromNav;
    private boolean isRoot;

    /**
     * Values 1 and 2 make onResume carry on to the chat screen once a login exists; startLogin
     * sets 2, and onResume puts it back to 0.
     */
    public int pendingAction;

    /**
     * Handed to HomeViewUtil.buildFuncViews for the header and footer views, and emptied each time
     * buildHeader rebuilds them.
     */
    private ConcurrentHashMap<String, WeakReference<ImageView>> imageCache;
    /**
     * Stays -1 until buildItems meets an item with action type 7 or 8. Items after that index go
     * to footerLayout and the rest go to headerLayout.
     */
    private int footerStartIndex;
    private final int maxRetries = 12;

    /**
     * Messages sent here use what 0, with the tip kind in arg1 and the tip text or image URL in
     * obj; stopAnimation removes every pending what-0 message.
     */
    private Handler handler;

    public ColumnListFragment() {
        imageCache = new ConcurrentHashMap<String, WeakReference<ImageView>>();
        footerStartIndex = -1;
        footerType = 0;
        itemId = 0;
        isLoaded = false;
        headerViews = new ArrayList<View>();
        pendingAction = 0;
        // The handler is made in the constructor, so messages can be queued as soon as
        // animationLayout is set, before any data arrives.
        handler = new MessageHandler(this);
    }

    /**
     * Finds the head views and sizes them with ClientUtils scaling; it needs rootView and context
     * to be set, so it only runs from refreshLayout after onCreateView.
     */
    private void initLayout() {
        headImage = (ImageView) rootView.findViewById(R.id.headImage);
        headLayout = (RelativeLayout) rootView.findViewById(R.id.head_layout);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_2_title);
        animationLayout = (CustomAnimationLayout) rootView.findViewById(R.id.fl_anim);
        BitmapResourceCache.setImageResource(context, R.drawable.cim_head_default, headImage);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
        layoutParams.width = ClientUtils.scaleWidth(170);
        layoutParams.height = ClientUtils.scaleWidth(150);
        layoutParams.bottomMargin = ClientUtils.scaleHeight(150);
        headImage.getLayoutParams().width = ClientUtils.scaleWidth(100);
        headImage.getLayoutParams().height = ClientUtils.scaleWidth(100);
        contentLayout.getLayoutParams().width = ClientUtils.scaleWidth(300 * 3);
        // The height is the measured text width of a short sample string in messageText, rounded
        // by adding 0.5 before the int cast, plus a scaled 10. For example, a width of 47.6
        // becomes 48.
        contentLayout.getLayoutParams().height = (int) (ClientUtils.measureTextWidth(
                animationLayout.messageText, "国家好") + 0.5F) + ClientUtils.scaleWidth(10);
        ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).rightMargin = ClientUtils
                .scaleWidth(25);

        // Tapping the head layout retries, and tapping the animated head image starts the login
        // flow.
        headLayout.setOnClickListener(new RetryClickListener(this));
        animationLayout.headImage.setOnClickListener(new LoginClickListener(this));
    }

    private void initListView() {
        listView.setXListViewListener(new PullRefreshListener(this));
        listView.setScrollListener(new ListScrollListener(this));
    }

    /**
     * Entry point for a pull-up. It only starts when no request is running, and it sets refreshing
     * and loadingMore so the answer is appended by setData.
     */
    final void loadMore() {
        LogUtil.logWarn("pullUpToLoad");
        if (!refreshing) {
            pendingLoad = false;
            refreshing = true;
            loadingMore = true;
            // When the last page has been reached, no request is sent, so refreshing is cleared
            // here or later pull-ups would be ignored.
            if (noMoreData) {
                refreshing = false;
                if (listView != null) {
                    listView.showNoMoreData();
                }
            } else {
                loadNextPage();
            }
        }
    }

    private void configListView() {
        if (listView != null) {
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
            if (context != null) {
                listView.setOnItemClickListener(new ListItemClickListener(this));
            }
        }
    }

    /**
     * Asks for the column's home data by columnId and currentPage through ListStreamCallback. When
     * there is no network it goes to stopRefreshing, which only has an effect while pendingLoad is
     * set.
     */
    private void loadData() {
        if (ClientUtils.isNetworkConnected(context)) {
            HttpRequestTask httpTask = new HttpRequestTask(context, null);
            httpTask.setListener(new ListStreamCallback(this));
            String url = ServerUrls.getHomeUrl(true, null, columnId, currentPage,
                    ClientUtils.getNetworkType((BaseActivity) context));
            httpTask.execute(new String[] {
                url
            });
        } else {
            stopRefreshing();
        }
    }

    /**
     * True when today's welcome data was already sent: "isFirInToday" in application_config holds
     * today's "yyyy-MM-dd".
     */
    private boolean isHeaderShown(View view) {
        SharedPreferences prefs = getActivity().getSharedPreferences("application_config", Context.MODE_PRIVATE);
        String today = DisplayTextUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis());
        return today.equals(prefs.getString("isFirInToday", ""));
    }

    /**
     * Ends both pull indicators and shows the network failure toast, then clears pendingLoad so
     * the toast appears once per failed load.
     */
    final void stopRefreshing() {
        if (pendingLoad) {
            refreshing = false;
            if (listView != null) {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
            pendingLoad = false;
            ClientUtils.showCustomToast((BaseActivity) context, R.string.network_fail);
        }
    }

    /**
     * Builds one filter tab. viewId is the tab's index in menuItems, and filterId becomes the tag
     * that buildFooter later reads back as itemId.
     */
    private TextView createTabView(String name, ItemView itemLayout, int viewId, int filterId) {
        TextView tabView = new TextView(context);
        // The tag carries the filter id as a string, and the view id is the tab's index in
        // menuItems. select relies on this id.
        tabView.setTag(String.valueOf(filterId));
        tabView.setPadding(ClientUtils.scaleWidth(10), 0, ClientUtils.scaleWidth(10), 0);
        // The size is given as raw pixels, like the other scaled sizes in this class.
        tabView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, TextSizes.tabTextSize);
        tabView.setTextColor(context.getResources().getColor(R.color.c38));
        tabView.setText(name);
        tabView.setEllipsize(TextUtils.TruncateAt.END);
        tabView.setSingleLine(true);
        tabView.setId(viewId);
        tabView.setGravity(Gravity.CENTER);
        // Each tab gets the shared ItemView, so a click can act on the whole tab row.
        tabView.setOnClickListener(new TabClickListener(this, itemLayout));
        return tabView;
    }

    /**
     * Adds the current network type as a netType query parameter. It returns an empty string when
     * there is no context or the URL is empty.
     */
    private String appendNetType(String url) {
        String targetUrl = "";
        if (context == null) {
            return targetUrl;
        }
        NetworkTypeUtil.updateCurrentNetType(context);
        if (!TextUtils.isEmpty(url)) {
            // A URL ending in '?' gets the parameter directly, for example "a?" becomes
            // "a?netType=X"; any other URL gets it after '&', for example "a?x=1" becomes
            // "a?x=1&netType=X".
            if (url.lastIndexOf("?") + 1 == url.length()) {
                targetUrl = url + "netType=" + ClientUtils.getNetworkType(context);
            } else {
                targetUrl = url + "&netType=" + ClientUtils.getNetworkType(context);
            }
        }
        return targetUrl;
    }

    /**
     * Builds the views for one item into headerLayout; count carries the item level, actionType
     * the parsed action, index the item position and metaType the current banner index. New
     * banners go into banners so recycleItems can stop them later.
     */
    private void fillHeader(int count, int actionType, int index, int metaType) {
        HomeViewUtil.buildFuncViews(headerLayout, headerViews, context, columnData, imageCache,
                null, count, actionType, index, metaType, banners);
    }

    /**
     * Shows the tab loading dialog only when asked and when it is hidden, then runs the request.
     * DetailStreamCallback receives the dialog flag, the task and the URL.
     */
    private void requestData(String url, boolean showDialog) {
        if (showDialog && loadingDialog != null) {
            if (loadingDialog.getVisibility() == View.GONE) {
                loadingDialog.setVisibility(View.VISIBLE);
            }
        }

        HttpRequestTask httpTask = new HttpRequestTask(context, null);
        httpTask.setListener(new DetailStreamCallback(this, showDialog, httpTask, url));
        LogUtil.logWarn("targetUrl=====================" + url);
        httpTask.execute(new String[] {
            url
        });
    }

    /**
     * After onCreateView, listView is null, so the first call looks it up, sets its listeners and
     * layout, and attaches headerLayout only when buildHeader put children in it. The preloaded
     * list then goes through onDataLoaded, which creates the adapter in setData, and the footer is
     * attached when it has children.
     */
    final void refreshLayout(boolean reloadImages) {
        try {
            if (listView == null) {
                listView = (XListView) rootView.findViewById(R.id.list_view);
                configListView();
                initLayout();
                initListView();
				
				if (headerLayout != null && headerLayout.getChildCount() > 0) {
                	listView.addHeader(this.headerLayout);
				}
            }
            listView.setScrollMode(2, ClientUtils.scaleWidth(30), ClientUtils
                    .scaleWidth(30));
            listView.setPadding(0, 0, 0, 0);
            if (columnData != null) {
                curPage = columnData.getCount();
                onDataLoaded(false, columnData.getFallWaterList());

                if (footerLayout != null && footerLayout.getChildCount() > 0) {
                    listView.addFooter(this.footerLayout);
                }
            }
        } catch (Exception e) {
        }

        if (listView != null) {
            // With reloadImages, image loading waits 500 ms; otherwise ImageReloadRunnable runs on
            // the next pass of the list's message queue. loadAll uses the second path.
            if (reloadImages) {
                listView.postDelayed(new ImageLoadRunnable(this), 500L);
            } else {
                listView.post(new ImageReloadRunnable(this));
            }
        }
    }

    /**
     * curPage is raised before setData, so a loadMore that setData starts asks for the following
     * page.
     */
    final void onDataLoaded(boolean showDialog, List<GoodsInfoVO2> items) {
        curPage++;
        setData(items);
    }

    /**
     * Sends nothing when there is no column data or buildUrl returns an empty URL.
     */
    private void loadNextPage() {
        if (columnData != null) {
            String requestUrl = buildUrl();
            if (!TextUtils.isEmpty(requestUrl)) {
                requestData(requestUrl, false);
            }
        }
    }

    /**
     * Builds the next-page URL from the PageUrlVO parsed out of the column description, and
     * returns null when that description does not parse.
     */
    private String buildUrl() {
        PageUrlVO pageInfo = PageUrlUtil.parseUrl(columnData.getDescription());

        String descUrl = null;
        if (pageInfo != null) {
            String url = ServerUrls.getListUrl(pageInfo, pageInfo.getPageType(), 1);
            // A base URL without '&' gets "id=5&curPage=2" added straight on, and one with '&'
            // gets "&id=5&curPage=2"; itemId is added only when a positive filter id was chosen.
            if (!TextUtils.isEmpty(url) && !url.contains("&")) {
                url += "id=" + pageInfo.getPageId() + "&curPage=" + curPage;
            } else if (!TextUtils.isEmpty(url) && url.contains("&")) {
                url += "&id=" + pageInfo.getPageId() + "&curPage=" + curPage;
            }
            if (itemId > 0) {
                url += "&itemId=" + itemId;
            }
            url = appendNetType(url);
            String wapUrl = pageInfo.getExtra();
            // The whole list URL is URL-encoded and added after either the page's redirect prefix
            // or the common prefix.
            if (!TextUtils.isEmpty(wapUrl)) {
                descUrl = ServerUrls.buildWapRedirectUrl(wapUrl) + ServerUrls.urlEncode(url);
            } else {
                descUrl = ServerUrls.getCommonPrefixUrl() + ServerUrls.urlEncode(url);
            }
        }
        return descUrl;
    }

    /**
     * 添加listview头尾
     */
    final void buildHeader() {
        if (columnData != null) {
            // The header is only rebuilt when the column has items; with no items, the title is
            // still set but the old header views stay as they were.
            headerCount = 0;
            footerCount = 0;
            setTitleText(ClientUtils.getDisplayName(columnData));
            List<BaseVO> items = columnData.getItems();

            if (items != null && items.size() > 0) {
                if (headerLayout == null) {
                    headerLayout = new LinearLayout(context);
                    headerLayout.setOrientation(LinearLayout.VERTICAL);
                }
                HomeViewUtil.activateCouponViews(headerLayout);
                // Old views and image references are dropped before buildItems fills the layout
                // again, so a rebuild does not show views twice.
                headerLayout.removeAllViews();
                if (headerViews != null) {
                    headerViews.clear();
                }
                if (imageCache != null) {
                    imageCache.clear();
                }
                buildItems(items);
                buildFooter();
            }
        }
    }

    /**
     * 添加尾部tab
     */
    private void buildFooter() {
        // With no filter menus, only a gap line closes the header, and no tabs or loading dialog
        // are added.
        if (menuItems == null || menuItems.size() == 0) {
            // 添加分割线
            this.headerLayout.addView(new ColumnListGapLineView(context));
        } else {
            ItemView itemLayout = new ItemView(context);
            itemLayout.setBackgroundColor(Color.WHITE);
            itemLayout.setList(menuItems);
            int index = 0;

            for (FilterContentVO item : menuItems) {
                itemLayout.addView(createTabView(item.getFilterName(), itemLayout, index,
                        item.getFilterId()));
                index++;
            }

            // The first tab starts selected, and its tag becomes itemId for buildUrl. A tag of
            // zero or less leaves itemId as it was; a tag that is not a number shows an error
            // toast.
            if (itemLayout.getChildCount() > 0) {
                View child = itemLayout.getChildAt(0);
                if (child != null && child instanceof TextView) {
                    itemLayout.select(child.getId(), ClientUtils.scaleWidth(245),
                            ClientUtils.scaleHeight(80));
                    String itemIdString = (String) child.getTag();
                    try {
                        int id = Integer.valueOf(itemIdString);
                        if (id > 0) {
                            itemId = id;
                        }
                    } catch (Exception e) {
                        ClientUtils.showToast(context, "数据出错！");
                    }
                }
            }
            // The loading dialog sits right under the tabs and starts hidden; requestData shows it
            // and reload sizes it to the list height.
            this.headerLayout.addView(itemLayout);
            if (loadingDialog == null) {
                loadingDialog = new DialogView(context);
            }
            loadingDialog.setVisibility(View.GONE);
            this.headerLayout.addView(loadingDialog);
        }
    }

    /**
     * Stops auto-scroll on every banner made by the last buildItems run; onDestroy calls it before
     * the views are released.
     */
    private void recycleItems() {
        if (banners != null) {
            for (BannerView item : banners) {
                if (item != null) {
                    item.stopAutoScroll();
                }
            }
        }
    }

    private void fillFooter(int count, int actionType, int index, int metaType) {
        HomeViewUtil.buildFuncViews(footerLayout, headerViews, context, columnData, imageCache,
                null, count, actionType, index, metaType, banners);
    }

    /**
     * An odd-sized list gets one placeholder with id -1 that copies the last item's image and
     * name; for example, 5 items become 6. The list passed in is changed in place.
     */
    private void padToEven(List<GoodsInfoVO2> list) {
        // 确保填充数量为双数，防止布局错乱
        if (list.size() % (2) == 1) {
            GoodsInfoVO2 vo = new GoodsInfoVO2();
            vo.setId(-1);
            vo.setGoodsImg(list.get(list.size() - 1).getGoodsImg());
            vo.setGoodsName(list.get(list.size() - 1).getGoodsName());
            list.add(vo);
        }
    }

    /**
     * Sorts each item into a view. Items with a positive level are built by level, and a level of
     * 307 moves the banner index on. Other items are built by the action type parsed from their
     * remark, and items with no action are skipped.
     */
    private void buildItems(List<BaseVO> items) {
        banners = new ArrayList<BannerView>();
        int count = items.size();
        if (count <= 0) {
            return;
        }
        int actionType;
        int type = -1;
        // Starts at -1 so the first level-307 item gets banner index 0.
        int bannerIndex = -1;
        for (int i = 0; i < count; i++) {
            type = items.get(i).getLevel();

            if (type > 0) {
                if (type == 307) {
                    bannerIndex++;
                }
                // The footer marker's own index still goes to the header. For example, with action
                // type 7 at index 3, items 0 to 3 fill headerLayout and items 4 and later fill
                // footerLayout.
                if (i > footerStartIndex && footerStartIndex != -1) {
                    fillFooter(type, -1, i, bannerIndex);
                } else {
                    fillHeader(type, -1, i, bannerIndex);
                }

            } else {
                actionType = TextParser.getActionType(items.get(i).remark);
                if (actionType > -1) {
                    if (i > footerStartIndex && footerStartIndex != -1) {
                        fillFooter(-1, actionType, i, bannerIndex);
                    } else {
                        fillHeader(-1, actionType, i, bannerIndex);
                    }
                    if (actionType == 7 || actionType == 8) {
                        footerStartIndex = i;
                        // An item with action type 7 or 8 must be a FuncBannerListVO; its count
                        // and items become footerType and the filter menus.
                        FuncBannerListVO vo = (FuncBannerListVO) items.get(i);
                        footerType = vo.count;
                        menuItems = vo.items;

                        if (footerLayout == null) {
                            footerLayout = new LinearLayout(context);
                            footerLayout.setOrientation(LinearLayout.VERTICAL);
                        } else {
                            // A filled footer is taken off the list before it is emptied, and
                            // refreshLayout adds it again once it has children.
                            if (footerLayout.getChildCount() > 0) {
                                if (listView != null) {
                                    listView.removeFooter(this.footerLayout);
                                }
                            }
                        }
                        footerLayout.removeAllViews();
                    }
                }
            }

        }
    }

    /**
     * 加载所有view
     */
    private void loadAll() {
        // The header must be built before refreshLayout, because refreshLayout only attaches it
        // when it already has children.
        buildHeader();
        refreshLayout(false);
        initFloatMenu();
        checkNeedsScroll();

        // Only for a root page opened from navigation: when the "start" entry is enabled, the head
        // image is shown and the daily check runs unless today's date is already stored. The ad
        // view appears unless that date was found or AppState.adHidden is non-zero.
        if (fromNav && isRoot) {
            boolean needTips = true;
            if (CimEntryHelper.isEntryEnabled(getActivity(), "start")) {
                showHeadImage();
                if (!isHeaderShown(rootView)) {
                    LogUtil.logWarn("=========initView=========");
                    checkDailyStart();
                } else {
                    needTips = false;
                }
            }
            if (needTips && AppState.adHidden == 0) {
                showAdView(rootView);
            }
        }
    }

    /**
     * Posts the refresh step on rootView only when a URL is set and the host is the MainActivity.
     */
    private void checkNeedsScroll() {
        if (url != null && !url.equals(""))
        {
          BaseActivity activity = (BaseActivity)getActivity();
          if ((activity != null) && ((activity instanceof MainActivity)))
            postScroll();
        }
    }

    private void postScroll() {
        if (this.rootView != null)
            this.rootView.post(new RefreshRunnable(this));
    }

    /**
     * Selects the navigation menu that matches this page's URL and stores the index as the title
     * bar state's navId; -1 means no match and changes nothing.
     */
    final void updateMenuIndex() {
        if (context == null || navigationBarView == null) {
            return;
        }
        int index = navigationBarView.selectMenuByUrl(url);
        if (index != -1 && titleBarView != null && titleBarView.currentState != null) {
            titleBarView.currentState.navId = index;
        }
    }

    /**
     * 初始化浮动button
     */
    final void initFloatMenu() {
        // The float button is looked up, given its touch listener and sized only once per layout;
        // its menu data is refreshed on every call.
        if (floatLayout == null) {
            floatLayout = (RelativeLayout) rootView.findViewById(R.id.home_float_rl);
            floatButton = (CustomButtonLayout) rootView.findViewById(R.id.home_float_button);
            floatButton.setOnTouchListener(new FloatMenuOntouchListener(floatButton, (BaseActivity) context,
                    titleBarView, navigationBarView, 0));
            if (floatButton != null) {
                RelativeLayout.LayoutParams fParams = (RelativeLayout.LayoutParams) floatButton
                        .getLayoutParams();
                fParams.setMargins(ClientUtils.scaleWidth(55), 0, 0,
                        ClientUtils.scaleHeight(150));
                fParams.width = ClientUtils.scaleWidth(150);
                fParams.height = ClientUtils.scaleWidth(150);
                floatButton.setLayoutParams(fParams);
            }
        }
        updateFloatMenu();
    }

    private void updateFloatMenu() {
        if (columnData != null && columnData.getMenuList() != null
                && columnData.getMenuList().size() > 0) {
            FloatMenuListVO menuList = columnData.getMenuList().get(0);
            if (floatButton != null) {
                floatButton.setFloatMenuData(menuList);
            }
            if (floatLayout != null) {
                // Removing before adding avoids adding a view that already has a parent, and as
                // the last child the button is drawn above its siblings.
                floatLayout.removeView(floatButton);
                floatLayout.addView(floatButton);
            }
        }
    }

    /**
     * Loads images for the rows on screen; only rows whose tag is a ProductViewHolder get one, so
     * header and footer rows are skipped.
     */
    protected void updateVisibleImages(int visibleStart, int visibleEnd) {
        ProductViewHolder vh;
        int dataIndex;
        int visibleCount = listView.getChildCount();
        if (visibleCount > 0) {
            for (int i = 0; i < visibleCount; i++) {
                View child = listView.getChildAt(i);
                if (child.getTag() != null && (child.getTag() instanceof ProductViewHolder)) {
                    vh = (ProductViewHolder) child.getTag();
                    if (adapter != null) {
                        // Converts the child position into a dataList index: positions count
                        // all header views first, those scrolled out of sight too. For example,
                        // with visibleStart 0 and one header, child 1 maps to index 0. Indexes
                        // outside dataList are skipped rather than read.
                        dataIndex = visibleStart + i - listView.getHeaderViewsCount();
                        if (dataIndex < 0 || dataIndex >= dataList.size()) {
                            continue;
                        }
                        String imageUrl = dataList.get(dataIndex).getGoodsImg();
                        adapter.loadImage(imageUrl, vh);
                    }
                }
            }
        }
    }

    /**
     * Queues a tip message two seconds later, but only when the handler and animationLayout both
     * exist.
     */
    public void sendDelayedMessage(int flags, int unRead, String imgurl) {
        if (handler != null && animationLayout != null) {
            Message msg = new Message();
            msg.what = flags;
            msg.arg1 = unRead;
            msg.obj = imgurl;
            handler.sendMessageDelayed(msg, 2000L);
        }
    }

    /**
     * Shares only when both the page URL and the column display name are non-empty, and sends the
     * public form of the URL.
     */
    public void share(Activity activity) {
        if (this.columnData != null) {
            String name = ClientUtils.getDisplayName(this.columnData);
            if (!(TextUtils.isEmpty(this.url)) && !TextUtils.isEmpty(name)) {
                ClientUtils.shareProduct(activity, name, ClientUtils.toPublicUrl(this.url));
            }
        }
    }

    public void setColumnData(HomeDataVO columnData) {
        this.columnData = columnData;
    }

    /**
     * Hides the tip text, then queues a tip. Inside the ad time window, flags 1 sends unread
     * message info and flags 2 sends the image URL of the entry setting for key, if there is one.
     * Outside the window, only flags 1 sends anything.
     */
    public void showLoginTip(String key, int flags) {
        boolean isAdTime = CimEntryHelper.isWithinAdWindow(getActivity());
        if (animationLayout != null) {
            animationLayout.setTxtVisible(false);
        }
        if (isAdTime) {
            if (handler != null && animationLayout != null) {
                if (flags == 1) {
                    sendDelayedMessage(0, 1, ClientUtils.getUnreadMsgInfo(context));
                } else if (flags == 2) {
                    SecretItemInfo item = CimEntryHelper.getEntrySetting(getActivity(), key);
                    if (item != null && !TextUtils.isEmpty(item.imgUrl)) {
                        sendDelayedMessage(0, 2, item.imgUrl);
                    }
                }
            }
        } else {
            if (handler != null && animationLayout != null && flags == 1) {
                sendDelayedMessage(0, 1, ClientUtils.getUnreadMsgInfo(context));
            }
        }
    }

    /**
     * 加入数据
     * 
     * @param items
     */
    protected void setData(List<GoodsInfoVO2> items) {
        // Without column data no list is shown, whatever items arrive.
        if (columnData == null) {
            return;
        }

        // On the first call dataList becomes a copy of the list passed in, so later pages do not
        // grow columnData's preloaded list. A null context returns after that assignment and
        // leaves the adapter unset.
        if (adapter == null) {
            this.dataList = items == null ? null : new ArrayList<GoodsInfoVO2>(items);
            if (context == null) {
                return;
            }
            adapter = new ProductAdapter(context);
            listView.setAdapter(adapter);

            if (dataList != null && dataList.size() > 0) {
                // 确保填充数量为双数，防止布局错乱
                padToEven(dataList);
                adapter.addProducts(dataList);
                adapter.notifyDataSetChanged();

                // A short first page starts another load. For example, 3 items padded to 4 are
                // fewer than 6, so loadMore runs.
                if (dataList.size() < pageSize) {
                    loadMore();
                }
            }
        } else {
            // An append from loadMore. An empty page marks the end and turns off touch on the
            // list; otherwise the padded page is added to both dataList and the adapter.
            if (loadingMore) {
                if (items == null || items.size() == 0) {
                    noMoreData = true;
                    listView.showNoMoreData();
                    if (listView != null) {
                        listView.setDisableTouchEvent(true);
                    }
                } else {
                    // 确保填充数量为双数，防止布局错乱
                    padToEven(items);
                    dataList.addAll(items);
                    adapter.addProducts(items);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A replace, as after reload. Old rows are cleared first. An empty result marks
                // the end and turns off pull-up loading; otherwise the new rows are added, and a
                // total below pageSize starts another load.
                if (dataList != null && dataList.size() > 0) {
                    dataList.clear();
                }

                adapter.clearProducts();
                if (items == null || items.size() == 0) {
                    if (listView != null) {
                        noMoreData = true;
                        listView.showNoMoreData();
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    if (dataList == null) {
                        dataList = new ArrayList<GoodsInfoVO2>();
                    }
                    // 确保填充数量为双数，防止布局错乱
                    padToEven(items);
                    dataList.addAll(items);
                    adapter.addProducts(items);
                    if (dataList.size() < pageSize) {
                        loadMore();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Resets the end and append flags, turns pulling back on and reloads the home data; listView
     * must already exist.
     */
    public void refresh() {
        noMoreData = false;
        loadingMore = false;
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        loadData();
    }

    @Override
    public void onNoRead(String infoTips) {
        Message msg = new Message();
        msg.obj = infoTips;
        msg.what = 0;
        msg.arg1 = 1;
        handler.sendMessageDelayed(msg, 2000L);
    }

    public void startLogin(Activity activity) {
        // Without the login state, it records pendingAction 2 and shows the login prompt, so
        // onResume can carry on afterwards; with it, it goes straight to chat.
        if (!UserSessionUtils.hasNewOpu(context)) {
            pendingAction = 2;
            ChatNavigationUtil.showLoginPrompt(this.context, 2,
                this.url, 0);
        } else
            ChatNavigationUtil.gotoServiceOrChat(getActivity(), 5);
    }

    public void showHeadImage() {
        // Runs once: it does nothing after contentLayout has been made visible.
        if ((this.contentLayout != null) && (this.context != null)
                && (this.contentLayout.getVisibility() != View.VISIBLE)) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.animationLayout.setBigHeadImg(this.context);
        }
    }

    /**
     * 判断是否为今日第一次登陆 并且设置
     */
    public void checkDailyStart() {
        if ((this.contentLayout != null) && (this.contentLayout.getVisibility() == View.VISIBLE)) {
            // When the animation layout reports itself available, it shows the unread tip.
            // Otherwise it compares the stored date with today's.
            if ((this.animationLayout != null) && (this.animationLayout.checkAvailable(true))) {
                showLoginTip("start", 1);
            } else {
                boolean first = false;
                SharedPreferences pref = getActivity().getSharedPreferences("application_config",
                    Context.MODE_PRIVATE);
                if (pref != null) {
                    // 比较当前日期和存储的日期
                    String lastDate = pref.getString("isFirInToday", "");
                    String currentDate = DisplayTextUtils.formatDate("yyyy-MM-dd",
                        System.currentTimeMillis());
                    SharedPreferences.Editor edit = pref.edit();
                    if (!TextUtils.isEmpty(currentDate)) {
                        boolean diff = TextUtils.isEmpty(lastDate)
                                || (!currentDate.equals(lastDate));
                        if (diff) {
                            first = true;
                        }
                        // Today's date is stored only when the image tip is shown, so a day with
                        // no cached data is checked again on the next call.
                        if (first) {
                            if (CimEntryHelper.hasCachedCim(getActivity())) {
                                showLoginTip("start", 2);
                                edit.putString("isFirInToday", currentDate);
                            }
                        }
                        edit.commit();
                    }
                }
            }
        }
    }

    /**
     * 重新加载列表数据 防止分页问题，从第一页开始加载数据
     */
    protected void reload() {
        // A negative footerType stops the reload with an error toast.
        if (footerType < 0) {
            ClientUtils.showToast(context, "数据出错！");
            return;
        }
        // Starting from page 0 and clearing the old rows keeps pages from a previous filter out of
        // the list.
        curPage = 0;
        String url = buildUrl();
        noMoreData = false;
        loadingMore = false;
        // Marks a request as running so a pull-up cannot start another one before the answer
        // arrives.
        refreshing = true;
        if (listView != null) {
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
        }
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
            if (adapter != null) {
                adapter.clearProducts();
                adapter.notifyDataSetChanged();
            }
        }
        // 根据listview高度 确定diologView的高度显示数据加载中
        if (loadingDialog != null) {
            int listViewHeight = listView.getMeasuredHeight();
            loadingDialog.setDialogHeight(listViewHeight);
        }
        // Asks for the dialog, so the loading view under the tabs is shown while the first page
        // loads.
        requestData(url, true);
    }

    /**
     * Drops any queued tip messages and stops the head animation if it is visible; onPause calls
     * this.
     */
    public void stopAnimation() {
        if (handler != null)
            handler.removeMessages(0);
        if (animationLayout != null && animationLayout.getVisibility() == View.VISIBLE)
            animationLayout.stop();
    }

    public void startRefreshAnimation() {
        setupBigHead(animationLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.currentFragment = this;
        context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            columnId = bundle.getInt("columnId");
            currentPage = (PageUrlVO) bundle.getSerializable("page");
            selectedMenuId = columnId;
            url = bundle.getString("url");
            fromNav = bundle.getBoolean("fromNav");
			isRoot = bundle.getBoolean("isRoot");
            LogUtil.logDebugTagged("ColumnListFragment", "-----ColumnListFragment---------mCurrentPage:" + currentPage
                + " url:" + url);
        }
        NotifyListenerManager.registerMessageListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        setupViews(rootView);
        rootView.setOnClickListener(null);
        // A root page opened from navigation also shows the title search, the navigation bar and
        // its sub-menus.
        if (fromNav && isRoot ) {
            showTitleSearch();
            showNavBar();
            refreshSubMenuItems();
        }
        // Coming back from the back stack inflates a new view: its list, header and footer are
        // built again rather than kept on the old list.
        listView = null;
        adapter = null;
        headerLayout = null;
        footerLayout = null;
        loadAll();
        return rootView;
    }

    @Override
    public void onDestroy() {
        recycleItems();
        super.onDestroy();
        NotifyListenerManager.removeMessageListener(this);
        if (headerLayout != null) {
            HomeViewUtil.activateCouponViews(headerLayout);
            headerLayout.removeAllViews();
            headerLayout = null;
        }
        if (headerViews != null) {
            headerViews.clear();
            headerViews = null;
        }

        if (AppState.fragments != null && AppState.fragments.size() > 0) {
            AppState.fragments.remove(AppState.fragments.size() - 1);
            if (AppState.fragments.size() > 0) {
                AppState.currentFragment = AppState.fragments.get(AppState.fragments.size() - 1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!(this.pendingAction == 1 || this.pendingAction == 2))
            return;
        int action = this.pendingAction;
        this.pendingAction = 0;
        if (UserSessionUtils.hasNewOpu(getActivity())) {
            // For action 1, the message badge is hidden before opening chat.
            if (action == 1 && this.animationLayout != null)
                this.animationLayout.setMsgVisible(false);
            ChatNavigationUtil.gotoServiceOrChat(getActivity(), 5);
        }
    }
}
