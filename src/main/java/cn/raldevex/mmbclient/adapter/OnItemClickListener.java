/*
 * Receives the tapped row's item and its position in the flattened list.
 */
package cn.raldevex.mmbclient.adapter;

import cn.raldevex.mmbclient.model.TripleLabelVO;

public interface OnItemClickListener {
	public void onItemClick(TripleLabelVO item, int pos);
}
