/*
 * One parameter row: a key with its list of GoodsParamValue entries, both null until assigned.
 */
package cn.raldevex.mmbclient.model;

import java.util.List;

public class GoodsParamDetailItem {
	public String key;
	public List<GoodsParamValue> values;
	
	@Override
	public String toString() {
		return "GoodsParamDetailContent1 [k=" + key +
				", v=" + values + "]";
	}
}
