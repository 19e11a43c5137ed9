/*
 * Stores the chosen price and category filters on the ListPageFragment and resets to page 0 with
 * the default sort. It then shows the filters in the header and posts a FilterResetTask 10 ms
 * later. onLoaded keeps the loaded filter list.
 */
package cn.raldevex.mmbclient.order;

import java.util.ArrayList;

import cn.raldevex.mmbclient.model.SearchFilterAllVO;

class PriceFilterChangeListener implements cn.raldevex.mmbclient.view.ResultListener {

    final ListPageFragment owner;

    PriceFilterChangeListener(ListPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(String price, String cats) {
        owner.filterParams = price;
        owner.catsIds = cats;
        cn.raldevex.mmbclient.util.LogUtil.logDebugTagged("m3","mSearchFilterPrice:" + owner.filterParams
                + " mSearchFilterCats:" + owner.catsIds);
        // Both are reset so the filtered results start from the first page.
        owner.curPage = 0;
        owner.sortOrder = 0;
        if (owner.headerView != null) {
            owner.headerView.showLastSearch(owner.filterParams, owner.catsIds);
            owner.headerView.postDelayed(new FilterResetTask(this), 10L);
        }
    }

    @Override
    public void onLoaded(ArrayList<SearchFilterAllVO> items) {
        owner.selectedFilters = items;
    }
}
