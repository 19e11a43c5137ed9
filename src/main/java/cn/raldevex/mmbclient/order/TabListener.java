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
        if (owner.adjustLayoutSizes != null) {
            owner.adjustLayoutSizes.postDelayed(new TabSelectTask(this, position), 10L);
        }
    }

    @Override
    public void onTextChanged(String key, String extra) {
        owner.extraParams = key;
        owner.curPage = 0;
        owner.sortOrder = 0;
        owner.clearGoodsList();
        if (owner.adjustLayoutSizes != null) {
            owner.adjustLayoutSizes.setKeywordFilter(owner.extraParams, extra);
            owner.adjustLayoutSizes.postDelayed(new TabResetTask(this), 10L);
        }
    }
}
