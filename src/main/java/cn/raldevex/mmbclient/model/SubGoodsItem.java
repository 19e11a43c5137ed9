/*
 * Binds one spec type to the TextViews offered for it and to the value currently chosen.
 */
package cn.raldevex.mmbclient.model;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 子商品规格类型结合它对应的textview
 * 
 */
public class SubGoodsItem
{
    /** 普通商品待选的的textview列表 */
    public List<TextView> textViewList = new ArrayList<TextView>();
    /** 当前商品的某个类型比如版本或者搭配等等 */
    public String disPlayName;
    /** 当前商品的某个类型选择的具体的商品名称 */
    public String selected = "";

    @Override
    public String toString() {
        return "SubGoodsItem [, disPlayName=" + disPlayName
                + ", selected=" + selected + ", textViewList=" + textViewList
                + "]";
    }

}
