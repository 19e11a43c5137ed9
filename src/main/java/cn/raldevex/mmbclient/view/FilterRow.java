/*
 * Pairs a group's title row with its content view and an integer state, which addGroup sets to 1
 * for price rows and 0 otherwise.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;
import android.widget.RelativeLayout;

class FilterRow {
    private RelativeLayout titleRow;// 标题行
    private View contentView;// 过滤条目
    private int state;

    public FilterRow(RelativeLayout titleRow, View contentLayout) {
        this.titleRow = titleRow;
        contentView = contentLayout;
    }

    public void setState(int state) {
        this.state = state;
    }
}
