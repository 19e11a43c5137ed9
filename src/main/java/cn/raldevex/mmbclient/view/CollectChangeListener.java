/*
 * Callback telling the owner the collected item list was edited.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.model.CollectInfoVO;

import java.util.List;

public interface CollectChangeListener {
	public void onListChanged(List<CollectInfoVO> items);
}
