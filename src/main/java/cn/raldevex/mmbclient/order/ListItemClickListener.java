/*
 * Opens the goods detail page for a tapped item in a ColumnListFragment list, mapping the adapter
 * position to an index in the owner's dataList. The shared AppState.detailState counter lets one
 * open through, then blocks the rest until something sets it back to 0.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.lib.internal.OnItemClickCallback;
import cn.raldevex.mmbclient.lib.internal.PLA_AdapterView;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;

/**
 * 栏目列表条目点击
 */
class ListItemClickListener implements OnItemClickCallback {
    final ColumnListFragment owner;

    ListItemClickListener(ColumnListFragment f) {
        owner = f;
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View convertView, int position, long id) {
        if (owner.listView != null) {
            // Positions include header rows, so with 2 headers a tap at position 5 reads dataList
            // index 3. Taps on headers give a negative index and are ignored.
            int pos = position - owner.listView.getHeaderViewsCount();
            if (owner.dataList != null && pos <= (owner.dataList.size() - 1) && pos > -1) {
                GoodsInfoVO2 vo = owner.dataList.get(pos);
                if (vo != null) {
                    int commodityId = vo.getId();
                    if (commodityId != -1) {
                        // 防止重复进入详情页
                        if (AppState.detailState == 0) {
                            AppState.detailState++;
                        } else {
                            return;
                        }
                        try {
                            // Refresh and load-more animations are stopped only while more data
                            // can still load.
                            if (owner.listView != null && !owner.noMoreData) {
                                owner.listView.stopRefresh();
                                owner.listView.stopLoadMore();
                            }

                            BaseActivity act = (BaseActivity) owner.getActivity();
                            if (act != null)
                                PageNavigator.openGoodsDetail(commodityId, null, act, false, false, null);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }
}
