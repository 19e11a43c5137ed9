/*
 * Shows the browse history stored on the device and, when a network is available, refreshes each
 * item's details from the server. onCreateView inflates the layout and runs initView, which binds
 * the views, scales the layout, attaches the listeners and reads the stored list under the key
 * browse_history_sp. The steps run in that order because each later step uses the views that
 * bindViews found. With a non-empty list and a network, fetchHistoryDetails starts a request, and
 * BrowseHistoryLoadListener merges, saves and redisplays the reply; offline, the stored list is
 * shown directly. The listener classes read and write the package-private fields activity,
 * listView, adapter, historyList, loadingView and historyStore, which onDestroy nulls.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.BrowseHistoryAdapter;
import cn.raldevex.mmbclient.adapter.BrowseHistoryViewHolder;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.List;

public class BrowseHistoryFragment extends MenuFragment {
    /**
     * Set in onCreateView and nulled in onDestroy, so code that runs after destruction finds it
     * null.
     */
    FragmentActivity activity;
    ListView listView;
    private View rootView;
    private TextView emptyText;
    private Button clearButton;
    /**
     * Created by updateAdapter on its first call, or anew by the offline branch of refreshHistory;
     * the scroll listener and refreshVisibleItems treat null as having no list yet.
     */
    BrowseHistoryAdapter adapter;

    List<GoodsInfoVO2> historyList; //浏览历史商品列表
    DialogView loadingView; //进度条
    SharedPrefsObjectStore<GoodsInfoVO2> historyStore = new SharedPrefsObjectStore<GoodsInfoVO2>(); //从sp中得到

    /**
     * 浏览历史记录保存在本地,所以断网之后可以从本地取上一次的数据
     */
    private void initView() {
        bindViews();
        adjustLayout();
        bindListeners();
        refreshHistory();
    }

    //浏览历史页面布局适配
    private void adjustLayout() {
        // 浏览历史列表为空提示信息的布局
        RelativeLayout.LayoutParams emptyLP = (RelativeLayout.LayoutParams) emptyText
                .getLayoutParams();
        // Values are design units that ClientUtils scales, so the empty hint and the button keep
        // their place on any screen size.
        emptyLP.bottomMargin = ClientUtils.scaleHeight(300);

        // 清空浏览历史按钮的布局
        RelativeLayout.LayoutParams buttonLP = (RelativeLayout.LayoutParams) clearButton
                .getLayoutParams();
        buttonLP.width = ClientUtils.scaleWidth(990);
        buttonLP.height = ClientUtils.scaleWidthRatio(990, 130);
    }

    //刷新浏览历史列表
    private void refreshHistory() {
        // Skipped without an activity, because loading from the store takes the activity as its
        // context.
        if (activity != null) {
            // 从本地读取浏览历史
            if (historyStore == null)
                historyStore = new SharedPrefsObjectStore<GoodsInfoVO2>();
            historyList = historyStore.loadList(activity, "browse_history_sp");

            // The empty hint and clearButton appear only together, when no history is stored;
            // otherwise only the list is shown.
            if (historyList != null && historyList.size() > 0) {
                emptyText.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                // Online, no adapter is set here; the list fills only when the server callback
                // calls reloadHistory or updateIfLoaded.
                if (ClientUtils.isNetworkConnected(activity)) { //判断网络存在状态
                    fetchHistoryDetails();
                } else {
                    loadingView.setVisibility(View.GONE);
                    //断网时刷新视图,重新加载listview
                    adapter = new BrowseHistoryAdapter(activity, historyList);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                emptyText.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    //请求浏览历史中所有商品的最新详细信息
    private void fetchHistoryDetails() {
        if (historyList != null && historyList.size() > 0) {
            if (loadingView != null && loadingView.getVisibility() == View.GONE)
                loadingView.setVisibility(View.VISIBLE);

            // Builds a comma-separated id list and skips null items: ids 12 and 34 give "12,34,",
            // and cutting at the last comma yields "12,34".
            StringBuilder ids = new StringBuilder();
            for (GoodsInfoVO2 info : historyList) {
                if (info != null) {
                    ids.append(info.getId()).append(",");
                }
            }

            String str = ids.toString();
            String idList = str.substring(0, str.lastIndexOf(","));

            HttpRequestTask loadTask = new HttpRequestTask(activity, null);
            String dataUrl = ServerUrls.getFavProInfoUrl(idList);
            loadTask.execute(dataUrl);
            loadTask.setListener(new BrowseHistoryLoadListener(this));
        }
    }

    /**
     * 绑定视图变量
     */
    private void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.browse_history_list);

        emptyText = (TextView) rootView.findViewById(R.id.browse_history_empty_text);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);

        loadingView = (DialogView) rootView.findViewById(R.id.loading_view);
        loadingView.setDialogHeight(AppState.screenHeight - ClientUtils.scaleHeight(150));

        clearButton = (Button) rootView.findViewById(R.id.browse_history_clear_button);
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonSize);
    }

    private void bindListeners() {
        // Scrolling switches image loading on and off, tapping an item opens its goods details,
        // and the button opens the column page.
        listView.setOnScrollListener(new BrowseHistoryScrollListener(this));
        listView.setOnItemClickListener(new BrowseHistoryItemClickListener(this));
        clearButton.setOnClickListener(new BrowseHistoryButtonListener(this));
    }

    /**
     * The load listener calls this when the refresh fails or its reply can't be parsed, so the
     * list already read from the device is still shown.
     */
    final void updateIfLoaded() {
        if (historyList != null && historyList.size() > 0 && listView != null)
            updateAdapter();
    }

    /**
     * The first call creates and attaches the adapter; later calls pass the new list to it through
     * setItems instead of rebuilding it.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new BrowseHistoryAdapter(activity, historyList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setItems(historyList);
        }
    }

    private void releaseResources() {
        if (adapter != null)
            adapter.destroy();
        System.gc();
    }

    /**
     * Rereads the stored list after the load listener has saved the merged result; a null or empty
     * result leaves the current adapter as it is.
     */
    public void reloadHistory() {
        if (activity != null && historyStore != null) {
            historyList = historyStore.loadList(activity,
                    "browse_history_sp");
            if (historyList != null && historyList.size() != 0) {
                updateAdapter();
            }
        }
    }


    /**
     * Loads images only for the rows now on screen; the loop runs over the list's child views, not
     * over the data.
     */
    protected void refreshVisibleItems(int firstVisiblePostion, int lastVisiblePostion) {
        //得到当前可视窗口最上面的item position
        if (listView != null) {
            int firstPostion = firstVisiblePostion;

            //截图当前可视范围的数量
            int count = listView.getChildCount();

            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    //根据可视范围的位置，截取view对象
                    View view = listView.getChildAt(i);
                    //判断ｔａｇ是否为空，并且是ProductViewHolder类型
                    if (view.getTag() != null && view.getTag() instanceof BrowseHistoryViewHolder) {
                        BrowseHistoryViewHolder holder = (BrowseHistoryViewHolder) view.getTag();

                        if (adapter != null) {//防止在ｌｉｓｔｖｉｅｗ没设置ａｄａｐｔｅｒ前就调用了本方法
                            //计算当前view的position对应数据源的下标，然后在显示图片
                            int position = firstPostion - listView.getHeaderViewsCount() + i;
                            if (position >= 0 && position < historyList.size()) {
                                String imgUrl = historyList.get(position).getGoodsImg();
                                adapter.loadImage(imgUrl, holder);
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.browse_history, container, false);
        // Even a null click listener makes the root view clickable, so taps don't fall through to
        // views beneath the fragment.
        rootView.setOnClickListener(null);

        activity = (FragmentActivity) getActivity();
        setupViews(rootView);

        initView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroys the adapter, then nulls the shared fields so that pending callbacks and
        // listeners see no activity, adapter or list.
        releaseResources();

        activity = null;
        adapter = null;
        historyList = null;
        historyStore = null;

        this.rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.pause();
    }
}
