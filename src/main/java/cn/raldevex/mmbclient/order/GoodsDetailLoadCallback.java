/*
 * Handles the goods-detail response for GoodsDetailFragment. It clears the requesting flag and the
 * loading view and records the request status against the detail URL. On a failed request or empty
 * body it shows the error view and login button. Otherwise it parses the body into goodsVo, binds
 * it, hides the error view and starts the sync thread.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.ServerUrls;

/** 数据加载完成回调 */
class GoodsDetailLoadCallback implements InputStreamCallback {
    final GoodsDetailFragment fragment;

    GoodsDetailLoadCallback(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void onGetInputStreamComplete(String str, int operStatus) {
        this.fragment.requesting = false;
        this.fragment.hideLoading();
        if (this.fragment.context != null) {
            ClientUtils.recordRequestStatus(operStatus, this.fragment.context, this.fragment.requestTask,
                    ServerUrls.getDetailUrl(this.fragment.goodsId,
                            ClientUtils.getNetworkType(this.fragment.context), this.fragment.pageUrlDefault), str);
        }
        if (operStatus != HttpRequestTask.STATE_SUCCESS || DisplayTextUtils.isNullOrEmpty(str)) {
            // The error view and login button are shown only when the view exists and is currently
            // GONE; a visible or INVISIBLE view is left alone.
            if (!(this.fragment.networkWrongView == null || this.fragment.networkWrongView.getVisibility() != View.GONE)) {
                this.fragment.networkWrongView.setVisibility(View.VISIBLE);
                this.fragment.loginButton.setVisibility(View.VISIBLE);
            }
            this.fragment.hideLoading();
            return;
        }
        try {
            this.fragment.goodsVo = JsonParser.parseGoodsDetail(str);
            if (this.fragment.goodsVo != null) {
                // Binding happens only for a non-null parse result, yet startSyncThread below
                // still runs.
                GoodsDetailFragment.callBindGoodsData(fragment, false);
            }
            // The error view is hidden only when it is currently VISIBLE.
            if (!(this.fragment.networkWrongView == null || this.fragment.networkWrongView.getVisibility() != View.VISIBLE)) {
                this.fragment.networkWrongView.setVisibility(View.GONE);
            }
            this.fragment.startSyncThread();
        } catch (Exception e) {
            // Any exception from parsing or binding brings back the error view and login button,
            // provided both views exist.
            e.printStackTrace();
            if (!(this.fragment.loginButton == null || this.fragment.networkWrongView == null)) {
                this.fragment.loginButton.setVisibility(View.VISIBLE);
                this.fragment.networkWrongView.setVisibility(View.VISIBLE);
            }
            this.fragment.hideLoading();
        }
    }
}
