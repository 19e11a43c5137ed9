package cn.raldevex.mmbclient.order;

class SortListener implements cn.raldevex.mmbclient.view.FilterCallback {

    final ListPageFragment owner;

    SortListener(ListPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionSelected(int position) {
        owner.sortOrder = position;
        owner.curPage = 0;
        owner.clearGoodsList();
        if (owner.adjustLayoutSizes != null) {
            owner.adjustLayoutSizes.postDelayed(new SortRefreshTask(this, position), 10L);
        }
    }

    @Override
    public void onFilterChanged(String key, String extra) {
        owner.extraParams = key;
        owner.curPage = 0;
        owner.sortOrder = 0;
        if (owner.adjustLayoutSizes != null) {
            owner.adjustLayoutSizes.setKeywordFilter(owner.extraParams, extra);
            owner.adjustLayoutSizes.postDelayed(new SortResetTask(this), 10L);
        }
    }
}
