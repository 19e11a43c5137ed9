/*
 * Bean for one goods list entry: id, name, image URL, member and market prices, popularity, sales
 * count and feature tags. Fields are private and filled through setters. Alongside the plain
 * accessors, two methods derive the pixel size of the item image from the current network type, so
 * callers get a smaller image size on network type 2.
 */
package cn.raldevex.mmbclient.model;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import cn.raldevex.mmbclient.util.ClientUtils;

/**
 * 商品列表JavaBean
 *
 */
public class GoodsInfoVO2 implements Serializable {
    /**商品ID*/
    private int id;
    /** 商品名称 */
    private String goodsName;
    /** 商品图片url */
    private String goodsImg;
    /** 商品会员价格 */
    private float goodsMmbPrice;
    /** 商品市场价格 */
    private float goodsMarketPrice;
    /** 商品人气, 点击数 */
    private int goodsPopularity;
    /** 商品已售数量 */
    private int goodsSaleCount;
    /** 特色标签 */
    private List<TagVO> goodsSpecs;

    public int getId() {
        return id;
    }

    /**
     * Chooses the width by network type: type 2 returns ClientUtils.scaleWidth(220), and any other
     * type returns scaleWidth(495). The network type is read afresh on every call, so nothing is
     * cached in the bean.
     */
    public int getImageWidth(Context context) {
        if (ClientUtils.getNetworkType(context) == 2) {
            return ClientUtils.scaleWidth(220);
        } else {
            return ClientUtils.scaleWidth(495);
        }
    }

    public void setGoodsMmbPrice(float goodsMmbPrice) {
        this.goodsMmbPrice = goodsMmbPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGoodsName(String name) {
        this.goodsName = name;
    }

    public void setGoodsSpecs(List<TagVO> goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
    }

    /**
     * Uses the same network test as getImageWidth. On type 2 the result is scaleWidthRatio(220,
     * 300), otherwise scaleWidthRatio(495, 495). Width and height are fetched in separate calls,
     * and each call checks the network again, so a network change between the two calls can give a
     * width and height from different branches.
     */
    public int getImageHeight(Context context) {
        if (ClientUtils.getNetworkType(context) == 2) {
            return ClientUtils.scaleWidthRatio(220, 300);
        } else {
            return ClientUtils.scaleWidthRatio(495, 495);
        }
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsMarketPrice(float goodsMarketPrice) {
        this.goodsMarketPrice = goodsMarketPrice;
    }

    public void setGoodsPopularity(int popularity) {
        this.goodsPopularity = popularity;
    }

    public void setGoodsImg(String img) {
        this.goodsImg = img;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsSaleCount(int saleCount) {
        this.goodsSaleCount = saleCount;
    }

    public float getGoodsMmbPrice() {
        return goodsMmbPrice;
    }

    public int getGoodsPopularity() {
        return goodsPopularity;
    }

    public int getGoodsSaleCount() {
        return goodsSaleCount;
    }

    public List<TagVO> getGoodsSpecs() {
        return goodsSpecs;
    }

    @Override
    public String toString() {
        return "Id=" + id + ", goodsName=" + goodsName + ", goodsImg="
                + goodsImg + ", goodsMmbPrice=" + goodsMmbPrice
                + ", goodsMarketPrice=" + goodsMarketPrice
                + ", goodsPopularity=" + goodsPopularity + ", goodsSaleCount="
                + goodsSaleCount;
    }

}
