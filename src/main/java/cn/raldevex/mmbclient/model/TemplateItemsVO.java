/*
 * Template data with a title and a list of CharacterBaseData text entries, plus the level and
 * remark from BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 带标题的文字数据列表
 * 
 */
public class TemplateItemsVO extends BaseVO implements Serializable {

    private String title;
    private List<CharacterBaseData> items;
    
    public List<CharacterBaseData> getItems() {
      return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<CharacterBaseData> items) {
        this.items = items;
    }
}
