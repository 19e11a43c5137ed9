/*
 * Connects item views to the fragment: any item change re-saves the whole draft, and an item click
 * records its index and goods entry for setUploadResult before opening the image source popup.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.view.ItemListener;
import cn.raldevex.mmbclient.model.OrderGoodsInfo;

class GoodsCommentListener implements ItemListener {
    final OrderCommentFragment page;

    GoodsCommentListener(OrderCommentFragment page) {
        this.page = page;
    }

    @Override
    public void onChanged() {
        page.saveComment();
    }

    @Override
    public void onItemClicked(int index, OrderGoodsInfo currentGoodsInfo) {
        page.currentIndex = index;
        page.currentGoodsComment = currentGoodsInfo;
        if (page.popupLayout != null) {
            page.popupLayout.setVisibility(View.VISIBLE);
        }
    }
}
