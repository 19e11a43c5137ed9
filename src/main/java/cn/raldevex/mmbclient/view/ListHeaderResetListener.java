/*
 * Reset handler that always hides the header's subject and attribute-grid views and clears the
 * selected names. Only when a filterListener exists does it clear the filter values, set the
 * filter type to -1 (if built with allSelected) or 0, set spanCount to -2, notify the listener and
 * refresh the views.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class ListHeaderResetListener implements View.OnClickListener {
    final ListHeaderView headerView;
    final boolean allSelected;

    ListHeaderResetListener(ListHeaderView listHeaderView, boolean allSelected) {
        this.headerView = listHeaderView;
        this.allSelected = allSelected;
    }

    @Override
    public void onClick(View v) {
        headerView.subjectLayout.setVisibility(View.GONE);
        headerView.attrGridContainer.setVisibility(View.GONE);
        headerView.selectedNames = null;
        if (headerView.filterListener != null) {
            headerView.filterValues = null;
            if (allSelected) {
                headerView.currentFilterType = -1;
            } else {
                headerView.currentFilterType = 0;
            }
            headerView.spanCount = -2;
            headerView.filterListener.onPairSelected(headerView.currentFilterType, headerView.spanCount);
            headerView.refreshViews();
        }
    }
}
