package cn.raldevex.mmbclient.framework;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.view.StringCallback;

class TitleBarTextListener implements StringCallback {
    final TitleBarView titleBarView;

    TitleBarTextListener(final TitleBarView titleBarView) {
        this.titleBarView = titleBarView;
    }

    @Override
    public void onResult(String title) {
        // Forwards only while AppState.searchClickState is 0, then increments it. Later titles are
        // dropped until searchClickState is set back to 0 elsewhere.
        if (titleBarView.listener != null && AppState.searchClickState == 0) {
            titleBarView.listener.onTitleChanged(title);
            AppState.searchClickState++;
        }
    }
}
