/*
 * Click handler that closes the host fragment's open menu panel and clears its menu selection.
 */
package cn.raldevex.mmbclient.framework;

import android.view.View;

/**
* 折叠
* 
*/
class CollapseClickListener implements View.OnClickListener {
	final MenuFragment host;

	CollapseClickListener(MenuFragment main) {
		host = main;
	}

	@Override
	public void onClick(View view) {
		// Does nothing while the panel is not visible; the panel is hidden before the selection is
		// cleared.
		if (host.menuPanelLayout.getVisibility() == View.VISIBLE) {
			host.hideMenuPanel();
			host.clearMenuSelection();
		}
		return;
	}

}
