/*
 * Click handler that checks serviceStar2, serviceStar3 and serviceStar4 of an EvaluationView,
 * skipping any that are null, then refreshes its service level text from its star list.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class EvaluateOptionClickListener implements View.OnClickListener {
	final EvaluationView owner;

	EvaluateOptionClickListener(EvaluationView evaluationView) {
		this.owner = evaluationView;
	}

	@Override
	public void onClick(View buttonView) {
		if (owner.serviceStar2 != null) {
			owner.serviceStar2.setChecked(true);
		}
		if (owner.serviceStar3 != null) {
			owner.serviceStar3.setChecked(true);
		}
		if (owner.serviceStar4 != null) {
			owner.serviceStar4.setChecked(true);
		}
		EvaluationView.updateLevelText(owner.serviceLevelText, owner.serviceStars);
	}
}
