/*
 * Empties the fragment's purchase-phone input when the attached clear button is clicked.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {

	final CommentCodeFragment fragment;
	
	ClearPhoneClickListener(CommentCodeFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.phoneInput.setText("");
	}

}
