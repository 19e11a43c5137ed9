/*
 * Fetches paged goods data from the server and shows it with one page per nav entry. onCreateView
 * finds the views and calls initLoad, which shows the network error view when offline and calls
 * loadPage otherwise. Each request is keyed by lastDataKey, pageIndex and the time tag of the nav
 * item at currentIndex. Its ResponseCallback stores the parsed reply in data and calls applyData,
 * which rebuilds the pages only when navText changes. currentIndex is shared by the pager, the nav
 * strip and the request, and pageIndex restarts at 0 when the selected page changes or a page asks
 * for a fresh load.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.FragmentTabAdapter;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.BasePageFragment;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.model.AdvanceGrabGoodsVO;
import cn.raldevex.mmbclient.model.AdvanceGrabNavVO;
import cn.raldevex.mmbclient.model.AdvanceGrabVO;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.GrabNavItemClickListener;
import cn.raldevex.mmbclient.view.GrabNavItemView;
import cn.raldevex.mmbclient.view.NetworkWrongView;

import com.raldevex.android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a horizontal nav strip and a ViewPager holding one AdvanceGrabListFragment per nav entry.
 * loadPage fetches from the server, ResponseCallback parses the reply and applyData rebuilds pages
 * and tabs.
 */
public class AdvanceGrabFragment extends MenuFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, LoadRequestListener, GrabNavItemClickListener {
    /**
     * Latest parsed reply, replaced by ResponseCallback on each successful request; null until the
     * first one succeeds.
     */
    AdvanceGrabVO data;
    private View rootView;
    private NetworkWrongView networkWrongView;
    private LinearLayout navContainer;
    HorizontalScrollView navScroll;
    ViewPager pager;
    private View emptyView;
    private FragmentTabAdapter pagerAdapter;
    private ArrayList<Fragment> pageFragments;
    private DialogView dialogView;
    /**
     * Width in pixels of every nav item, so item i begins at i times this width; with a width of
     * 217, index 3 scrolls to 651.
     */
    int navItemWidth;
    List<GrabNavItemView> navItems;
    private String tag = "AdvanceGrabFragment";
    /**
     * navText of the reply that built the current pages, and the first parameter of every request;
     * a reply whose navText differs causes the pages to be rebuilt.
     */
    private String lastDataKey = "";
    /**
     * Selected page and nav item; it also picks which item's time tag goes into the next request.
     */
    int currentIndex = 0;
    private String currentItemTag = "";
    /**
     * Page number sent with the next request: the reply's curPage plus one after each success, and
     * 0 after a change of selected page.
     */
    int pageIndex = 0;
    /**
     * Set by loadPage. If it is still true at the next page selection, that selection redelivers
     * the loaded data through handler instead of sending another request.
     */
    private boolean needRefresh = false;
    /**
     * Redelivers data to the current page when it receives message 0; onDestroy removes any
     * pending ones.
     */
    Handler handler = new ReloadHandler(this);

    /**
     * Rebuilds the strip from data.nav: one item per entry, tagged with the entry's time, with the
     * item at currentIndex highlighted. With no data or no entries, it only moves the highlight
     * among the existing items.
     */
    private void loadNavItems() {
        if (data != null && data.nav != null && data.nav.size() > 0) {
            if (navItems == null) {
                navItems = new ArrayList<>();
            }
            navItems.clear();
            // Cleared first so that each reply replaces the strip instead of appending to it.
            navContainer.removeAllViews();
            // A fifth of AppState.screenWidth, rounded half up: 1083 gives 216.6 + 0.5, which
            // truncates to 217.
            navItemWidth = (int) ((((double) AppState.screenWidth) / 5.0d) + 0.5d);
            for (int i = 0; i < data.nav.size(); i++) {
                AdvanceGrabNavVO navVO = data.nav.get(i);
                GrabNavItemView navItemView = new GrabNavItemView(context, i, R.color.mmb_advance_grab_nav_text_color, R.color.advance_grab_fragment_color1, navVO);
                if (navVO != null) {
                    // loadPage reads this tag back as currentItemTag; a null entry leaves its item
                    // untagged.
                    navItemView.setTag(navVO.time);
                }
                navItems.add(navItemView);
                navContainer.addView(navItemView, navItemWidth, ClientUtils.scaleWidthRatio(150, 150));
                navItemView.setOnNavItemViewClickListener(this);
                if (i == currentIndex) {
                    navItemView.highlight();
                }
            }
            // Posted so that the scroll runs after the new items have been laid out.
            navScroll.post(new ScrollToNavRunnable(this));
            return;
        }
        updateNavSelection(currentIndex);
    }

    private void initLoad(Context context) {
        if (ClientUtils.isNetworkConnected(context)) {
            showState(false, false);
            // true marks this load as a refresh, and mode -1 shows the loading dialog.
            loadPage(true, -1);
            return;
        }
        showState(true, true);
    }

    /**
     * true hides the strip (GONE) and false shows it, so callers pass their hide flag straight
     * through.
     */
    private void setNavVisible(boolean gone) {
        if (gone) {
            navScroll.setVisibility(View.GONE);
        } else {
            navScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showError true shows the network error view and hides the empty view; false does the
     * reverse. In both cases hideNav true hides the nav strip.
     */
    void showState(boolean showError, boolean hideNav) {
        if (showError) {
            if (networkWrongView != null) {
                networkWrongView.setVisibility(View.VISIBLE);
            }
            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            setNavVisible(hideNav);
            return;
        }
        if (networkWrongView != null && networkWrongView.getVisibility() == View.VISIBLE) {
            networkWrongView.setVisibility(View.GONE);
        }
        if (emptyView != null && emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        setNavVisible(hideNav);
    }

    /**
     * Returns true only when the reply has nav entries and a navText that differs from
     * lastDataKey. In that case it drops the old adapter and page list and creates one
     * AdvanceGrabListFragment per entry, each reporting back through requestLoad. data must be
     * non-null, which applyData checks before calling.
     */
    private boolean updatePagesIfChanged(boolean z, List<AdvanceGrabNavVO> list) {
        boolean z2 = false;
        if (list != null) {
            if (list.size() > 0) {
                if (lastDataKey != null && data.navText != null && !lastDataKey.equals(data.navText)) {
                    if (pagerAdapter != null) {
                        pagerAdapter.commitFragments();
                        // Nulled so that setupPager attaches a fresh adapter for the new page
                        // list.
                        pagerAdapter = null;
                    }

                    if (pageFragments != null) {
                        pageFragments.clear();
                        pageFragments = null;
                    }
                    if (list != null && list.size() > 0) {
                        if (pageFragments == null) {
                            pageFragments = new ArrayList<>();
                        }
                        pageFragments.clear();
                        for (int i = 0; i < list.size(); i++) {
                            AdvanceGrabListFragment fragment = new AdvanceGrabListFragment();
                            fragment.setCallback(this);
                            pageFragments.add(fragment);
                        }
                    }
                    if (data.navText == null) {
                        data.navText = "";
                    }
                    // Recording the key means a later reply with the same navText keeps the
                    // existing pages.
                    lastDataKey = data.navText;
                    z2 = true;
                }
                return z2;
            }
        }

        return false;

    }

    private void adjustNavHeight() {
        // Edits the params in place without requesting a layout. onCreateView calls this before
        // the root view is returned, so the first layout uses the new height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navScroll.getLayoutParams();
        layoutParams.height = ClientUtils.scaleHeight(150);
    }

    /**
     * The flag is inverted. true hides the loading dialog and shows the empty view. false shows
     * the dialog, and hides the empty view only while no nav items exist yet. ResponseCallback
     * passes true on every reply; loadPage passes false for mode -1.
     */
    void setDialogVisible(boolean visible) {
        if (visible) {
            if (dialogView != null && dialogView.getVisibility() == View.VISIBLE) {
                dialogView.setVisibility(View.GONE);
            }
            if (emptyView != null && emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        dialogView.setVisibility(View.VISIBLE);
        if (navItems == null && emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after rootView is inflated; bindListeners and showState use the views found here.
     */
    private void findViews() {
        networkWrongView = (NetworkWrongView) rootView.findViewById(R.id.mmb_advance_grab_network_view);
        emptyView = rootView.findViewById(R.id.mmb_advance_grab_empty_txt);
        pager = (ViewPager) rootView.findViewById(R.id.mmb_home_container);
        navScroll = (HorizontalScrollView) rootView.findViewById(R.id.mmb_advance_grab_navscroll);
        navContainer = (LinearLayout) rootView.findViewById(R.id.mmb_advance_grab_nav_container);
        dialogView = (DialogView) rootView.findViewById(R.id.mmb_advance_grab_dialog);
    }

    private void bindListeners() {
        networkWrongView.getBtnLoad().setOnClickListener(new NetworkRetryClickListener(this));
    }

    /**
     * Gets the fragment at the pager's current item through the adapter's instantiateItem. Returns
     * null when there is no pager or adapter, or when that page is another type.
     */
    final AdvanceGrabListFragment currentFragment() {
        if (pager != null && pager.getAdapter() != null) {
            int currentItem = pager.getCurrentItem();
            BasePageFragment basePageFragment = (BasePageFragment) pager.getAdapter().instantiateItem(pager, currentItem);
            if (basePageFragment != null && (basePageFragment instanceof AdvanceGrabListFragment)) {
                return (AdvanceGrabListFragment) basePageFragment;
            }
        }

        return null;

    }

    private void setupPager(int i) {
        // An adapter is created only while pagerAdapter is null, so once per page list. The
        // offscreen limit equals the page count, so every page stays alive once it has been
        // created.
        if (pagerAdapter == null && pageFragments != null && pageFragments.size() > 0) {
            try {
                pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), pageFragments);
                pager.setAdapter(pagerAdapter);
                pager.setOffscreenPageLimit(pageFragments.size());
                pager.setOnPageChangeListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Runs even when no adapter could be made; currentFragment then returns null and nothing
        // is delivered.
        notifyCurrentPage(i);
    }

    /**
     * Hands data.goodsVO's items and title to the visible page along with mode i. Missing items
     * give a null list; a missing goodsVO or data gives a null list and an empty title.
     */
    void notifyCurrentPage(int i) {
        if (pager != null) {
            AdvanceGrabListFragment currentFragment = currentFragment();
            if (currentFragment != null) {
                if (data != null) {
                    AdvanceGrabGoodsVO goodsVO = data.goodsVO;
                    if (goodsVO != null) {
                        if (goodsVO.items != null) {
                            currentFragment.onDataLoaded(i, goodsVO.items, goodsVO.title);
                        } else {
                            currentFragment.onDataLoaded(i, (List) null, goodsVO.title);
                        }
                    } else {
                        currentFragment.onDataLoaded(i, (List) null, "");
                    }
                } else {
                    currentFragment.onDataLoaded(i, (List) null, "");
                }
            }
        }
    }

    /**
     * Deselects every other item whose status is 1, highlights item i and scrolls the strip to its
     * offset. An index past the end highlights nothing but still scrolls.
     */
    private void updateNavSelection(int i) {
        if (navItems != null) {
            for (int i2 = 0; i2 < navItems.size(); i2++) {
                if (i != i2) {
                    GrabNavItemView navItem = getNavItem(i2);
                    if (navItem != null && navItem.getCurrentStatus() == 1) {
                        navItem.deselect();
                    }
                }
            }
            GrabNavItemView navItem2 = getNavItem(i);
            if (navItem2 != null) {
                navItem2.highlight();
            }
            navScroll.smoothScrollTo(navItemWidth * i, 0);
        }
    }

    private GrabNavItemView getNavItem(int i) {
        // Null for a missing or empty list, or for an index at or past the end.
        if (navItems == null || navItems.size() == 0 || navItems.size() <= i) {
            return null;
        }
        return navItems.get(i);
    }

    @Override
    public void onItemClick(int i) {
        if (navItems != null) {
            pageIndex = 0;
            currentIndex = i;
            if (pager != null) {
                pager.setCurrentItem(i);
            }
        }
    }

    /**
     * z becomes needRefresh, and i becomes the mode that ResponseCallback uses when the reply
     * arrives; -1 also shows the loading dialog. If no nav item exists at currentIndex, the
     * previous currentItemTag is sent again.
     */
    public void loadPage(boolean z, int i) {
        needRefresh = z;
        HttpRequestTask httpRequestTask = new HttpRequestTask(context, null);
        GrabNavItemView navItem = getNavItem(currentIndex);
        if (navItem != null) {
            currentItemTag = (String) navItem.getTag();
        }
        httpRequestTask.execute(new String[]{ServerUrls.getHourGroupRateUrl(lastDataKey, "" + pageIndex, currentItemTag, ClientUtils.getNetworkType(context))});
        if (dialogView != null && i == -1) {
            setDialogVisible(false);
        }
        httpRequestTask.setListener(new ResponseCallback(this, z, i));
    }

    @Override
    public void requestLoad(int i) {
        if (i == 0) {
            pageIndex = 0;
        }
        loadPage(false, i);
    }

    /**
     * Rebuilds pages if needed, attaches the adapter and feeds the visible page before the nav
     * strip is redrawn, so the strip's highlight uses the final currentIndex.
     */
    protected void applyData(boolean z, int i) {
        if (data != null) {
            List<AdvanceGrabNavVO> list = data.nav;
            LogUtil.logError(tag, "setData===>" + lastDataKey + "  " + data.navText);
            boolean updatePagesIfChanged = updatePagesIfChanged(z, list);
            setupPager(i);
            // A negative curIndex resets the selection to 0 even when the pages were kept.
            if (data.curIndex < 0) {
                currentIndex = 0;
            }
            if (updatePagesIfChanged) {
                // Only a rebuild takes curIndex from the reply, and -1 becomes 0.
                currentIndex = data.curIndex;
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                if (pager != null) {
                    pager.setCurrentItem(currentIndex);
                }
            }
            loadNavItems();
            // When currentIndex is 0 or less, needRefresh is cleared here. Otherwise it stays set
            // for onPageSelected, which then redelivers data instead of sending another request.
            if (needRefresh && currentIndex <= 0) {
                needRefresh = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers this fragment as AppState.currentFragment.
        AppState.currentFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.mmb_advance_grab, viewGroup, false);
        setupViews(rootView);
        // A null listener still makes the root clickable, so touches stop here instead of reaching
        // views behind it.
        rootView.setOnClickListener(null);
        // context is set before initLoad, which needs it to check the network and build the
        // request. findViews and bindListeners run first because initLoad's showState uses those
        // views.
        context = getActivity();
        imageCache = BitmapResourceCache.getInstance(context);
        findViews();
        bindListeners();
        initLoad(context);
        adjustNavHeight();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending redelivery messages so that notifyCurrentPage isn't called after the
            // fragment is destroyed.
            handler.removeMessages(0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        currentIndex = i;
        updateNavSelection(currentIndex);
        if (ClientUtils.isNetworkConnected(context)) {
            if (needRefresh) {
                needRefresh = false;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                return;
            }
            pageIndex = 0;
            loadPage(false, -1);
            return;
        }
        if (needRefresh) {
            needRefresh = false;
            if (handler != null) {
                handler.sendEmptyMessage(0);
                return;
            }
            return;
        }
        pageIndex = 0;
        AdvanceGrabListFragment currentFragment = currentFragment();
        if (currentFragment != null) {
            currentFragment.setNetworkErrorVisible(true);
        }
        ClientUtils.showToast(context, context.getResources().getString(R.string.mmb_network_exception));
    }
}
