/*
 * Click handler that focuses the EditTextView's input field and asks the input method service to
 * show the soft keyboard for it.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditFocusListener implements View.OnClickListener {

		final EditTextView editView;
		
		EditFocusListener(EditTextView parent) {
			editView = parent;
		}
		
		@Override
		public void onClick(View v) {
			// Focus comes first because showSoftInput only acts on the view that currently has
			// input focus.
			editView.inputField.requestFocus();
			
			InputMethodManager imm = (InputMethodManager) editView.inputField.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// A flags value of 0 requests the keyboard with no special options.
			imm.showSoftInput(editView.inputField, 0);
		}
	}
