/*
 * Handles a tap on the second star by clearing stars three to five and refreshing the label.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class StarTwoListener implements View.OnClickListener {

	final CommentItemView view;

	StarTwoListener(CommentItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Star two is set only when star three was lit; from five stars, a tap leaves stars 1-2
		// checked.
		if (view.star3 != null && view.star3.isChecked()) {
			view.star2.setChecked(true);
		}
		if (view.star3 != null) {
			view.star3.setChecked(false);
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
