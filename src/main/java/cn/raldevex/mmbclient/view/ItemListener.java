/*
 * Callbacks a host registers to hear of picture-slot taps and removals.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.model.OrderGoodsInfo;

public interface ItemListener {

	public void onItemClicked(int index, OrderGoodsInfo item);

	void onChanged();
}
