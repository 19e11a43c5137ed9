/*
 * Holds a serializable list of goods statistics entries alongside the shared base fields.
 */
package cn.raldevex.mmbclient.vo.func;

import cn.raldevex.mmbclient.model.GoodsStatsVO;
import cn.raldevex.mmbclient.model.BaseVO;

import java.io.Serializable;
import java.util.List;

public class FuncCardListVO extends BaseVO implements Serializable {

	public List<GoodsStatsVO> items;
	
}
