/*
 * Describes one saved goods item: its id, name and image, a lowest and highest price, a last price
 * with an oldTime text, a current goods price, the price at saving time, flags for notice and for
 * removal from sale, an activity list and a public checked flag. All fields except checked are
 * private behind accessors, and toString prints everything except checked.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

public class CollectInfoVO implements Serializable {
	private int						goodsId;				// 商品id

	private String					goodsName;				// 商品名称

	private String					goodsImg;				// 商品图片

	private float					lowestPrice;

	private float					highestPrice;

	private float					lastPrice;

	private String					oldTime;

	/**
	 * Starts at -1 rather than 0, so a price that was never set can be told apart from a real zero
	 * price.
	 */
	private float					goodsPrice		= -1;

	private float					collectPrice;			// 收藏价格

	/**
	 * notice starts true and unShelve starts false, so a new entry is marked for notice and is
	 * treated as still on sale until either setter changes it.
	 */
	private boolean					notice			= true;

	private boolean					unShelve		= false;// 商品已下架标识

	private List<GoodsDetailActivityList>	activityList;	// 商品活动列表

	/**
	 * Public and outside the accessors, unlike the other fields; it starts false.
	 */
	public boolean					checked			= false;

	public float getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(float lastPrice) {
		this.lastPrice = lastPrice;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/**
	 * Stores the given list reference rather than a copy.
	 */
	public void setActivityList(List<GoodsDetailActivityList> activityList) {
		this.activityList = activityList;
	}

	public void setUnShelve(boolean unShelve) {
		this.unShelve = unShelve;
	}

	public void setCollectPrice(float collectPrice) {
		this.collectPrice = collectPrice;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public void setNotice(boolean notice) {
		this.notice = notice;
	}

	public boolean isUnShelve() {
		return unShelve;
	}

	public float getCollectPrice() {
		return collectPrice;
	}

	public void setLowestPrice(float lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public void setOldTime(String oldTime) {
		this.oldTime = oldTime;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setHighestPrice(float highestPrice) {
		this.highestPrice = highestPrice;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsPrice(float goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public float getLowestPrice() {
		return lowestPrice;
	}

	public float getHighestPrice() {
		return highestPrice;
	}

	public String getOldTime() {
		return oldTime;
	}

	public float getGoodsPrice() {
		return goodsPrice;
	}

	public List<GoodsDetailActivityList> getActivityList() {
		return activityList;
	}

	public boolean isNotice() {
		return notice;
	}

	@Override
	public String toString() {
		return "CollectInfoVO [goodsId=" + goodsId + ", goodsName=" + goodsName + ", goodsImg=" + goodsImg + ", lowestPrice=" + lowestPrice
				+ ", highestPrice=" + highestPrice + ", lastPrice=" + lastPrice + ", oldTime=" + oldTime + ", goodsPrice=" + goodsPrice
				+ ", collectPrice=" + collectPrice + ", notice=" + notice + ", unShelve=" + unShelve + ", activityList=" + activityList + "]";
	}

}
