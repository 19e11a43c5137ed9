package cn.raldevex.mmbclient.functionview;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;

/**
 * 商品条目点击监听器
 */
class GoodsItemClickListener implements View.OnClickListener {
    final GoodsItemView goodsView;
    final GoodsInfoVO2 item;

    GoodsItemClickListener(GoodsItemView goodsView, GoodsInfoVO2 item) {
        this.goodsView = goodsView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // On voiceShow 1 with a pending refresh, the click only clears the flag.
        if (AppState.voiceShow == 1 && HomeViewUtil.pendingRefresh) {
            HomeViewUtil.pendingRefresh = false;
            return;
        }
        // Navigation happens only while detailState is 0, and it increments detailState first, so
        // later clicks are ignored until the goods detail page is closed.
        if (this.item != null && AppState.detailState == 0) {
            AppState.detailState++;
            PageNavigator.openGoodsDetail(this.item.getId(), null, (BaseActivity) goodsView.context,
                    false, false, null);
        }
    }
}
