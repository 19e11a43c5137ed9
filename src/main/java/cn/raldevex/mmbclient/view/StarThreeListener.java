/*
 * Handles a tap on the third star: checks star two, clears stars four and five, then refreshes the
 * label.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class StarThreeListener implements View.OnClickListener {
	final CommentItemView view;

	StarThreeListener(CommentItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.star2 != null) {
			view.star2.setChecked(true);
		}
		// Star three is set only when star four was lit, so from five stars a tap leaves stars 1-3
		// checked.
		if (view.star4 != null && view.star4.isChecked()) {
			view.star3.setChecked(true);
		}
		if (view.star4 != null) {
			view.star4.setChecked(false);
		}
		if (view.star5 != null) {
			view.star5.setChecked(false);
		}
		CommentItemView.updateScoreText(view.scoreText, view.starViews);
	}

}
