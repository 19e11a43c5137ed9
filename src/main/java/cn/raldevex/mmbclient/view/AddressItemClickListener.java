/*
 * Forwards the position of each tapped list row to ChoseAddressDialog.onItemSelected, which reads
 * that entry from the list currently shown.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final ChoseAddressDialog outer;

	AddressItemClickListener(ChoseAddressDialog outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		outer.onItemSelected(position);
	}
}
