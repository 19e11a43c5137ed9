/*
 * One purchase-history entry with a goods id, an image URL and an int checked flag, which toString
 * prints as isChecked.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class BuyHistoryItemVO implements Serializable {
	public int	goodsId;	// 商品Id
	public String		imgUrl;		// 商品图片url
	public int		checked;

	@Override
	public String toString() {
		return "BuyHistoryItemVO{" +
				"goodsId=" + goodsId +
				", imgUrl='" + imgUrl + '\'' +
				", isChecked=" + checked +
				'}';
	}
}
