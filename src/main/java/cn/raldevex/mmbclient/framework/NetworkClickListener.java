package cn.raldevex.mmbclient.framework;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;

/**
* 点击前检查网络
* 
*/
class NetworkClickListener implements View.OnClickListener {
   final  MenuFragment host;

	NetworkClickListener(MenuFragment fragment) {
		host = fragment;
	}

	@Override
	public void onClick(View view) {
		// Without a network the click only shows a toast and never reaches
		// onMenuItemClick.
		if (!ClientUtils.isNetworkConnected(host.context)) {
			ClientUtils.showToast(host.context, "网络无法连接");
			return;
		}
		host.onMenuItemClick(view);
		return;
	}

}
