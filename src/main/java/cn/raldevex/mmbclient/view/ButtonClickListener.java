package cn.raldevex.mmbclient.view;

import android.view.View;

/**
 * ButtonClickListener.java 
 * The internal click event listener class fot main menu button.
 */
class ButtonClickListener implements View.OnClickListener {

	final CustomButtonLayout layout;
	
	ButtonClickListener(CustomButtonLayout target) {
		this.layout = target;
	}
	
	@Override
	public void onClick(View v) {
		// Routes the click to the layout's performClick so one handler serves both views.
		layout.performClick();
	}
}
