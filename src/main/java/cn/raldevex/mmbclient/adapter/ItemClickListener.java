package cn.raldevex.mmbclient.adapter;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.GoodsCategoryThirdVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

class ItemClickListener implements View.OnClickListener {

    final GoodsCategoryThirdVO item;
    final CategoryGridAdapter adapter;

    ItemClickListener(CategoryGridAdapter adapter, GoodsCategoryThirdVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // Same shared goodsListClickState gate as the header's more link, so one open blocks clicks
        // on both kinds of cell while the value stays non-zero.
        if (AppState.goodsListClickState == 0) {
            AppState.goodsListClickState++;
        } else
            return;
        PageNavigator.openGoodsList((FragmentActivity) adapter.context,
                item.id, false);
    }
}
