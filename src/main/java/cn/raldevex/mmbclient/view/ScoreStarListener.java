/*
 * Handles a tap on the first delivery star of an EvaluationView: it checks that star, clears the
 * other four, then refreshes the delivery level label from the star list.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class ScoreStarListener implements View.OnClickListener {
	
	final EvaluationView view;
	
	ScoreStarListener(EvaluationView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if (view.deliveryStar1 != null) {
			view.deliveryStar1.setChecked(true);
		}
		if (view.deliveryStar2 != null) {
			view.deliveryStar2.setChecked(false);
		}
		if (view.deliveryStar3 != null) {
			view.deliveryStar3.setChecked(false);
		}
		if (view.deliveryStar4 != null) {
			view.deliveryStar4.setChecked(false);
		}
		if (view.deliveryStar5 != null) {
			view.deliveryStar5.setChecked(false);
		}
		// Refreshes after all five states are set, so the label reflects level 1.
		EvaluationView.updateLevelText(view.deliveryLevelText, view.deliveryStars);
	}
}
