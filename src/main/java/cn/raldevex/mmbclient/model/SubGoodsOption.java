/*
 * A sub-goods option name and its position, which starts at 0.
 */
package cn.raldevex.mmbclient.model;

/**
 * 子商品规格option数据封装类，包括当前子商品的名称和当前子商品所在option的位置
 * 
 */
public class SubGoodsOption
{
    public String name;
    public int position = 0;
}
