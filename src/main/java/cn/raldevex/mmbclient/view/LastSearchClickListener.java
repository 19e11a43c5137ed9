/*
 * Forwards a click to the owning LastSearchFilterView's clickListener and does nothing when none
 * is set.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class LastSearchClickListener implements View.OnClickListener {
    final LastSearchFilterView searchView;

    LastSearchClickListener(LastSearchFilterView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view) {
        if (searchView.clickListener != null) {
            searchView.clickListener.onSelect();
        }
    }
}
