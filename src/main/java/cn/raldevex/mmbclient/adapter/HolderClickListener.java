/*
 * Reports a tap on a row to the adapter's itemSelectListener, with the position captured when
 * getView bound the row; if no listener is set, the tap does nothing.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;

/**
 * viewHolder的点击监听器。
 */
class HolderClickListener implements View.OnClickListener {

    //传入viewHolder位置
    private final FlashSaleAdapter context;
    private final int position;

    HolderClickListener(FlashSaleAdapter flashSaleAdapter,int position1) {
        super();
        this.context = flashSaleAdapter;
        this.position=position1;
    }

    @Override
    public void onClick(View view) {
       if (context.itemSelectListener != null) {
          context.itemSelectListener.onPageChanged(position);
       }
    }
    
}
