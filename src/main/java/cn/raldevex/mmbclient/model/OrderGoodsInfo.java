/*
 * Serializable state for one goods line while its order is being reviewed. It holds ids, image
 * URL, name, quantity, unit price, star score and review text, two image path fields and a comment
 * status. All are public and written directly.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * Description：订单详情去评论时  商品信息
 * 
 */

public class OrderGoodsInfo implements Serializable {
	public int goodsId;
	public int mainId;
	public String imgUrl; //商品图片地址
	public String goodsName;  //商品名称 
	public int goodsNum;			//--数量 
	/**
	 * The price is held as text, not a number, so any arithmetic with goodsNum needs parsing
	 * first.
	 */
	public String goodsPrice;		//--单价
	public int score; //--评论星级
	public String commentContent;//--待评论内容  
	public String mUploadImgPath; 
	public String mLocalImgPath;  //本地图片地址
	//评论状态
	public int commentStatus;
	@Override
	public String toString() {
		return "OrderGoodsInfo [goodsId=" + goodsId + ", mainId=" + mainId
				+ ", imgUrl=" + imgUrl + ", goodsName=" + goodsName
				+ ", goodsNum=" + goodsNum + ", goodsPrice=" + goodsPrice
				+ ", score=" + score + ", commentContent=" + commentContent
				+ ", mUploadImgPath=" + mUploadImgPath
				+ ", mLocalImgPath=" + mLocalImgPath
				+ "]";
	}
}
