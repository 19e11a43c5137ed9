package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.AdapterView;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;

/**
 * Opens the goods detail page for the tapped history item.
 */
class BrowseHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final BrowseHistoryFragment fragment;

    BrowseHistoryItemClickListener(BrowseHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        //点击浏览历史中的商品项，防止连续点击重复弹出商品详情
        if (fragment.historyList != null && fragment.historyList.size() > 0 && fragment.activity != null) {
            // The click position is used directly as the historyList index.
            GoodsInfoVO2 info = fragment.historyList.get(position);
            if (info != null) {
                int goodsId = info.getId();

                // AppState.detailState works as a gate: it is bumped before opening the page, so
                // further clicks do nothing until the goods detail page is closed.
                if (AppState.detailState == 0) {//仅在index为0时跳转
                    AppState.detailState++;
                    //打开商品详情页
                    PageNavigator.openGoodsDetail(goodsId, null,
                            fragment.activity, false, false, null);
                }
            }
        }
    }
}
