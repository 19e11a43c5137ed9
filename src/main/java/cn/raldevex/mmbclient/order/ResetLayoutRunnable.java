/*
 * Returns ListPageFragment's header to its full scaled height with zero margins, puts the header
 * container below the circle category view, then recomputes the header offset; any exception is
 * swallowed.
 */
package cn.raldevex.mmbclient.order;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;

class ResetLayoutRunnable implements Runnable {
	transient final ListPageFragment owner;

	ResetLayoutRunnable(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			LayoutParams layoutparams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutparams.height = ClientUtils.scaleHeight(150);

			layoutparams.setMargins(0, 0, 0, 0);

			this.owner.headerView.setLayoutParams(layoutparams);

			layoutparams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutparams.setMargins(0, 0, 0, 0);
			// Without the BELOW rule, the container would sit at the top of the RelativeLayout, on
			// top of the category row.
			layoutparams.addRule(RelativeLayout.BELOW, R.id.circle_category);

			this.owner.headerContainer.setLayoutParams(layoutparams);
			this.owner.updateHeaderOffset();
		} catch (final Exception e) {
		}
	}
}
