/*
 * Names one spec type of a sub-goods item, for example a version or colour, together with the
 * values that can be chosen for it.
 */
package cn.raldevex.mmbclient.model;

import java.util.List;

/**
 * 子商品规格显示数据封装类，包括子商品规格的类型，比如版本，搭配，规格，颜色等
 * 
 */
public class SubGoodsDisplayVO
{
    /** 子商品的显示名称 */
    public String displayName;
    /** 子商品的具体规格比如 彩虹灰 或者 公开版 */
    public List<String> displayList;

    @Override
    public String toString() {
        return "SubGoodsDisplayVO [displayName=" + displayName
                + ", displayList=" + displayList + "]";
    }
}
