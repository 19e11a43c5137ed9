package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.model.SubGoodsVO;

/**
 * Notified when a specification combination resolves to a concrete SKU.
 */
public interface GoodsSelectListener {
	/**
	 * Called only on an exact note match, after the parent layout has shown that SKU.
	 */
	void onGoodsSelected(SubGoodsVO goodsVO);
}
