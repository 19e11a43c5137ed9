/*
 * Holds a list of filter content entries and a count field that is independent of the list's size.
 */
package cn.raldevex.mmbclient.vo.func;

import cn.raldevex.mmbclient.model.FilterContentVO;
import cn.raldevex.mmbclient.model.BaseVO;

import java.util.List;

public class FuncBannerListVO extends BaseVO{
	public List<FilterContentVO> items;
	
	public int count;
	
}
