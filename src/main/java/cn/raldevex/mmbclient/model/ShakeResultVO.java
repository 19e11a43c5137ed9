/*
 * Result of one shake: the prize image, link, title and reference price, win and no-recommendation
 * flags, shake type, remaining shake count, an error code, and a titled list of recommended goods.
 * All fields are public and are set by whoever parses the result.
 */
package cn.raldevex.mmbclient.model;

import java.util.ArrayList;

/**
 * 摇一摇结果实体
 * 
 */
public class ShakeResultVO {
	/** 大奖图片地址 */
	public String imgUrl;
	/** 大奖链接地址 */
	public String loadUrl;
	/** 大奖标题 */
	public String title;
	/** 大奖参考价格 */
	public float price;
	/** 是否无推荐 */
	public boolean noRmd;
	/** 中奖状态 */
	public boolean flag;
	/** 摇奖类型 */
	public int type;
	/** 摇一摇剩余次数 */
	public int leftCounts;
	/** 推荐商品框提示文字 */
	public String rmdTitle;
	/** 推荐商品列表 */
	public ArrayList<ShakeRmdVO> rmdList;
    /** 错误码信息 */
    public int code;
	@Override
	public String toString() {
		return "ShakeResultVO [type=" + type + ", leftCounts=" + leftCounts
				+ ", imgUrl=" + imgUrl + ", loadUrl=" + loadUrl + ", title="
				+ title + ", price=" + price + ", noRmd=" + noRmd
				+ ", rmdTitle=" + rmdTitle + ", rmdList=" + rmdList + "]";
	}
	
	

}
