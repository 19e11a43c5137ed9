/*
 * Listener interface told which SubGoodsVO the user selected.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.model.SubGoodsVO;

public interface ItemSelectListener {
	
	void onGoodsSelected(SubGoodsVO vo);
}
