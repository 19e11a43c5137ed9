/*
 * Public-field record for one flash-sale item: its id, start and end times, the remaining wait,
 * image and name, market and sale prices as floats, goodsNumLimite, discount text, grab count,
 * stock, postage flag and sort order. Callers read and write the fields directly, and toString
 * serves for logging.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class FlashSaleGoodsInfoVO implements Serializable {
	public int goodsId;
	public long startTime;
	public long endTime;
	/** 距秒杀开场还有的时间 */
	public long difTime;
	public String goodsImg;
	/** 商品的市面价格 */
	public float goodsMarketPrice;
	/** 商品的抢购价格 */
	public float goodsMmbPrice;
	public String goodsName;
	public int goodsNumLimite;
	/** 商品的折扣 */
	public String goodsDiscount;
	/** 参与抢购人数 */
	public int hadGrabPersonNum;
	/** 商品的库存 */
	public int stockCount;
	/** 是否包邮 */
	public int postage;
	/** 排序规则 */
	public int sortOrder;
	
	/**
	 * 各属性均有默认值
	 */
	public FlashSaleGoodsInfoVO() {

	}

	@Override
	public String toString() {
		return "FlashSaleGoodsInfoVO [goodsId=" + goodsId + ", startTime="
				+ startTime + ", endTime=" + endTime + ", difTime=" + difTime
				+ ", goodsImg=" + goodsImg + ", goodsMarketPrice="
				+ goodsMarketPrice + ", goodsMmbPrice=" + goodsMmbPrice
				+ ", goodsName=" + goodsName + ", goodsNumLimite="
				+ goodsNumLimite + ", goodsDiscount=" + goodsDiscount
				+ ", hadGrabPersonNum=" + hadGrabPersonNum + ", isPostage= " + postage  + "]";
	}

}
