/*
 * Handles a tap on a column tab. Offline it only shows a toast. Online it highlights the tapped
 * view in tabView, reads a category id from the view's tag and reloads the owner with it.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.view.View;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.ItemView;

/**
 * 栏目标签点击
 */
class TabClickListener implements View.OnClickListener {
    final ColumnListFragment owner;
    final ItemView tabView;

    TabClickListener(ColumnListFragment f, ItemView v) {
        owner = f;
        tabView = v;
    }

    @Override
    public void onClick(View view) {
        if (!ClientUtils.isNetworkConnected(owner.context)) {
            ClientUtils.showToast(owner.context, owner.context.getResources().getString(R.string.product_page_callback_string1));
        } else {
            int viewId = view.getId();
            tabView.select(viewId,
                    ClientUtils.scaleWidth(245),
                    ClientUtils.scaleHeight(80));
            String tabId = (String) view.getTag();
            // The tag must be a numeric string. "12" sets itemId to 12 and reloads; "0" or a
            // negative value keeps the current data. A null or non-numeric tag throws, which is
            // caught and shows a data error toast.
            try {
                int cateId = Integer.valueOf(tabId);
                if (cateId > 0) {
                    owner.itemId = cateId;
                    owner.reload();
                }
            } catch (Exception e) {
                ClientUtils.showToast(owner.context, "数据出错！");
            }
        }
    }
}
