/*
 * Forwards a click on a row's button layout to the status label inside it, found by id, so a tap
 * anywhere in that area runs the label's StatusButtonListener; if the label is missing, nothing
 * happens.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;

/**
 * 点击按钮布局时转发给其中的状态按钮。
 */
class ForwardClickListener implements View.OnClickListener {

    private final FlashSaleAdapter adapter;

    ForwardClickListener(FlashSaleAdapter flashSaleAdapter) {
        super();
        this.adapter = flashSaleAdapter;
    }

    @Override
    public final void onClick(View view) {
        TextView textview = (TextView) view.findViewById(R.id.flashsale_item_button);
        if(textview!=null){
           textview.performClick();
        }
    }
}
