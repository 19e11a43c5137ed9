/*
 * Forwards a click to NetVersionChangeView's changeListener and then records a tracking event.
 * With no listener set, the click does nothing and nothing is tracked.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;

class NetVersionClickListener implements View.OnClickListener {
    final NetVersionChangeView netVersionChangeView;

    NetVersionClickListener(NetVersionChangeView netversionchangeview) {
        netVersionChangeView = netversionchangeview;
    }

    @Override
    public void onClick(View view) {
        if (netVersionChangeView.changeListener != null) {
            netVersionChangeView.changeListener.onVersionChanged();
            ClientUtils.trackClick(netVersionChangeView.context, "\u63D0\u793A-\u7248\u672C\u5207\u6362");
        }
    }
}
