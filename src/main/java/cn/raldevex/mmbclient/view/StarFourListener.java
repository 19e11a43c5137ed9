/*
 * Handles a tap on the fourth star: checks stars two and three, then clears star five and
 * refreshes the label.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class StarFourListener implements View.OnClickListener {

	final CommentItemView view;
	
	StarFourListener(CommentItemView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if (view.star2 != null) {
			view.star2.setChecked(true);
		}
		if (view.star3 != null) {
			view.star3.setChecked(true);
		}
		// Star four is set here only when star five was lit; with all five lit, a tap leaves stars
		// 1-4 checked and the label at level 4.
		if (view.star5 != null &&  view.star5.isChecked()) {
			view.star4.setChecked(true);
		}
		if (view.star5 != null) {
			view.star5.setChecked(false);
		}
		CommentItemView.updateScoreText(view.scoreText, view.starViews);
	}
}
