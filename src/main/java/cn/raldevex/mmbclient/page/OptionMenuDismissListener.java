/*
 * Click handler that only closes the option menu through setOptionMenuDismiss.
 */
package cn.raldevex.mmbclient.page;

import android.view.View;

class OptionMenuDismissListener implements View.OnClickListener {
	final BaseActivity activity;

	OptionMenuDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.setOptionMenuDismiss();
	}
}
