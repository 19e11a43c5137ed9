/*
 * Click handler for the network error view's reload button; it reloads the first page through
 * GrabListFragment.refreshData.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class LoadButtonClick implements View.OnClickListener {
    final GrabListFragment owner;

    LoadButtonClick(GrabListFragment owner) {
      this.owner = owner;
    }

    /*
     * 若出现网络故障界面，让用户点击后进行重新加载
     */
    @Override
    public void onClick(View arg0) {
      owner.refreshData();
    }
  }
