/*
 * Opens the goods detail page for the GoodsStatsVO bound to one item of FuncLimGrabView, using the
 * view's context as a BaseActivity. Under voiceShow 1 with a pending refresh, the click only
 * clears that flag.
 */
package cn.raldevex.mmbclient.functionview;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.GoodsStatsVO;

/**
 * 秒杀商品点击监听器
 */
class LimGrabClickListener implements View.OnClickListener {
    final FuncLimGrabView view;
    final GoodsStatsVO item;

    LimGrabClickListener(FuncLimGrabView view, GoodsStatsVO item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // On voiceShow 1 with a pending refresh, the click only clears the flag.
        if (AppState.voiceShow == 1 && HomeViewUtil.pendingRefresh) {
            HomeViewUtil.pendingRefresh = false;
            return;
        }
        // item is read without a null check, so it must be set. There is no detailState guard
        // here, so each click navigates again.
        PageNavigator.openGoodsDetail(this.item.goodsId, null, (BaseActivity) this.view.getContext(),
                false, false, null);
    }
}
