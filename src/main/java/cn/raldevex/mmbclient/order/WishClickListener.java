/*
 * Want/wish toggle on the goods detail page. Detached or rapid clicks are ignored. A goodsVo
 * without stock gives an out-of-stock toast. When UserSessionUtils.hasNewOpu is true it toggles
 * directly; otherwise it stores resumeAction 1 and shows login dialog type 2.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.UserSessionUtils;

class WishClickListener implements View.OnClickListener {
    final GoodsDetailFragment fragment;

    WishClickListener(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.context == null || ClientUtils.isRapidClick()) {
            return;
        }
        // A null goodsVo counts as in stock, so the toggle is still allowed before detail data has
        // arrived.
        if (this.fragment.goodsVo == null || this.fragment.goodsVo.hasStock) {
            if (UserSessionUtils.hasNewOpu(this.fragment.context)) {
                this.fragment.toggleWant();
                return;
            }
            // resumeAction is static, so the value is shared by every GoodsDetailFragment
            // instance.
            GoodsDetailFragment.resumeAction = 1;
            GoodsDetailFragment.callShowLoginDialog(this.fragment, 2);
            return;
        }
        ClientUtils.showToast(this.fragment.context, "亲，商品缺货哦");
    }
}
