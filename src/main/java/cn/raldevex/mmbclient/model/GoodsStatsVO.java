/*
 * Flat public-field record for one goods item: shop and category ids, three timestamps as longs,
 * price, score, title, description, stock, remark, sold count and an int status.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class GoodsStatsVO implements Serializable {

	public int goodsId;
	public int shopId;
	public int categoryId;
	public long createTime;
	public long updateTime;
	public long expireTime;
	public float price;
	public float score;
	public String title;
	public String description;
	public int stock;
	public String remark;
	public int sold;
	public int status;

}
