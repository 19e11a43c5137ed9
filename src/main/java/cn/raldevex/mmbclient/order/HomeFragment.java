/*
 * A fragment that fetches a column's page description from the server and either renders it as a
 * scrollable list of item views or hands the page off to a column page or a web page. onCreate
 * reads the arguments and registers the fragment in AppState. onCreateView inflates the
 * pull-to-refresh layout, binds the listeners and calls loadInitialData, which either starts
 * fetchData or, when offline, reuses the cached AppState.homeData for column 27. fetchData runs an
 * HttpRequestTask whose LoadCallback writes mColumnData, floatMenuItems, loading and lastData back
 * into this object, then calls refreshContent, finishWithResult or goBack. refreshContent empties
 * mContentLayout, viewList and imageCache and rebuilds them from mColumnData's items through
 * HomeViewUtil. onDestroy stops the banners, pops this page from AppState.fragments and drops its
 * view references.
 */
package cn.raldevex.mmbclient.order;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.raldevex.ichat.listener.NotifyListenerManager;
import cn.raldevex.ichat.listener.OnGetNoReadListener;
import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.config.Constants;
import cn.raldevex.mmbclient.jsinterface.DialogLoadingInterface;
import cn.raldevex.mmbclient.jsinterface.FloatMenuOntouchListener;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.CimEntryHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.view.CustomAnimationLayout;
import cn.raldevex.mmbclient.view.CustomButtonLayout;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.view.pulltorefresh.ILoadingLayout;
import cn.raldevex.mmbclient.view.pulltorefresh.PullMode;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshScrollView;
import cn.raldevex.mmbclient.model.SecretItemInfo;
import cn.raldevex.mmbclient.home.BannerView;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义UI首页Fragment
 */
public class HomeFragment extends cn.raldevex.mmbclient.framework.MenuFragment implements OnGetNoReadListener,DialogLoadingInterface{
    /**
     * Body container inside the scroll view. refreshContent empties it and buildItemViews refills
     * it. onDestroy sets it to null, which is why the code that uses it checks for null first.
     */
    public LinearLayout mContentLayout;
    /**
     * Read from the "columnId" argument and 0 when that argument is absent. Only the value 27
     * turns on the AppState.homeData cache in loadInitialData, fetchData and LoadCallback.
     */
    public int mColumnId;
    /** 頁面當前加載的URL */
    public String url;
    /** 当前页面数据 */
    public cn.raldevex.mmbclient.model.HomeDataVO mColumnData;
	
    /** 上下文 */
    Context context;
    /** 頁面根視圖 */
    View rootView;
    /** 底部浮动按钮 */
    private CustomButtonLayout floatMenuLayout;

    /** 上下文 */
    FragmentActivity activity;
    PullToRefreshScrollView refreshLayout;
    /**
     * The refreshable child of refreshLayout. initContentView is called on it after every rebuild,
     * and onDestroy removes its children.
     */
    public DScrollView scrollView;
    /** 底部浮动按钮集合的对象 */
    List<cn.raldevex.mmbclient.model.FloatMenuListVO> floatMenuItems;
    /**
     * Shown on load failures and by cancelLoading. bindListeners wires its load button to
     * ReloadClickListener, and LoadCallback hides it after a successful render.
     */
    NetworkWrongView networkErrorView;

    /**
     * Loading overlay. fetchData makes it visible for request types other than 0 and 2, and
     * hideDialog, handleError and HideDialogRunnable hide it. It calls cancelLoading back on this
     * fragment.
     */
    DialogView dialogView;

    /** 右侧图标 */
    private ImageView bannerImage;

    /** banner标签的加载view集合 */
    private ArrayList<BannerView> loaders;

    /** 当前页对象  */
    public cn.raldevex.mmbclient.model.PageUrlVO mCurrentPage= null;

    /** 异步请求任务  */
    HttpRequestTask loadTask = null;

    //点击布局
    RelativeLayout clickLayout;

    //设置自定义的动画View，用于实现动画效果
    public CustomAnimationLayout animationLayout;

    //显示迎宾图片的布局
    RelativeLayout bigHeadLayout;

    //重试状态标识  0：默认
    public int retryState = 0;

    //图片缓存机制
    private ConcurrentHashMap<String,WeakReference<ImageView>> imageCache = new ConcurrentHashMap<String,WeakReference<ImageView>>();

    //保存加载数据后组件在主体内容区域所添加View的对象集合
    List<View> viewList = new ArrayList<View>();

    // 是否正在进行异步加载
    boolean loading = false;

    /**
     * The last column-27 result that LoadCallback accepted. A type-0 reload whose data equals it
     * only refreshes the float menu and skips the rebuild.
     */
    cn.raldevex.mmbclient.model.HomeDataVO lastData = null;

    //是否重主菜单页面点击进入该页面 true:是  false:不是
    private boolean fromNav = false;

    /**
     * Together with fromNav, this selects the restore path in onCreateView and the header logic
     * in refreshContent. When set, goBack and finishWithResult set AppState.isOffline.
     */
    private boolean isRoot = false;
    //定义是否已经加载过数据
    boolean hasData = false;

    /**
     * Looked up in onCreateView and sized by adjustLayout. It may be null, and adjustLayout skips
     * it in that case.
     */
    RelativeLayout headerLayout;
   
	/**
	 * Handles what=2 from sendMainMessage; see HomeHandler.
	 */
	private Handler mainHandler = new HomeHandler(this);

	/**
	 * Receives what=0 messages, with the action type in arg1 and the text or URL in obj.
	 * sendDelayedMessage and onNoRead queue them 2000 ms ahead, and onPauseCleanup removes the
	 * ones still pending.
	 */
	private Handler messageHandler = new ToastHandler(this);

    /**
	 * 调用接口更新当前位置指示状态
     */
    final void updateCurrentPosition() {
        // context is set to null in onDestroy, so after destruction this method does nothing.
        if (context != null && navigationBarView != null) {
            // selectMenuByUrl returns -1 when no menu matches url. Only a real index is copied
            // into the title bar's current state as navId.
            int index = navigationBarView.selectMenuByUrl(url);
            if (index != -1 && titleBarView != null) {
                if (titleBarView.currentState != null)
                    titleBarView.currentState.navId = index;
            }
        }
    }

    /**
     * 初始化自定义组件到主体内容滚动区域
     */
    private void buildItemViews() {
        // Requires mColumnData and its item list to be non-null.
        List<cn.raldevex.mmbclient.model.BaseVO> items = mColumnData.getItems();
        int itemSize = items.size();
        if(itemSize > 0) {
            // typeCount numbers the level-307 items from 0. It starts at -1 and is raised just
            // before each such item is added, so levels [5, 307, 9, 307] give the calls -1, 0, 0,
            // 1.
            int typeCount = -1;
            int level;
            for(int i = 0; i< itemSize;i++){
                level = items.get(i).getLevel();
                // Items with a positive level are added with that level and openId -1. Any other
                // item is added only when its remark parses to an action type other than -1, and
                // that action type goes in as openId with level -1.
                if(level > 0){
                    if(level == 307){
                        typeCount ++;
                    }
                    addItemView(level,-1, i , typeCount);
                }else{
                    int actionType = cn.raldevex.mmbclient.util.TextParser.getActionType(items.get(i).remark);
                    if (actionType != -1) {
                        addItemView(-1, actionType, i , typeCount);
                    }
                }
            }
        }
    }
    
    /**
     * 加载主页初始数据页面的数据
     */
    private void loadInitialData(){
        // When online, fetchData(1) shows the loading dialog and leaves the routing to
        // LoadCallback.
        if(cn.raldevex.mmbclient.util.ClientUtils.isNetworkConnected(getActivity())) {
            fetchData(1);
        } else {
            // When offline, only column 27 has a fallback: the AppState.homeData read from file in
            // onCreateView.
            if(mColumnId == 27){
                if(cn.raldevex.mmbclient.config.AppState.homeData != null){
                    // Cached data with items goes straight to finishWithResult, which closes this
                    // page and opens the column page with that data.
                    if(cn.raldevex.mmbclient.config.AppState.homeData != null && cn.raldevex.mmbclient.config.AppState.homeData.getItems() != null && cn.raldevex.mmbclient.config.AppState.homeData.getItems().size() > 0){
                        mColumnData = cn.raldevex.mmbclient.config.AppState.homeData;
                        finishWithResult();
                    }else if(cn.raldevex.mmbclient.config.AppState.homeData.getItems() != null && cn.raldevex.mmbclient.config.AppState.homeData.getItems().size() > 1){
                        mColumnData = cn.raldevex.mmbclient.config.AppState.homeData;
                        refreshContent(false);
                    }else{
                        // In every other case the error view appears and the refresh spinner is
                        // stopped.
                        networkErrorView.setVisibility(View.VISIBLE);
                        showErrorState();
                    }
                }else{
                    networkErrorView.setVisibility(View.VISIBLE);
                    showErrorState();
                }
            }else{
                networkErrorView.setVisibility(View.VISIBLE);
                showErrorState();

            }
        }
    }

    /**
     * Pops the top of AppState.fragments only when it is this page, then makes the new top
     * current, so the pop in goBack and the one in onDestroy remove one entry between them. An
     * empty list is left unchanged, and currentFragment is kept if the pop empties the list.
     */
    private void popFragmentStack(){
        if(cn.raldevex.mmbclient.config.AppState.fragments != null && cn.raldevex.mmbclient.config.AppState.fragments.size() > 0){
            if(cn.raldevex.mmbclient.config.AppState.fragments.get(cn.raldevex.mmbclient.config.AppState.fragments.size() - 1) == this){
                cn.raldevex.mmbclient.config.AppState.fragments.remove(cn.raldevex.mmbclient.config.AppState.fragments.size() - 1);
                if(cn.raldevex.mmbclient.config.AppState.fragments.size() > 0) {
                    cn.raldevex.mmbclient.config.AppState.currentFragment = cn.raldevex.mmbclient.config.AppState.fragments.get(cn.raldevex.mmbclient.config.AppState.fragments.size() - 1);
                }
            }
        }
    }
    
    /**
     * 设置特定对象布局宽高比
     */
    private void adjustLayout() {
        // Every size here comes from ClientUtils.scaleWidth or scaleHeight. The views are used
        // without null checks, so this must run after onCreateView has looked all of them up.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)floatMenuLayout.getLayoutParams();
        layoutParams.setMargins(ClientUtils.scaleWidth(55),0,0, ClientUtils.scaleHeight(150));
        layoutParams.width =layoutParams.height = ClientUtils.scaleWidth(150);
        clickLayout.getLayoutParams().width =  ClientUtils.scaleWidth(170);
        clickLayout.getLayoutParams().height = ClientUtils.scaleWidth(150);

        bannerImage.getLayoutParams().width = ClientUtils.scaleWidth(100);
        bannerImage.getLayoutParams().height = ClientUtils.scaleWidth(100);

        bigHeadLayout.getLayoutParams().width = ClientUtils.scaleWidth(900);
        // The welcome layout's height is the measured width of a fixed sample string in
        // messageText, rounded by adding 0.5 before truncating, plus a scaled 10.
        bigHeadLayout.getLayoutParams().height = (int) (ClientUtils.measureTextWidth(animationLayout.messageText, "国家好") + 0.5f) + ClientUtils.scaleWidth(10);

        RelativeLayout.LayoutParams headLayoutParams = (RelativeLayout.LayoutParams) bigHeadLayout.getLayoutParams();
        headLayoutParams.rightMargin = ClientUtils.scaleWidth(25);

        if(headerLayout != null){
             RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)headerLayout.getLayoutParams();
             if(params != null){
                 // The header height is AppState.screenHeight minus AppState.statusBarHeight.
                 params.height = AppState.screenHeight - AppState.statusBarHeight;
             }

            // The navigation bar update is posted, so it runs after the current main-thread task
            // finishes, and only while the fragment is attached to an activity.
            if(getActivity() != null) {
                if(navigationBarView != null)
                navigationBarView.post(new NavHeightUpdater(this));
            }
        }
    }

    /**
     * 加载完成数据之后初始化FloatMenu
     */
	final void refreshFloatMenu() {
        // Only the first float menu entry is used. When there are no entries, the previous menu is
        // left unchanged.
        if (floatMenuItems != null && floatMenuItems.size() > 0) {
            cn.raldevex.mmbclient.model.FloatMenuListVO floatData = floatMenuItems.get(0);
            floatMenuLayout.setFloatMenuData(floatData);
            floatMenuLayout.setOnTouchListener(new FloatMenuOntouchListener(floatMenuLayout, (BaseActivity) activity, titleBarView, navigationBarView, 0));
            RelativeLayout groupLayout = (RelativeLayout) rootView.findViewById(R.id.groupLayout);
            // Removing the view and then adding it re-attaches floatMenuLayout as the last child
            // of groupLayout. It therefore draws above the rebuilt content and is never added to a
            // parent twice.
            groupLayout.removeView(floatMenuLayout);
            groupLayout.addView(floatMenuLayout);
        }
    }
	
    //添加布局  有父子容器
    private void addItemView(int level, int openId, int currentIndex , int typeCount) {
        // HomeViewUtil receives the shared viewList, the imageCache, the loaders list that
        // stopLoaders later walks, the scroll view and the indices computed in buildItemViews.
        HomeViewUtil.buildFuncViews(mContentLayout, viewList, context, mColumnData, imageCache,
    			scrollView, level, openId, currentIndex, typeCount, loaders);
    }
    
    /**
     * 刷新数据内容
     */
    void refreshContent(boolean showTip) {
        boolean loadLoginData = true;

        // Header logic runs only for the root page opened from the menu. With the "start" entry
        // enabled, the welcome image shows. If isHeaderShown is false, first-visit data loads;
        // otherwise showHeader is skipped. showHeader also requires AppState.adHidden to be 0.
        if (fromNav && isRoot) {
            if (CimEntryHelper.isEntryEnabled(getActivity(), "start")) {

                showBigHeadImg();
                // isHeaderShown compares the date saved by loadFirstVisitData with today's date.
                boolean isFirInToday = isHeaderShown(rootView);

                if (!isFirInToday) {
                    loadFirstVisitData();
                } else {
                    loadLoginData = false;
                }
            }

            // showAdView also runs when the "start" entry is disabled, because loadLoginData then
            // stays true.
            if(loadLoginData && AppState.adHidden == 0) {
                showAdView(rootView);
            }
        }

        // The map is cleared before the rebuild so entries from the previous data do not carry
        // over.
        if (imageCache != null)
            imageCache.clear();

        if (mContentLayout != null) {
            // activateCouponViews receives the old children before removeAllViews detaches them,
            // the same order onDestroy uses.
            HomeViewUtil.activateCouponViews(mContentLayout);
            mContentLayout.removeAllViews();
        }

        //清除已添加的所有此组件
        if (viewList != null) {
            viewList.clear();
        }

        // A fresh list is made for each rebuild and handed to addItemView for every item.
        loaders = new ArrayList<BannerView>();
        buildItemViews();
        if (scrollView != null) {
            // initContentView runs only after all item views have been added.
            scrollView.initContentView();
        }

        // 更新底部浮动按钮
        refreshFloatMenu();

        if (mContentLayout != null) {
            // showTip is true only on the ReloadRunnable path, which is a type-0 reload. Either
            // runnable is posted, so it runs after the views added above.
            if (showTip) {
                mContentLayout.post(new ShowTipRunnable(this));
            } else {
                mContentLayout.post(new DelayedTipRunnable(this));
            }
        }
    }

    /**
     * 释放所有加载器
     */
    private void stopLoaders() {
        // Stops auto-scrolling on each banner collected during the last rebuild and skips null
        // entries.
        if (loaders != null) {
            for (BannerView loader : loaders) {
                if (loader != null) {
                    loader.stopAutoScroll();
                }
            }
        }
    }

    /**
     * 清楚缓存的图片
     */
    private void clearImageCache() {
        // The map is set to null only when it held entries; an empty map is left in place.
        if (imageCache != null && imageCache.size() > 0) {
            imageCache.clear();
            imageCache = null;
        }
    }

    /**
     * 新数据请求错误处理方法
     *
     * @param category
     *            请求方式
     */
    void handleError(int category) {
        // category is the fetch type. Type 0 only shows a toast and leaves the current content and
        // error view as they are. Any other type shows the error view, stops the spinner and hides
        // the dialog.
        if (category == 0){
            ClientUtils.showCustomToast(getActivity(), R.string.update_newer_version);
        }else {
            if(networkErrorView != null){
                networkErrorView.setVisibility(View.VISIBLE);
                showErrorState();
            }

            if ( dialogView != null &&dialogView.getVisibility() == View.VISIBLE) {
                dialogView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 进行全局组件的事件绑定
     */
    private void bindListeners(){
        // Every listener holds this fragment. The views, including animationLayout.headImage, must
        // already have been looked up.
        clickLayout.setOnClickListener(new ScrollTopClickListener(this));

        animationLayout.headImage.setOnClickListener(new OrderClickListener(this));

        //滚动监听
        scrollView.setOnScrollListener(new ScrollStateListener(this));

        networkErrorView.getBtnLoad().setOnClickListener(new ReloadClickListener(this));

        // refreshLayout and dialogView are null-checked here; the other views are not.
        if(refreshLayout != null)
            refreshLayout.setOnRefreshListener(new PullToRefreshListener(this));

        if(dialogView != null)
            dialogView.setLoadingListener(this);
    }

    /**
     * Posts UpdatePositionRunnable on rootView, so it runs after the current main-thread task
     * finishes.
     */
    private void scheduleMainLoad() {
        if (rootView != null) {
            rootView.post(new UpdatePositionRunnable(this));
        }
    }

    /**
     * 从服务器获取页面数据
     *
     */
    public void fetchData(int type) {
        // Unhooks the previous request's LoadCallback before loadTask is replaced.
        if(loadTask != null){
            loadTask.setListener(null);
        }
        // Without an activity, no request is made.
        if(activity != null){

            NetworkTypeUtil.updateCurrentNetType(activity);

            // Types 0 and 2 load silently. Any other type, such as 1 from loadInitialData, also
            // shows dialogView. The type reaches LoadCallback as its loadMode.
            if (type == 0 || type == 2) {
                loadTask = new cn.raldevex.mmbclient.util.HttpRequestTask(activity, null);
            } else {
                loadTask = new cn.raldevex.mmbclient.util.HttpRequestTask(activity, null);
                if (dialogView != null) {
                    dialogView.setVisibility(View.VISIBLE);
                }
            }

            loadTask.setListener(new LoadCallback(this, type));
            // When column 27 has cached items, the request passes false and the cached version;
            // otherwise it passes true and no version.
            if(AppState.homeData != null && AppState.homeData.getItems() != null && AppState.homeData.getItems().size() > 0 && mColumnId == 27){
                loadTask.execute(ServerUrls.getHomeUrl(false, AppState.homeData.getVersion() ,mColumnId, mCurrentPage,ClientUtils.getNetworkType(activity)));
            } else {
                loadTask.execute(ServerUrls.getHomeUrl(true, null, mColumnId, mCurrentPage,ClientUtils.getNetworkType(activity)));
            }

        }
    }

    /**
     * 发送延迟动作处理逻辑
     * @param msgId  消息标识
     * @param actionType  动作类型
     * @param actionUrl 动作路径
     */
    public void sendDelayedMessage(int msgId,int actionType,String actionUrl) {

        // Nothing is queued once onDestroy has set animationLayout to null.
        if (messageHandler == null || animationLayout == null) {
            return;
        }

        Message message = new Message();
        message.what = msgId;
        message.arg1 = actionType;
        message.obj = actionUrl;
        // Delivered 2000 ms later on messageHandler. onPauseCleanup cancels the what=0 messages
        // that are still pending.
        messageHandler.sendMessageDelayed(message,2000);
    }

    /**
     * 分享当前页面
     */
    public void share(Activity context) {
        // Shares only when url and the display name derived from mColumnData are both non-empty,
        // and it shares the public form of url.
        if (mColumnData != null) {
            String name = ClientUtils.getDisplayName(mColumnData);
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
                ClientUtils.shareProduct(context, name, ClientUtils.toPublicUrl(url));
            }
        }
    }

    /**
     * 根据入口配置延迟发送顶部提示消息
     */
    public void checkNetworkAndLoad(String type,int index) {
        // Index 1 queues the unread-message info with action 1, whether or not the ad window is
        // open. Index 2 queues the entry image URL with action 2, but only inside the window and
        // only when the entry setting has a non-empty imgUrl. In both cases the text on
        // animationLayout is hidden first.
        boolean isAvail = CimEntryHelper.isWithinAdWindow(getActivity());
        if (animationLayout != null) {
            animationLayout.setTxtVisible(false);
        }
        if (isAvail) {
            if (messageHandler == null || animationLayout == null) {
                return;
            }
            if (index == 1) {
                sendDelayedMessage(0, 1, ClientUtils.getUnreadMsgInfo(activity));
            }
            else if (index == 2) {
                SecretItemInfo imgResource = CimEntryHelper.getEntrySetting(getActivity(), type);
                if(imgResource != null && !TextUtils.isEmpty(imgResource.imgUrl)) {
                    sendDelayedMessage(0, 2, imgResource.imgUrl);
                }
            }
        } else {
            if (messageHandler == null || animationLayout == null) {
                return;
            }
            if (index == 1) {
                sendDelayedMessage(0, 1, ClientUtils.getUnreadMsgInfo(activity));
            }
        }
    }

    /**
     * 判断当前页面是否已经加载过数据
     */
    public boolean hasLoadedData() {
        return hasData;
    }

    /**
     * loading is set here and cleared by LoadCallback when the response arrives. A second call in
     * between only shows a toast and does not start another request.
     */
    protected void startLoadIfIdle() {
        if(!loading) {
            loading = true;
            fetchData(0);
        } else if (activity != null) {
            Toast.makeText(activity, "亲，正在为您努力加载数据！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示登陆页面
     */
    public void checkNetworkAndRetry(Activity context) {
        // When hasNewOpu is false, retryState 2 is stored before the login prompt is shown.
        // onResume can then go on to gotoServiceOrChat once hasNewOpu holds. Otherwise
        // gotoServiceOrChat is called directly.
        if (!UserSessionUtils.hasNewOpu(this.context)) {
            retryState = 2;
            ChatNavigationUtil.showLoginPrompt(this.context, 2, url, 0);
        } else {
            ChatNavigationUtil.gotoServiceOrChat(this.getActivity(), 2);
        }
    }

    /**
     * 显示迎宾图片
     */
    public void showBigHeadImg(){
        // A welcome layout that is already visible is left alone, so setBigHeadImg runs only when
        // the layout becomes visible.
        if (bigHeadLayout != null && activity != null && bigHeadLayout.getVisibility() != View.VISIBLE) {
            bigHeadLayout.setVisibility(View.VISIBLE);
            animationLayout.setBigHeadImg(activity);
        }
    }

    @Override
    public void cancelLoading() {
        // dialogView calls this when loading is cancelled. The error view appears and the current
        // task's listener is cleared.
        if(networkErrorView != null){
            networkErrorView.setVisibility(View.VISIBLE);
        }
        if(loadTask != null){
            loadTask.clearListener();
        }
    }

    /**
     * Stops the pull-to-refresh spinner while the network error view is shown.
     */
    private void showErrorState() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * True when today's welcome data was already sent: "isFirInToday" in application_config holds
     * today's "yyyy-MM-dd" (written by loadFirstVisitData).
     */
    private boolean isHeaderShown(View view) {
        // Returns true only when the stored value equals today's formatted date, so the result
        // turns false on the first call after the day changes.
        SharedPreferences prefs = getActivity().getSharedPreferences("application_config", Context.MODE_PRIVATE);
        String today = DisplayTextUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis());
        return today.equals(prefs.getString("isFirInToday", ""));
    }

    /**
     * 当天首次进入时加载迎宾数据
     */
    public void loadFirstVisitData() {

        // Does nothing unless the welcome layout is visible. When
        // animationLayout.checkAvailable(true) holds, the unread info is queued and the saved date
        // is not touched.
        if(bigHeadLayout != null && bigHeadLayout.getVisibility() == View.VISIBLE) {
            boolean isAvaliable = false;
            if(animationLayout != null && animationLayout.checkAvailable(true)) {
                checkNetworkAndLoad("start",1);
            } else {
                SharedPreferences prefs = getActivity().getSharedPreferences("application_config", Context.MODE_PRIVATE);
                if (prefs != null) {
                    String isFirInToday = prefs.getString("isFirInToday", "");
                    String lastTime = DisplayTextUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis());
                    SharedPreferences.Editor edit = prefs.edit();
                    if (!TextUtils.isEmpty(lastTime)) {
                        // A first visit today means there is no saved date, or the saved date
                        // differs from today's. Only then, and only with a cached entry config, is
                        // the image queued and today's date saved, so later calls on the same day
                        // skip it.
                        if (TextUtils.isEmpty(isFirInToday) || !lastTime.equals(isFirInToday)) {
                            isAvaliable = true;
                        }

                        //当天首次进入
                        if(isAvaliable && CimEntryHelper.hasCachedCim(getActivity())) {
                            checkNetworkAndLoad("start", 2);
                            edit.putString("isFirInToday", lastTime);
                        }
                        // commit writes synchronously, even when nothing was put.
                        edit.commit();
                    }
                }
            }
        }
    }

    /**
     * 关闭当前页面并以网页方式打开当前URL
     */
    public void goBack(){
        // The page is closed first: the activity is finished when the page was not opened from the
        // menu, and the back stack is popped otherwise. Then the same url opens as a web page with
        // the original isRoot and fromNav flags.
        BaseActivity activity = (BaseActivity)getActivity();
        if(activity != null) {

            if (isRoot) {
                AppState.isOffline = true;
            }

            if(!fromNav){
                popFragmentStack();
                getActivity().finish();
            }else{
                ((FragmentActivity) getActivity()).getSupportFragmentManager().popBackStack();
            }
            LogUtil.logWarn("isRoot============" + isRoot + "     mFromNav====" + fromNav + "    " +url );
            PageNavigator.openWebPage(activity, url, isRoot, fromNav, false);
        }
    }

    /**
     * 关闭当前页面并打开栏目页面
     */
    protected void finishWithResult() {

        // Closes the page in the same way as goBack, but opens the column page instead and passes
        // it mColumnData and mCurrentPage.
        BaseActivity activity = (BaseActivity)getActivity();
        if(activity != null) {
            if (!fromNav) {
                popFragmentStack();
                activity.finish();
            } else {
                ((FragmentActivity) getActivity()).getSupportFragmentManager().popBackStack();
            }

            if(isRoot){
                AppState.isOffline = true;
            }
            PageNavigator.openColumnWithHome(mColumnId, activity, url, isRoot, fromNav, mCurrentPage, mColumnData);
        }
    }

    public void hideDialog() {
        if (dialogView != null && dialogView.getVisibility() == View.VISIBLE) {
            dialogView.setVisibility(View.GONE);
        }
    }

    /**
     * 暂停时停止动画并移除待发送的消息
     */
    public void onPauseCleanup() {
        // Stops the animation only while it is showing, and drops the queued what=0 messages so
        // delayed tips do not fire during the pause.
        if(animationLayout != null && animationLayout.getVisibility() == View.VISIBLE){
            animationLayout.stop();
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(0);
        }
    }

    /**
     * Returns false while a request is in flight. Otherwise it returns true when nothing is loaded
     * and the error view is showing, or when data exists with no waterfall entries and getHasFunc
     * false. For example, data with an empty waterfall list and no function flag gives true.
     */
    public boolean shouldShowEmpty(){
        boolean shouldShowEmpty = false;
        if(!loading){
            if(mColumnData == null && networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE){
                shouldShowEmpty = true;
            }else if ((mColumnData == null || mColumnData.getFallWaterList() == null || mColumnData.getFallWaterList().size() <= 0)
                    && (mColumnData == null || !mColumnData.getHasFunc())
                    && mColumnData != null)
            {
                shouldShowEmpty = true;
            }
        }
        return shouldShowEmpty;
    }

    public void reloadAnimation() {
        setupBigHead(animationLayout);
    }

    /**
     * 通知主Handler请求全局配置
     */
    public void sendMainMessage() {
        // Only the root page opened from the menu asks HomeHandler, through message 2, to load the
        // global configuration.
        if(fromNav && isRoot){
            if (mainHandler != null) {
                Message message = new Message();
                message.what = 2;
                mainHandler.sendMessage(message);
            }
        }
    }

    /**
     * Activity创建时需要做的工作
     */
    @Override
    public void onCreate(Bundle state){
        super.onCreate(state);

        // Missing keys fall back to the Bundle defaults: columnId 0, url and page null, and
        // fromNav and isRoot false.
        Bundle args = getArguments();
        if (args != null) {
            mColumnId=args.getInt("columnId");
            url = args.getString("url");
            // selectedMenuId is the inherited menu selection, kept equal to the column id.
            selectedMenuId = mColumnId;
            mCurrentPage = (cn.raldevex.mmbclient.model.PageUrlVO) args.getSerializable("page");
            fromNav = args.getBoolean("fromNav");
            isRoot = args.getBoolean("isRoot");
            LogUtil.logDebugTagged("HomeFragment","-----homeFragment---------mCurrentPage:" + mCurrentPage + " url:" + url);
        }

        //将HomeFragment对象存储在全局类中
        AppState.homeFragment = this;
        // Every new instance becomes AppState.currentFragment as well. onDestroy may hand
        // homeFragment back to the first open module.
        AppState.currentFragment = this;
        activity = (FragmentActivity) getActivity();
        // Registers onNoRead for unread-count updates. onDestroy removes it again.
        NotifyListenerManager.registerMessageListener(this);
    }

    /**
     * 创建页面显示要显示的数据
     */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        context = getActivity();
        FileObjectStore<cn.raldevex.mmbclient.model.HomeDataVO> dataStore = new FileObjectStore<cn.raldevex.mmbclient.model.HomeDataVO>();
        // The cached home data is reloaded from file every time the view is created, before
        // loadInitialData may fall back to it.
        AppState.homeData = dataStore.loadObject(context, Constants.homeDataKey);
        rootView = inflater.inflate(R.layout.pullrefresh_layout, container, false);
        // Passing null still marks the root as clickable, so taps on empty areas stop here instead
        // of reaching views behind the fragment.
        rootView.setOnClickListener(null);

        headerLayout = (RelativeLayout) rootView.findViewById(R.id.homepageHeadLayout);

        setupViews(rootView);

        // A recreated view starts with no request in flight.
        loading = false;

        // The root page from the menu shows the title search box, the navigation bar and its sub menus;
        // any other page shows the column name instead of the search box.
        if(fromNav && isRoot){
            showTitleSearch();
            showNavBar();
            refreshSubMenuItems();
        }else{
            setTitleText(ClientUtils.getDisplayName((cn.raldevex.mmbclient.model.HomeDataVO)null));
            hideTitleSearch();
        }
        mContentLayout = (LinearLayout) rootView.findViewById(R.id.body_content);
        floatMenuLayout = (CustomButtonLayout) rootView.findViewById(R.id.floatMenuImage);

        networkErrorView = (NetworkWrongView) rootView.findViewById(R.id.wrong_view);
        
        bannerImage = (ImageView) rootView.findViewById(R.id.rightImage);
        clickLayout = (RelativeLayout) rootView.findViewById(R.id.clickLayout);
        bigHeadLayout = (RelativeLayout) rootView.findViewById(R.id.bigHead_layout);

        animationLayout = (CustomAnimationLayout) rootView.findViewById(R.id.customAnimLayout);
        refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.home_refresh);

        //上拉下拉提示字符串
        ILoadingLayout proxy = refreshLayout.getLoadingLayoutProxy();
        proxy.setPullLabel(activity.getResources().getString(R.string.pull_to_refresh_pull_label));
        proxy.setRefreshingLabel(activity.getResources().getString(R.string.pull_to_refresh_refreshing_label));
        proxy.setReleaseLabel(activity.getResources().getString(R.string.pull_to_refresh_release_label));

        // Only pulling down from the top triggers a refresh.
        refreshLayout.setMode(PullMode.PULL_FROM_START);
        scrollView = refreshLayout.getRefreshableView();

        // super.imageCache is the inherited bitmap cache, separate from this class's imageCache
        // map of the same name. When it holds the launcher bitmap, that bitmap becomes the banner
        // image.
        if (super.imageCache != null) {
            Bitmap bitmap = super.imageCache.getBitmap(R.drawable.ic_launcher);
            if (bitmap != null) {
                bannerImage.setImageBitmap(bitmap);
            }
        }

        // dialogView must be looked up before bindListeners attaches the loading listener to it.
        dialogView = (DialogView) rootView.findViewById(R.id.dialogview);
        
        bindListeners();

        //加载初始数据
        loadInitialData();
        // adjustLayout runs after loadInitialData, so with cached data finishWithResult may
        // already have closed the page by the time the sizes are set.
        adjustLayout();

        if(url != null && !url.equals("")){
            BaseActivity act = (BaseActivity)getActivity();
            //如果返回activty为MainActivity
            if(act != null && act instanceof MainActivity ){
                scheduleMainLoad();
            }
        }

        return rootView;
    }

     @Override
    public void onDestroy() {
        //回收内容区域的View
        if (mContentLayout != null) {
            HomeViewUtil.activateCouponViews(mContentLayout);
            mContentLayout.removeAllViews();
            mContentLayout = null;
        }

        // Banner auto-scrolling is stopped before super.onDestroy and before the references below
        // are cleared.
        stopLoaders();
        super.onDestroy();
        NotifyListenerManager.removeMessageListener(this);

        // Pops this page only if it is still on top; goBack or finishWithResult may already have
        // removed it.
        popFragmentStack();

        clearImageCache();
        context = null;
        rootView = null;
        mColumnData = null;
        floatMenuLayout = null;
        bannerImage = null;
        animationLayout = null;

        if (scrollView != null) {
            scrollView.removeAllViews();
            scrollView = null;
        }

        clickLayout = null;
        bigHeadLayout = null;
        // The inherited bitmap cache is released as well.
        super.imageCache = null;
        loaders = null;
        //清除当前组件已经创建的View对象，便于垃圾回收资源
        if (viewList != null) {
            viewList.clear();
            viewList = null;
        }
        // AppState.homeFragment passes to the first module only when that module is a HomeFragment.
        if (AppState.openPages != null && AppState.openPages.size() > 0) {
            cn.raldevex.mmbclient.framework.MenuFragment fragment = AppState.openPages.get(0);
            if(fragment instanceof HomeFragment){
                HomeFragment homeFragment = (HomeFragment) fragment;
                AppState.homeFragment = homeFragment;
            }
        }
    }

    /**
     * 设置未读消息消息数显示
     */
    @Override
    public void onNoRead(String info) {
        // Queues the same what-0, action-1 message that sendDelayedMessage builds, with the unread
        // info as obj, for delivery 2000 ms later.
        Message message = new Message();
        String actionUrl = info;
        message.obj = actionUrl;
        int actionType = 1;
        message.what = 0;
        message.arg1 = actionType;
        messageHandler.sendMessageDelayed(message,2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseCleanup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // retryState is reset before anything else, so the follow-up runs once per retry. It goes
        // ahead only when hasNewOpu now holds, and state 1 also calls setMsgVisible(false) on
        // animationLayout.
        if (retryState == 1 || retryState == 2) {
            int state = retryState;
            retryState = 0;
            if (UserSessionUtils.hasNewOpu(activity)) {
                if (state == 1) {
                    animationLayout.setMsgVisible(false);
                }
                ChatNavigationUtil.gotoServiceOrChat(activity, 2);
            }
        }
    }
}
