/*
 * Shows a message in animationLayout for message 0, with the text in obj and the item id in arg1.
 * It acts only while bigHeadLayout and animationLayout both exist and are visible, and it ignores
 * empty text. Messages that arrive while these views are hidden are dropped, not queued.
 */
package cn.raldevex.mmbclient.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.model.ItemOption;

class ToastHandler extends Handler {
    final HomeFragment fragment;

    ToastHandler(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && fragment.bigHeadLayout != null && fragment.animationLayout != null && fragment.bigHeadLayout.getVisibility() == View.VISIBLE && fragment.animationLayout.getVisibility() == View.VISIBLE) {
            String msgText = (String) msg.obj;
            int itemId = msg.arg1;
            if (!TextUtils.isEmpty(msgText)) {
                ItemOption itemOption = new ItemOption();
                itemOption.itemId = itemId;
                itemOption.itemName = msgText;
                fragment.animationLayout.showMessage(itemOption, true);
            }
        }
    }
}
