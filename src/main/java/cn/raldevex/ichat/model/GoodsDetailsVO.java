/*
 * Same shape as CollectGoodsVO and HistoryGoodsVO, except that activity is a list of Integer
 * rather than String. It is serializable, and toString returns JSON through FastJsonUtil.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * function:这是一个用来做足迹商品JSON转化的实体类
 */
public class GoodsDetailsVO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	//商品名称
	public String name;
	
	//商品价格
	public float price;
	
	//商品ID
	public int id;
	
	//商品活动
	public List<Integer> activity;
	
	//商品收藏时间
	public String time;
	
	//商品图片链接
	public String img;
	
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
}
