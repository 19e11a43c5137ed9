/*
 * Serializable recommended item shown after a shake: image, link, activity text, title, price, id
 * and type.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 摇一摇被推荐商品实体
 * 
 */
public class ShakeRmdVO implements Serializable {

	/** 图片地址 */
	public String imgUrl;
	/** 链接地址 */
	public String loadUrl;
	/** 活动描述 */
	public String activityDesc;
	/** 商品显示名称 */
	public String title;
	/** 商品价格 */
	public float price;
	/** 商品ID */
	public int id;
	/** 商品类型 */
	public int type;
	@Override
	public String toString() {
		return "ShakeRmdVO [imgUrl=" + imgUrl + ", loadUrl=" + loadUrl
				+ ", activityDesc=" + activityDesc + ", title=" + title
				+ ", price=" + price + ", id=" + id + ", type=" + type + "]";
	}



}
