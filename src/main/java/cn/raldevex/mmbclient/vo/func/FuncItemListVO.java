/*
 * Holds a serializable list of goods info entries alongside the shared base fields.
 */
package cn.raldevex.mmbclient.vo.func;

import cn.raldevex.mmbclient.model.BaseVO;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;

import java.io.Serializable;
import java.util.List;

public class FuncItemListVO extends BaseVO implements Serializable {

	public List<GoodsInfoVO2> items;
	
}
