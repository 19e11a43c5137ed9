/*
 * Callback that receives a suggestion's position and its AddressDetailVO.
 */
package cn.raldevex.mmbclient.adapter;

import cn.raldevex.mmbclient.model.AddressDetailVO;

public interface OnSuggestClickListener {

	public void onSuggestClick(int position, AddressDetailVO address);
}
