/*
 * Hosts the flash-sale screen: a custom title bar over a two-page pager whose pages are
 * LimitGrabFragment (ongoing) and PullListFragment (upcoming). On view creation it starts a
 * request to the will-count URL built from the page argument. WillCountCallback then shows the
 * content with both tabs, collapses the bar to a single title, or shows the network error view,
 * whose retry button repeats the request. Tab taps and page swipes move the pager, and each page
 * selection plus one posted pass after setup call refreshCurrentPage, which refreshes the visible
 * page and pauses the other page's adapter. The helper classes read tabFirst, tabSecond and
 * activity directly.
 */
package cn.raldevex.mmbclient.order;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.FragmentTabAdapter;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.framework.BasePageFragment;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.NeedViewPager;
import cn.raldevex.mmbclient.view.NetworkWrongView;

import com.raldevex.android.support.v4.app.Fragment;
import com.raldevex.android.support.v4.app.FragmentActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 限时抢购
 *
 *
 */
public class FlashSaleFragment extends MenuFragment implements View.OnClickListener {
    /**
     * 内容总布局
     */
    private View rootView;
    /**
     * Set at the start of initAll so findViews can load the back and indicator bitmaps from it.
     */
    private BitmapResourceCache bitmapCache;
    /**
     * 顶部总布局
     */
    private RelativeLayout headerLayout;
    private NeedViewPager viewPager;
    /**
     * 进行中
     */
    TextView tabFirst;
    /**
     * 即将开始
     */
    TextView tabSecond;
    /**
     * 左边返回按钮
     */
    private RelativeLayout leftLayout;
    /**
     * 进行中即将开始Tab
     */
    private LinearLayout tabBar;

    private ImageButton backButton;

    private RelativeLayout rightLayout;
    private ImageView indicatorImage;
    private NetworkWrongView networkWrongView;
    /**
     * 进行中
     */
    final private int TAB_ONGOING = 0;
    /**
     * 即将开始
     */
    final private int TAB_UPCOMING = 1;
    /**
     * 默认跳转TAB
     */
    private int initialTab = TAB_ONGOING;

    /**
     * Set in onCreateView before initAll and cleared in onDestroy; tab click tracking here and in
     * TabPageChangeListener is skipped while it is null.
     */
    FragmentActivity activity;
    /**
     * 限时抢进行中
     */
    private LimitGrabFragment ongoingFragment;
    /**
     * 限时抢即将开始
     */
    private PullListFragment upcomingFragment;
    /**
     * 限时抢即进入页面信息
     */
    private PageUrlVO pageInfo;

    /**
     * 初始化数据
     */
    private void initAll() {
        // The cache comes first because findViews reads it, and findViews comes before the rest
        // because every later step uses the views it sets.
        bitmapCache = BitmapResourceCache.getInstance(activity);
        findViews();
        initData();
        setupPager();
        bindRetry();
        adjustLayoutParams();
    }

    /**
     * true shows the pager and hides the error view; false does the reverse and also collapses the
     * tab bar to a single title through setTabState(true).
     */
    void showContent(boolean visible) {
        try {
            if (visible) {
                networkWrongView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            } else {
                networkWrongView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                setTabState(true);
            }
        } catch (Exception e) {
        }
    }

    private void bindRetry() {
        networkWrongView.getBtnLoad().setOnClickListener(
                new RetryLoadClickListener(this));
    }

    private void initData() {
        loadData();
    }

    /**
     * Package-visible so the retry listener can repeat it; each call sends a new request whose
     * result goes to WillCountCallback.
     */
    final void loadData() {
        HttpRequestTask r = new HttpRequestTask(activity, null);
        r.setListener(new WillCountCallback(this));
        r.execute(ServerUrls.getWillCountUrl(pageInfo));
    }

    /**
     * 设置NeedViewPager
     */
    private void setupPager() {
        // The index order here must match TAB_ONGOING (0) and TAB_UPCOMING (1), which
        // refreshCurrentPage and the tab handlers rely on.
        ArrayList<Fragment> fragments = new ArrayList<>();
        ongoingFragment = new LimitGrabFragment();
        upcomingFragment = new PullListFragment();
        fragments.add(ongoingFragment);
        fragments.add(upcomingFragment);
        if (getChildFragmentManager() != null) {
            FragmentTabAdapter adapter = new FragmentTabAdapter(
                    getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // The limit equals the page count, so both pages are kept within the pager's offscreen
            // range.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
            // The first tab is marked selected before jumping to initialTab; TabPageChangeListener
            // updates the marks when a page is selected.
            tabFirst.setSelected(true);
            viewPager.setCurrentItem(initialTab);
        }

        // Posted so the first refresh runs after this setup returns, on a later pass of the main
        // thread queue, rather than during view creation.
        viewPager.post(new RefreshPageRunnable(this));
    }

    /**
     * 设置控件大小
     */
    private void adjustLayoutParams() {
        // Title row parts take fixed TitleBarView sizes; the tab bar width is scaleWidth(680) and
        // its height scaleWidthRatio(680, 100). All params are changed in place before the first
        // layout.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        llp.height = TitleBarView.TITLE_ROW_HEIGHT;
        llp = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
        llp.width = TitleBarView.BUTTON_WIDTH;
        llp.height = TitleBarView.BUTTON_HEIGHT;
        llp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        llp.width = TitleBarView.BACK_ICON_WIDTH;
        llp.height = TitleBarView.BACK_ICON_HEIGHT;
        llp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        llp.width = TitleBarView.BUTTON_WIDTH;
        llp.height = TitleBarView.BUTTON_HEIGHT;
        llp = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
        llp.width = TitleBarView.AVATAR_WIDTH;
        llp.height = TitleBarView.AVATAR_HEIGHT;
        llp = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        llp.width = ClientUtils.scaleWidth(680);
        llp.height = ClientUtils.scaleWidthRatio(680, 100);
    }

    private void findViews() {
        headerLayout = (RelativeLayout) rootView
                .findViewById(R.id.headerLayout);
        viewPager = (NeedViewPager) rootView
                .findViewById(R.id.flashDetailViewPager);
        tabFirst = (TextView) rootView.findViewById(R.id.tabFirst);
        tabFirst.setOnClickListener(this);
        tabFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.commonTextSize);
        tabSecond = (TextView) rootView.findViewById(R.id.tabSecond);
        tabSecond.setOnClickListener(this);
        tabSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.commonTextSize);
        networkWrongView = (NetworkWrongView) rootView
                .findViewById(R.id.networkWrongView1);
        leftLayout = (RelativeLayout) rootView.findViewById(R.id.leftLayout);
        leftLayout.setOnClickListener(this);
        backButton = (ImageButton) rootView.findViewById(R.id.backButton);
        tabBar = (LinearLayout) rootView.findViewById(R.id.tabBar);
        rightLayout = (RelativeLayout) rootView
                .findViewById(R.id.l_avatar_layout);
        rightLayout.setOnClickListener(this);
        indicatorImage = (ImageView) rootView.findViewById(R.id.r_avatar);
        // Icons are only set when the cache exists and returns a bitmap; otherwise the layout's
        // own backgrounds stay.
        if (bitmapCache != null) {
            Bitmap b = bitmapCache.getBitmap(R.drawable.back_arrows);
            if (b != null) {
                backButton.setBackgroundDrawable(new BitmapDrawable(b));
            }
            b = bitmapCache.getBitmap(R.drawable.center_icon_transparent);
            if (b != null) {
                indicatorImage.setBackgroundDrawable(new BitmapDrawable(b));
            }
        }
    }

    public void refreshCurrentPage() {
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            // instantiateItem is asked for the page at the current index and the result is cast,
            // so both pages must extend BasePageFragment.
            BasePageFragment fragment = (BasePageFragment) viewPager.getAdapter()
                    .instantiateItem(viewPager, index);
            if (fragment != null) {
                fragment.refresh();
            }

            // Only the page not on screen has its adapter paused: index 0 pauses the upcoming page
            // and index 1 pauses the ongoing page.
            if (index == TAB_ONGOING) {
                if (upcomingFragment != null) {
                    upcomingFragment.pauseAdapter();
                }
            } else if (index == TAB_UPCOMING) {
                if (ongoingFragment != null) {
                    ongoingFragment.pauseAdapter();
                }
            }
        }
    }

    /**
     * 切换左右TAB头
     *
     * @param isMulti 为true时表示此页面只有一个TAB头时
     */
    public void setTabState(boolean isMulti) {
        // true hides the second tab, shows a fixed title in the first tab, removes the page change
        // listener and calls setScrollState(false) on the pager. false shows the second tab and
        // the tab background again but does not restore the listener or the scroll state.
        if (isMulti) {
            tabBar.setBackgroundDrawable(null);
            tabSecond.setVisibility(View.GONE);
            tabFirst.setSelected(false);
            tabFirst.setText("限时抢购");
            tabFirst.setTextColor(activity.getResources().getColor(
                    R.color.text_color8));
            tabFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.commonTextSize);
            viewPager.setOnPageChangeListener(null);
            viewPager.setScrollState(false);
        } else {
            tabSecond.setVisibility(View.VISIBLE);
            tabFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.commonTextSize);
            tabBar.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.tab_bg));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Both header corners act as back, handing the exit to the host BaseActivity; nothing
            // happens if the fragment is no longer attached.
            case R.id.leftLayout:
            case R.id.l_avatar_layout:
                BaseActivity ct = (BaseActivity) getActivity();
                if (ct != null) {
                    ct.manualBack();
                }
                break;
            case R.id.tabFirst:
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;

            // Only a tap on the upcoming tab is tracked here; selections of either page are also
            // tracked in TabPageChangeListener.
            case R.id.tabSecond:
                if (activity != null) {
                    ClientUtils.trackClick(activity, "限时抢---即将开始栏目");
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required, because getArguments() is read without a null check; a missing
        // tab key falls back to the ongoing tab.
        Bundle bundle = getArguments();
        initialTab = bundle.getInt("goToAdOrMsg", TAB_ONGOING);
        pageInfo = (PageUrlVO) bundle.getSerializable("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.flash_sale_layout, container, false);
        setupViews(rootView);
        // As in AdvanceGrabListFragment, a null listener still makes the root clickable, so
        // touches do not pass through.
        rootView.setOnClickListener(null);
        activity = (FragmentActivity) getActivity();
        initAll();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears references so the destroyed fragment no longer holds the activity, the page info
        // or the child pages.
        activity = null;
        rootView = null;
        pageInfo = null;
        ongoingFragment = null;
        upcomingFragment = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // On detach, sets the private mChildFragmentManager field of the library Fragment to null
        // through reflection. If the field is missing or not accessible, the error is rethrown
        // unchecked, so that field name must exist in the bundled Fragment class.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
