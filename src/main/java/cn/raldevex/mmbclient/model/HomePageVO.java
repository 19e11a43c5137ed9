/*
 * Holds one page of a network response for the home view. It carries content blocks, a goods list,
 * promotions and floors, the title, subtitle and "more" link, and paging data: page index, page
 * count, total and a has-more flag. It keeps no logic of its own. Lists are stored and returned as
 * the same references, so a caller that changes a returned list also changes the data this object
 * holds.
 */
package cn.raldevex.mmbclient.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求返回数据封装类
 * 
 */
public class HomePageVO {
    /**
     * Declared as ArrayList rather than List, so setBlocks accepts only an ArrayList and getBlocks
     * hands back that type.
     */
    private ArrayList<FilterContentVO> blocks;
    private List<GoodsInfoVO2> goodsList;
    private List<FilterInfoVO> promotions;
    private List<FloatMenuListVO> floors;
    private String title;
    private String moreUrl;
    private String subtitle;
    /**
     * The has-more flag and pageCount are stored independently and are not checked against
     * pageIndex here. Whoever fills the object is responsible for keeping them consistent.
     */
    private boolean hasMore;
    private int pageIndex;
    private int type;
    private String tag;
    private int pageCount;
    private int total;

    public String getTitle() {
        return title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBlocks(ArrayList<FilterContentVO> blocks) {
        this.blocks = blocks;
    }

    public void setGoodsList(List<GoodsInfoVO2> goodsList) {
        this.goodsList = goodsList;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setPromotions(List<FilterInfoVO> promotions) {
        this.promotions = promotions;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFloors(List<FloatMenuListVO> floors) {
        this.floors = floors;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<GoodsInfoVO2> getGoodsList() {
        return goodsList;
    }

    public ArrayList<FilterContentVO> getBlocks() {
        return blocks;
    }

    public List<FilterInfoVO> getPromotions() {
        return promotions;
    }

    public List<FloatMenuListVO> getFloors() {
        return floors;
    }
}
