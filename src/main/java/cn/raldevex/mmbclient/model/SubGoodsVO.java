/*
 * One buyable variant of a goods item: its id, the spec names that define it, price, activities,
 * quantity limit, a flag for showing a login button, exchange name, title note and image URL. The
 * id and buyability are private behind accessors. The other fields are public, and the text fields
 * start as empty strings.
 */
package cn.raldevex.mmbclient.model;

import java.util.List;

/**
 * 子商品数据封装类，主要包括当前可以购买的子商品的属性，如名字，价格等。
 * 
 */
public class SubGoodsVO
{
    /** 当前子商品的关联的商品id */
    private int subGoodsId = -1;
    /** 当前子商品的商品名称列表，由当前子商品含有的规格决定 */
    public List<String> subGoodsNames;
    /** 当前或者可以购买的商品 */
    private boolean canBuy = false;
    /** 当前子商品的价格 */
    public float subPrice;
    /** 当前子商品对应的活动 */
    public List<GoodsDetailActivityList> subActivities;
    /** 当前子商品规格对应的cdk的数量限制，默认-1 */
    public int subLimite = -1;
    /** 是否显示去登录按钮 */
    public boolean subIsLogin = false;
    /** 当前子商品对应的cdk兑换名字 */
    public String subCdkName = "";
    /** 当前子商品的主要标签--商品标题 */
    public String subGoodsNote = "";
    /** 当前子商品对应的图片的url */
    public String subGoodsImg = "";

    /**
     * Overwrites the -1 default. Whether an id is valid is not checked here.
     */
    public void setSubGoodsId(int subGoodsId) {
        this.subGoodsId = subGoodsId;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public int getSubGoodsId() {
        return subGoodsId;
    }

    @Override
    public String toString() {
        return "SubGoodsVO [subGoodsId=" + subGoodsId + ", subGoodsNames="
                + subGoodsNames + ", canBuy=" + canBuy + ", subPrice=" + subPrice
                + ", subActivities=" + subActivities + ", subLimite="
                + subLimite + ", subIsLogin=" + subIsLogin + ", subCdkName="
                + subCdkName + ", subGoodsImg=" + subGoodsImg + "]";
    }
}
