/*
 * Pairs a CollectGoodsVO list with a HistoryGoodsVO list; toString renders the whole object as
 * JSON through FastJsonUtil.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

import java.util.List;

public class CollectAndHistoryVO {
	public List<CollectGoodsVO> coll;
	public List<HistoryGoodsVO> fp;
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
}
