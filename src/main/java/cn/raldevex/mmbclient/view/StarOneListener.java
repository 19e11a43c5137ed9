/*
 * Sets the rating to exactly one star by checking star one and clearing stars two to five, then
 * refreshes the score label from the shared star list.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class StarOneListener implements View.OnClickListener {
	
	final CommentItemView view;
	
	StarOneListener(CommentItemView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if (view.star1 != null) {
			view.star1.setChecked(true);
		}
		if (view.star2 != null) {
			view.star2.setChecked(false);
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
