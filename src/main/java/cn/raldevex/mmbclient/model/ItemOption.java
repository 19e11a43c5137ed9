package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 搭配选项的商品属性
 */
public class ItemOption implements Serializable{
	/** 商品ID */
	public int itemId;
	/** 商品属性名称 */
	public String itemName;
}
