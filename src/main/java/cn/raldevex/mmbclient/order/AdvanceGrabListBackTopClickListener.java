/*
 * Handles taps on the list's back-to-top hint: hides the hint, clears the list's all-loaded and
 * load-error flags so paging can resume, and jumps the inner list to its first row.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.ListView;

class AdvanceGrabListBackTopClickListener implements View.OnClickListener {
    final AdvanceGrabListFragment f;
    AdvanceGrabListBackTopClickListener(AdvanceGrabListFragment advanceGrabListFragment) {
        f = advanceGrabListFragment;
    }

    @Override
    public void onClick(View v) {
        f.hintLayout.setVisibility(View.GONE);
        if (f.listView != null) {
            f.listView.setAlreadyLoadAllData(false);
            f.listView.setLoadError(false);
            ListView listViewReload = f.listView.getRefreshableView();
            if (listViewReload != null) {
                listViewReload.setSelection(0);
            }
        }
    }
}
