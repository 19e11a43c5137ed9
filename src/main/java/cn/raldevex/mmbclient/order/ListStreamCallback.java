/*
 * Handles section data for a ColumnListFragment. It clears pendingLoad and refreshing and stops
 * the list animations before parsing. Only a parse with a non-empty waterfall list counts as
 * success: the data is stored, then the header, layout and float menu are rebuilt in that order. A
 * null result, an empty list or an exception calls stopRefreshing instead.
 */
package cn.raldevex.mmbclient.order;

import java.util.List;

import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.HomeDataVO;

/**
 * 栏目列表数据加载回调
 */
class ListStreamCallback implements InputStreamCallback {
    final ColumnListFragment owner;

    ListStreamCallback(ColumnListFragment f) {
        owner = f;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        owner.pendingLoad = false;
        owner.refreshing = false;
        if (owner.listView != null) {
            owner.listView.stopRefresh();
            owner.listView.stopLoadMore();
        }

        try {
            if (result != null) {
                HomeDataVO data = JsonParser.parseHomeSection(result);
                if (data != null) {
                    List<GoodsInfoVO2> dataList = data.getFallWaterList();
                    if (dataList != null && dataList.size() > 0) {
                        owner.columnData = data;
                        owner.buildHeader();
                        owner.refreshLayout(true);
                        owner.initFloatMenu();
                        return;
                    }
                }
            }

            owner.stopRefreshing();

        } catch (Exception e) {
            owner.stopRefreshing();
        }
    }

}
