/*
 * Click handler for GrabListFragment's empty layout: it hides that layout, clears the list's
 * all-loaded and pull-error marks so paging can resume, and scrolls the list to its first row.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.ListView;

class EmptyClick implements View.OnClickListener {
    final GrabListFragment owner;

    EmptyClick(GrabListFragment owner) {
      this.owner = owner;
    }

    /*
     * 隐藏该布局并将列表滚动到顶部
     */
    @Override
    public void onClick(View v) {
      owner.emptyLayout.setVisibility(View.GONE);
      if (owner.listView != null) {
        owner.listView.setAlreadyLoadAllData(false);
        owner.listView.setLoadErrorWhenPull(false);
        
        ListView list = owner.listView.getRefreshableView();
        if (list != null) {
          list.setSelection(0); // 置顶
        }
      }
    }
  }
