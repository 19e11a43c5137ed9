/*
 * Holds a gift package's group id and its load address, with a toString that prints both values.
 */
package cn.raldevex.mmbclient.vo.func;

import cn.raldevex.mmbclient.model.BaseVO;

import java.io.Serializable;

/**
 * 优惠礼包
 */
public class FuncCdkVO extends BaseVO implements Serializable {

	/**
	 * 团购单。
	 */
	public int groupId;

	/**
	 * 礼包地址
	 */
	public String loadUrl;

	@Override
	public String toString() {
		return "FuncCDKVO [groupId=" + groupId + ", loadUrl=" + loadUrl + "]";
	}

}
