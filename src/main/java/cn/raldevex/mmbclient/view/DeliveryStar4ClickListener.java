/*
 * Click handler for the fourth delivery star: lights stars 2 and 3, turns star 5 off, then
 * refreshes the delivery level text from the star array.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

/**
 * 配送 星星控件的四星 初始化点击控制
 * 
 */
class DeliveryStar4ClickListener implements View.OnClickListener {
	final EvaluationView evaluationView;

	DeliveryStar4ClickListener(EvaluationView evaluationView) {
		this.evaluationView = evaluationView;
	}

	@Override
	public void onClick(View v) {
		// 2,3星星亮，如果配送评分星星为5星，4星改为亮，5星取消
		if (evaluationView.deliveryStar2 != null) {
			evaluationView.deliveryStar2.setChecked(true);
		}
		if (evaluationView.deliveryStar3 != null) {
			evaluationView.deliveryStar3.setChecked(true);
		}
		// Star 4 is checked here only when star 5 was checked; otherwise it is not touched. This
		// test must come before star 5 is cleared below.
		if (evaluationView.deliveryStar5 != null && evaluationView.deliveryStar5.isChecked()) {
			evaluationView.deliveryStar4.setChecked(true);
		}

		if (evaluationView.deliveryStar5 != null) {
			evaluationView.deliveryStar5.setChecked(false);
		}

		EvaluationView.updateLevelText(evaluationView.deliveryLevelText, evaluationView.deliveryStars);
	}
}
