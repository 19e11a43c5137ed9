/*
 * Handles a tap on the fifth star by checking stars two to four, leaving stars one and five as
 * they are, then refreshing the score label.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class StarFiveListener implements View.OnClickListener {
	final CommentItemView view;
	
	StarFiveListener(CommentItemView view) {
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
		if (view.star4 != null) {
			view.star4.setChecked(true);
		}
		CommentItemView.updateScoreText(view.scoreText, view.starViews);
	}
}
