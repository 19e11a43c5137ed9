/*
 * Callback pair for filter screens: one delivers the loaded filter groups, the other a selection
 * given as cid and surl strings.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.model.SearchFilterAllVO;

import java.util.ArrayList;

/**
 * 筛选条件完成回调
 *
 */
public interface ResultListener {
	public void onLoaded(ArrayList<SearchFilterAllVO> result);
	public void onSelect(String cid, String surl);
}
