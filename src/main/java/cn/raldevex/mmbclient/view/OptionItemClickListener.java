/*
 * Forwards a list row tap to the OptionPickerDialog it was built with, passing only the row
 * position to onOptionPicked.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
	
	final OptionPickerDialog dialog;
	
	OptionItemClickListener(OptionPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.onOptionPicked(position);
	}
	
}
