/*
 * Click handler that checks the second, third and fourth delivery stars of an EvaluationView,
 * skipping any that are null.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class DialogCheckListener implements View.OnClickListener {
	final EvaluationView dialog;
	
	DialogCheckListener(EvaluationView dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.deliveryStar2 != null) {
			dialog.deliveryStar2.setChecked(true);
		}
		if (dialog.deliveryStar3 != null) {
			dialog.deliveryStar3.setChecked(true);
		}
		if (dialog.deliveryStar4 != null) {
			dialog.deliveryStar4.setChecked(true);
		}
		// Runs after the stars are checked, so the level text is computed from the updated star
		// set.
		EvaluationView.updateLevelText(dialog.deliveryLevelText, dialog.deliveryStars);
	}
}
