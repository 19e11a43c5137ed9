/*
 * Click handler that caps the EvaluationView delivery rating at two stars. If star 3 was checked,
 * star 2 becomes checked. Stars 3 to 5 are then unchecked, and the level text is recomputed. Each
 * star is null-checked because the view may not have created it.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class ClearCheckListener implements View.OnClickListener {

		final EvaluationView owner;
		
		ClearCheckListener(EvaluationView parent) {
			owner = parent;
		}
		
		@Override
		public void onClick(View v) {
			if (owner.deliveryStar3 != null && owner.deliveryStar3.isChecked()) {
				owner.deliveryStar2.setChecked(true);
			}
			
			if (owner.deliveryStar3 != null) {
				owner.deliveryStar3.setChecked(false);
			}
			
			if (owner.deliveryStar4 != null) {
				owner.deliveryStar4.setChecked(false);
			}
			
			if (owner.deliveryStar5 != null) {
				owner.deliveryStar5.setChecked(false);
			}
			
			// Refreshing after all star changes means the text reflects the final checked set, not
			// an intermediate one.
			EvaluationView.updateLevelText(owner.deliveryLevelText, owner.deliveryStars);
		}
	}
