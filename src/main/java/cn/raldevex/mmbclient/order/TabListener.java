/*
 * Selection callbacks for the list page's sort bar. A position change sets that position as the
 * sort order. A text change stores key as the attribute filter and resets the sort to 0. Both
 * reset paging, empty the list, and post a task on the header view 10 ms later.
 */
package cn.raldevex.mmbclient.order;

class TabListener implements cn.raldevex.mmbclient.view.SelectionListener {

    final ListPageFragment owner;

    TabListener(ListPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(int position, int x) {
        cn.raldevex.mmbclient.util.LogUtil.logDebugTagged("m2","order========" + position);
        owner.sortOrder = position;
        owner.curPage = 0;
        owner.clearGoodsList();
        if (owner.headerView != null) {
            owner.headerView.postDelayed(new TabSelectTask(this, position), 10L);
        }
    }

    @Override
    public void onTextChanged(String key, String extra) {
        owner.extraParams = key;
        owner.curPage = 0;
        owner.sortOrder = 0;
        owner.clearGoodsList();
        // Without a header view the state is still reset, but neither the filter display nor the
        // reload happens.
        if (owner.headerView != null) {
            owner.headerView.showAttrFilter(owner.extraParams, extra);
            owner.headerView.postDelayed(new TabResetTask(this), 10L);
        }
    }
}
