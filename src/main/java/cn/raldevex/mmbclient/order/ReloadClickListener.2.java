package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;

class ReloadClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ReloadClickListener(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.sendMainMessage();
        fragment.fetchData(1);
        // Navigation data is fetched again only when AppState.items is null or empty.
        if (AppState.items == null || AppState.items.size() == 0) {
            AppState.isFirstLaunch = false;
            // The cast assumes the host activity is a BaseActivity.
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            if (activity != null) {
                activity.getNavigateData(false, null, false, 0, 0);
            }
        }
    }
}
