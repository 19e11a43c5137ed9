/*
 * One page of flash-sale results: counters for interested users, the current page, order and
 * grabbing state, each starting at 0. It also holds a noResult flag, plus the goods list and
 * filter groups, which stay null until assigned.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

public class FlashSaleVO implements Serializable {
	/** 想要抢购的用户数 */
	public int willGrabCount = 0;
	/** 当前分页数 */
	public int curPage = 0;
	/** 排序 */
	public int order = 0;
	/** 秒杀活动开始了 */
	public int grabbing = 0;
	public boolean noResult;
	public List<FlashSaleGoodsInfoVO> goodsInfo;
	/** 筛选 */
	public List<FilterInfoVO> filterInfoVOs;

	@Override
	public String toString() {
		return "FlashSaleVO [willGrabCount=" + willGrabCount + ", curPage="
				+ curPage + ", order=" + order + ", isGrabing=" + grabbing
				+ ", noResult=" + noResult + ", goodsInfo=" + goodsInfo
				+ ", filerInfoVOs=" + filterInfoVOs + "]";
	}
	
}
