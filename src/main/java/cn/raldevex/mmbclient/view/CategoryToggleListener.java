/*
 * Opens or closes a category header's grids when the header is tapped. The header's Integer tag is
 * its position, which picks the entries of headerStates and childStates and builds the "imageview"
 * tag of the toggle icon; positions past headerStates are ignored. Each view flips between VISIBLE
 * (0) and GONE (8), switchActiveState then closes any other open header, and the keyboard is
 * hidden from the price input. Any exception is printed and the tap is dropped.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.ClientUtils;

class CategoryToggleListener implements View.OnClickListener {

final PriceFilterDialog dialog;
CategoryToggleListener(PriceFilterDialog dialog) {
this.dialog = dialog;
}

@Override
public void onClick(View view) {
	try {
		int position = ((Integer) view.getTag()).intValue();
		if (position < this.dialog.headerStates.size()) {
			ImageView icon = (ImageView) view
					.findViewWithTag("imageview" + position);
			LayoutHolder headerState = this.dialog.headerStates
					.get(position);
			if (headerState.getParent().getVisibility() == 0) {
				this.dialog.setIconState(icon, true);
				headerState.getParent().setVisibility(8);
			} else {
				this.dialog.setIconState(icon, false);
				headerState.getParent().setVisibility(0);
			}

			LayoutHolder childState = null;
			if (position < this.dialog.childStates.size()) {
				childState = this.dialog.childStates.get(position);
				if (childState != null) {
					if (childState.child.getVisibility() == 0) {
						childState.child.setVisibility(8);
					} else {
						childState.child.setVisibility(0);
					}
				}
			}

			this.dialog.switchActiveState(headerState, childState, position, icon);
			ClientUtils.hideKeyboard(this.dialog.activity,
					this.dialog.minPriceInput);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

}
}
