/*
 * Summary of one goods item for lists: public id, name, image, prices, discount text and tags. Two
 * helpers pick an image size from a show type and the network type.
 */
package cn.raldevex.mmbclient.model;

import android.content.Context;

import cn.raldevex.mmbclient.util.ClientUtils;

import java.io.Serializable;
import java.util.List;

public class GoodsSimpleVO implements Serializable {
	public int goodsId;
	public String goodsName;
	public String goodsImg;
	public float goodsMmbPrice;
	public float goodsMarketPrice;
	public String goodsDiscount;

	/** 商品标签 */
	public List<TagVO> tags;

	/** 根据显示类型，获取商品图片的宽度 */
	public int getImageSize(Context context, int showType) {
		// Show type 3 ignores the network and passes 334 to ClientUtils.scaleWidth. Any other type
		// passes 220 when ClientUtils.getNetworkType returns 2, and 495 otherwise.
		if (showType == 3) {
			return ClientUtils.scaleWidth(334);

		} else {
			return ClientUtils.getNetworkType(context) == 2 ? ClientUtils.scaleWidth(220) : ClientUtils.scaleWidth(495);
		}
	}

	/** 根据显示类型，获取商品图片的尺寸 */
	public int getImageSizeSquare(Context context, int showType) {
		if (showType == 3) {
			return ClientUtils.scaleWidthRatio(334, 334);

		} else {
			// Makes the same choice as getImageSize but calls scaleWidthRatio: 220 by 300 when the
			// network type is 2, and 495 by 495 otherwise.
			return ClientUtils.getNetworkType(context) == 2 ? ClientUtils.scaleWidthRatio(220, 300) : ClientUtils.scaleWidthRatio(495, 495);
		}
	}

	@Override
	public String toString() {
		return "Id=" + goodsId + ", goodsName=" + goodsName + ", goodsImg=" + goodsImg + ", goodsMmbPrice=" + goodsMmbPrice + ", goodsMarketPrice=" + goodsMarketPrice + ", goodsDiscount=" + goodsDiscount;
	}

}
