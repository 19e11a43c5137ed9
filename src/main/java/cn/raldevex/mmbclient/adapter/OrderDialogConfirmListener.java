package cn.raldevex.mmbclient.adapter;

import cn.raldevex.mmbclient.view.ChoiceActionListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;

/**
 * Dialog listener for confirming order deletion.
 * Calls owner.deleteOrder() on confirm.
 */
class OrderDialogConfirmListener implements ChoiceActionListener {

	private final TwoButtonDialog dialog;
	private final int groupPosition;
	private final int childPosition;
	private final String orderNo;

	final OrderListAdapter owner;

	/**
	 * Stores the positions and order number, so onLeftChosen deletes the same order the dialog was
	 * shown for.
	 */
	OrderDialogConfirmListener(OrderListAdapter owner, TwoButtonDialog dialog,
			int groupPosition, int childPosition, String orderNo) {
		this.owner = owner;
		this.dialog = dialog;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.orderNo = orderNo;
	}

	@Override
	public void onLeftChosen() {
		// Confirm
		dialog.dismiss();
		// The dialog is dismissed before deleteOrder runs. onRightChosen only dismisses it.
		owner.deleteOrder(groupPosition, childPosition, orderNo);
	}

	@Override
	public void onRightChosen() {
		// Cancel
		dialog.dismiss();
	}
}
