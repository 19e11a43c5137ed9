/*
 * Handles the two buttons of a TwoButtonDialog about one address. Both choices dismiss the dialog,
 * and only the left one then passes the AddressDetailVO, with code 0, to the AddressAdapter's
 * listener if one is set.
 */
package cn.raldevex.mmbclient.adapter;

import cn.raldevex.mmbclient.view.ChoiceActionListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.model.AddressDetailVO;

/**
 * 当在TwoButtonDialog中的点击事件。
 */
class SaleDialogCallback implements ChoiceActionListener {

    /**
     * Handles the two choices of a TwoButtonDialog opened from AddressAdapter.
     */
    private final AddressAdapter adapter;
    private final TwoButtonDialog bedeleteaddress;
    private final AddressDetailVO addressDetail;


    SaleDialogCallback(AddressAdapter actionListener, TwoButtonDialog choiceDialog2, AddressDetailVO object) {
        super();
        this.adapter = actionListener;
        this.bedeleteaddress = choiceDialog2;
        this.addressDetail = object;
    }


    @Override
    public void onLeftChosen() {
        // Dismissed before the callback, so the dialog closes whether or not a listener is set.
        bedeleteaddress.dismiss();
        if (adapter.listener != null) {
            adapter.listener.onSuggestClick(0, this.addressDetail);
        }
    }


    @Override
    public void onRightChosen() {
        bedeleteaddress.dismiss(); 
    }
    
}
