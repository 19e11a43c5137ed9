/*
 * Shows a goods list in a pull-to-refresh list whose data is fetched by an outside
 * LoadRequestListener. Pull-down and retry ask for type 0, and pull-up asks for type 1; whoever
 * set the callback hands the result back through onDataLoaded. That method merges each page into
 * items, creates GoodsListAdapter on the first result, and toggles the empty text, the network
 * error view and the list's all-loaded and load-error flags. The helper listener classes in this
 * package read listView, hintLayout, activity and callback directly, so those fields stay
 * package-visible. The fragment makes itself AppState.currentFragment on create and pops
 * AppState.fragments on destroy.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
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
import cn.raldevex.mmbclient.adapter.GoodsListAdapter;
import cn.raldevex.mmbclient.adapter.ItemClickCallback;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.BasePageFragment;
import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 小时抢
 *
 *
 */
public class AdvanceGrabListFragment extends BasePageFragment implements
        View.OnClickListener, ItemClickCallback {

    /**
     * Assigned in onCreateView before initView, because findViews reads a string through it, and
     * cleared in onDestroy; requestPage does nothing while it is null.
     */
    FragmentActivity activity;
    /**
     * 内容总布局
     */
    private View rootView;
    /**
     * 回到顶部布局
     */
    RelativeLayout hintLayout;
    /**
     * 加载数据ListView
     */
    PullToRefreshListView listView;
    /**
     * 加载数据具体内容View
     */
    private ListView listViewContent;
    /**
     * 无数据布局
     */
    private TextView emptyText;
    /**
     * 回到顶部图标
     */
    private ImageView hintImage;
    /**
     * 网络错误
     */
    private NetworkWrongView networkWrongView;
    /**
     * 加载数据集合
     */
    private List<AdvanceGrabItemVO> items;
    /**
     * 所有加载到
     */
    private boolean allLoaded = false;
    /**
     * Supplied through setCallback; requestPage and the retry listener pass request types to it (0
     * reload, 1 next page), and nothing is requested while it is unset.
     */
    LoadRequestListener callback;
    /**
     * Created by the first onDataLoaded call and reused afterwards; onCreateView reattaches it
     * when the view is rebuilt.
     */
    private GoodsListAdapter adapter;

    /**
     * findViews must run first because setListeners and adjustLayout use the views it looks up.
     */
    private void initView(Context context) {
        findViews();
        setListeners();
        adjustLayout();
    }

    /**
     * 加载数据
     *
     * @param requestType
     */
    private void requestPage(int requestType) {
        // Drops the request before onCreateView has set activity, after onDestroy has cleared it,
        // or before setCallback has been called.
        if (activity == null || callback == null)
            return;
        callback.requestLoad(requestType);
    }

    /**
     * 无数据，无网络错误时
     *
     * @param visible
     */
    private void setEmptyVisible(boolean visible) {
        // Showing the empty text hides both the list and the network error view; hiding it shows
        // the list again but leaves the error view as it is.
        if (visible) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            networkWrongView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置布局
     */
    private void adjustLayout() {
        // LayoutParams are changed in place, which works because this runs from onCreateView
        // before the views are first laid out. The hint box gets scaleWidth(150) on both sides and
        // its icon scaleWidth(100), so both stay square.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) hintLayout
                .getLayoutParams();
        rlp.width = ClientUtils.scaleWidth(150);
        rlp.height = ClientUtils.scaleWidth(150);
        rlp = (RelativeLayout.LayoutParams) hintImage.getLayoutParams();
        rlp.width = ClientUtils.scaleWidth(100);
        rlp.height = ClientUtils.scaleWidth(100);
    }

    /**
     * 注册事件
     */
    private void setListeners() {
        try {
            // 下拉刷新、上拉加载更多
            listView.setOnRefreshListener(new AdvanceGrabListRefreshListener(this));

            // Load-more only acts after a failed pull; RefreshRequestListener decides between
            // refreshing and loadMore.
            listView.setOnLoadMoreListener(new RefreshRequestListener(this));
            // 网络错误点击重新加载
            networkWrongView.getBtnLoad().setOnClickListener(
                    new AdvanceGrabListRetryClickListener(this));
            setHintListener();
        } catch (Exception e) {

        }
    }

    /**
     * 点击回到列表顶部
     */
    private void setHintListener() {
        hintLayout.setOnClickListener(new AdvanceGrabListBackTopClickListener(this));
    }

    /**
     * Pull-up entry point: once the end has been reached it only re-marks the list as fully loaded
     * without sending a request; otherwise it asks for the next page with type 1.
     */
    final void loadMore() {
        if (allLoaded) {
            if (listView != null) {
                listView.setAlreadyLoadAllData(true);
            }
        } else {
            requestPage(1);
        }
    }

    private void findViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        // listViewContent is the ListView wrapped by the pull-to-refresh view; the adapter and the
        // scroll position are set on it, not on the wrapper.
        listViewContent = listView.getRefreshableView();
        listViewContent.setDivider(null);
        listView.getLoadingLayoutProxy(true, false).setPullLabel(activity
                .getString(R.string.pull_to_refresh_load_more));
        networkWrongView = (NetworkWrongView) rootView
                .findViewById(R.id.networkWrongView);
        emptyText = (TextView) rootView.findViewById(R.id.emptyText);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.commonTextSize);
        hintLayout = (RelativeLayout) rootView
                .findViewById(R.id.loading_indicator);
        hintImage = (ImageView) rootView.findViewById(R.id.loading_images);
    }

    /**
     * 下拉刷新
     */
    protected void onRefresh() {
        // A pull-down starts over, so the end-of-data marker left by earlier paging is cleared
        // before reloading.
        if (allLoaded) {
            allLoaded = false;
            if (listView != null) {
                listView.setAlreadyLoadAllData(false);
            }
        }
        // Clears a load error left by a failed pull so loading can be tried again.
        if (listView != null && listView.getLoadErrorWhenPull()) {
            listView.setLoadError(false);
        }
        if (listView != null) {
            // The list is marked as refreshing before the type 0 request goes out.
            listView.state = RefreshState.REFRESHING;
        }
        requestPage(0);
    }

    @Override
    public void onClick(View v) {
        int id = (Integer) v.getTag();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the current one; onDestroy restores the previous entry of
        // AppState.fragments.
        AppState.currentFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.advance_grab_layout, container, false);
        // Setting even a null listener makes the root clickable, so taps on its empty areas are
        // consumed here instead of reaching views behind the fragment.
        rootView.setOnClickListener(null);
        activity = (FragmentActivity) getActivity();
        initView(activity);
        // The fragment can outlive its view; an adapter kept from earlier data is attached to the
        // new inner list.
        if (adapter != null) {
            listViewContent.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Treats AppState.fragments as a stack: removes the last entry and, if any remain, makes
        // the new last entry current. Nothing is popped when the list is null or empty.
        if (AppState.fragments != null && AppState.fragments.size() > 0) {
            AppState.fragments.remove(AppState.fragments.size() - 1);
            if (AppState.fragments.size() > 0) {
                AppState.currentFragment = AppState.fragments
                        .get(AppState.fragments.size() - 1);
            }
        }
        activity = null;
        items = null;
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the onPageStart call in onResume, which uses the same page name.
        com.c.a.MobclickAgent.onPageEnd("小时抢进行中");

    }

    @Override
    public void onResume() {
        super.onResume();
        com.c.a.MobclickAgent.onPageStart("小时抢进行中");
    }

    @Override
    public void onItemClick(int p) {
        // Example: p = 2 with three held items opens the detail page for items.get(2).goodsId; a
        // null list or a null entry at p opens nothing.
        if (items != null && items.get(p) != null) {
            int goodsId = items.get(p).goodsId;
            // 防止快速点击
            if (AppState.detailState == 0) {
                // The counter gates opening: only a tap seen while it is 0 opens the detail page,
                // and taps while it is non-zero are ignored.
                AppState.detailState = AppState.detailState + 1;
                PageNavigator
                        .openGoodsDetail(goodsId, null, activity, false, false, null);
            }

        }
    }

    @Override
    public void onResult(int tag, String result, String type) {
    }


    /**
     * 页面联网刷新数据回调，分页处理
     *
     * @param requestType
     * @param objects
     * @param goodsType
     */
    public void onDataLoaded(int requestType, List<AdvanceGrabItemVO> objects,
                             String goodsType) {
        // Any result, even an empty one, means the request got through, so the network error view
        // is hidden and the list's refresh indicator is ended.
        setNetworkErrorVisible(false);
        allLoaded = false;
        if (listView != null) {
            listView.setAlreadyLoadAllData(false);
            listView.onRefreshComplete();
        }
        // For a next-page result, an empty list marks the end of data and null ends the refresh
        // with the load-error flag set; a non-empty page leaves allLoaded false.
        if (requestType == 1) {
            if (objects != null && objects.size() == 0) {
                allLoaded = true;
                if (listView != null) {
                    listView.setAlreadyLoadAllData(true);
                }
            } else if (objects == null) {
                setRefreshComplete(true);
            }
        }
        // Types 0 and -1 replace the held items and type 1 appends. Example: 10 held items plus a
        // type 1 page of 5 give 15, while a type 0 result of 5 gives 5.
        if (adapter == null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (requestType == 0 || requestType == -1) {
                if (items != null) {
                    items.clear();
                }
            }
            if (objects != null && objects.size() > 0) {
                if (items != null) {
                    items.addAll(objects);
                }
            }
            // Built only on the first result, with the inner list and the hint layout; later
            // results only change items.
            adapter = new GoodsListAdapter(activity, items, goodsType, 0,
                    listViewContent, hintLayout);
            adapter.setItemClickListener(AdvanceGrabListFragment.this);
            listViewContent.setAdapter(adapter);
        } else {
            if (requestType == 0 || requestType == -1) {
                if (items != null) {
                    items.clear();
                }
            }
            if (objects != null && objects.size() > 0) {
                if (items != null) {
                    items.addAll(objects);
                }
            }
        }
        // The empty text is shown whenever nothing is held after merging, whatever the request
        // type, and hidden again once items are held.
        if ((items == null || (items != null && items.size() == 0))) {
            setEmptyVisible(true);
        } else {
            setEmptyVisible(false);
        }
        // Runs after both branches so the list redraws after the merge.
        adapter.notifyDataSetChanged();

    }

    public void setCallback(LoadRequestListener callback) {
        this.callback = callback;

    }

    @Override
    public void refresh() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Ends the refresh indicator; with loadAll true it also sets the load-error flag, which
     * RefreshRequestListener and onRefresh check before loading again.
     */
    public void setRefreshComplete(boolean loadAll) {
        if (listView != null) {
            listView.onRefreshComplete();

            if (loadAll) {
                listView.setLoadError(true);
            }
        }
    }

    /**
     * Null-guarded because it can be called before onCreateView has found the view.
     */
    public void setNetworkErrorVisible(boolean visible) {
        if (networkWrongView != null) {
            if (visible) {
                networkWrongView.setVisibility(View.VISIBLE);
            } else {
                networkWrongView.setVisibility(View.GONE);
            }
        }
    }
}
