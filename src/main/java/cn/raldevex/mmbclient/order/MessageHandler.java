/*
 * Main-thread Handler that adds buyer entries to a ColumnListFragment's animation layout. Only
 * message what 0 is handled; other values are ignored.
 */
package cn.raldevex.mmbclient.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.model.ItemOption;

/**
 * 主线程消息处理
 */
class MessageHandler extends Handler {

    final ColumnListFragment owner;

    MessageHandler(ColumnListFragment f) {
        owner = f;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // Messages that arrive while either layout is missing or not visible are dropped,
                // not kept for later.
                if (owner.contentLayout != null
                        && owner.animationLayout != null
                        && owner.contentLayout.getVisibility() == View.VISIBLE // 内容区域显示
                        && owner.animationLayout.getVisibility() == View.VISIBLE) { // 动画区域也要显示
                    // msg.obj carries the buyer name and arg1 the goods id; an empty name adds
                    // nothing.
                    String buyerName = (String) msg.obj;
                    int goodsId = msg.arg1;
                    if (!TextUtils.isEmpty(buyerName)) {
                        ItemOption item = new ItemOption();
                        item.itemId = goodsId;
                        item.itemName = buyerName;
                        owner.animationLayout.addItem(item, true);
                    }
                }
                break;
            }
        }
    }
}
