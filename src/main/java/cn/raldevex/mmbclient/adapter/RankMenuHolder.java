/*
 * Holds the label of one sort-menu row, reused through the view's tag.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.TextView;

/**
 * 菜单列表单元类
 * 
 */
class RankMenuHolder {

    TextView label;
    
    RankMenuHolder() {
        super();
    }
}
