/*
 * Serializable data for display template 307. It extends BaseVO and adds a list of titled items.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 显示模板307的数据模型封装类
 * 
 */
public class Template307VO extends BaseVO implements Serializable {
    private List<TitleBaseDataVO> items;

    public List<TitleBaseDataVO> getItems() {
        return items;
    }

    public void setItems(List<TitleBaseDataVO> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "Template307VO [list=" + items + "]";
    }

}
