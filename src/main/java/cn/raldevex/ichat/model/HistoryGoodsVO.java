/*
 * Serializable goods entry with name, float price, int id, a list of activity strings, time and
 * image link; toString returns JSON through FastJsonUtil.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * function:这是一个用来做足迹商品JSON转化的实体类
 */
public class HistoryGoodsVO implements Serializable{      
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as this value is not
	 * changed.
	 */
	public static final long serialVersionUID = 4656640762049573510L;
	//商品名称
	public String name;
	
	//商品价格
	public float price;
	
	//商品ID
	public int id;
	
	//商品活动
	public List<String> activity;
	
	//商品收藏时间
	public String time;
	
	//商品图片链接
	public String img;
	
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
}
