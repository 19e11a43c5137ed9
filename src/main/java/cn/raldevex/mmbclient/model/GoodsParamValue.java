/*
 * One parameter value: info text and an image URL, both null by default.
 */
package cn.raldevex.mmbclient.model;

public class GoodsParamValue {
	public String info;
	public String imgUrl;
	
	@Override
	public String toString() {
		return "GoodsParamV [info=" + info + ", imgUrl=" + imgUrl + "]";
	}
}
