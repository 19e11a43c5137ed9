/*
 * Handles the two buttons of a dialog raised from FuncCDKView. The left choice closes the dialog
 * and marks a home or column-list page for later action. It then opens the login page with the
 * column page as the return target. The right choice only closes the dialog.
 */
package cn.raldevex.mmbclient.functionview;

import android.os.Bundle;

import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.ChoiceActionListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;

import com.raldevex.android.support.v4.app.FragmentActivity;

class CdkDialogListener implements ChoiceActionListener {
	final FuncCDKView cdkView;
	final TwoButtonDialog dialog;

	CdkDialogListener(FuncCDKView view, TwoButtonDialog dlg) {
		this.cdkView = view;
		this.dialog = dlg;
	}

	@Override
	public void onLeftChosen() {
		if (dialog != null) {
			dialog.dismiss();
		}
		MenuFragment currentPage = ClientUtils.getCurrentPage();
		// Only home and column-list pages get pending state 4. Other pages are left as they are.
		if (currentPage != null && (currentPage instanceof HomeFragment || currentPage instanceof ColumnListFragment)) {
			if (currentPage instanceof HomeFragment) {
				((HomeFragment) currentPage).retryState = 4;
			} else {
				((ColumnListFragment) currentPage).pendingAction = 4;
			}
		}
		// The backto key carries the column page URL to the login page. The cast requires
		// cdkView.appContext to be a FragmentActivity.
		Bundle b = new Bundle();
		b.putString("backto", ServerUrls.getColumnPageUrl());
		PageNavigator.openLogin(b, (FragmentActivity) cdkView.appContext, false);
	}

	@Override
	public void onRightChosen() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
