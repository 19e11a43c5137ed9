/*
 * Click handler that flips the checked flag on one CollectInfoVO; ProductListAdapter creates one
 * for each bound row.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.raldevex.mmbclient.model.CollectInfoVO;

class CheckClickListener implements OnClickListener {

	final ProductListAdapter adp;
	final CollectInfoVO p;

	CheckClickListener(ProductListAdapter adp, CollectInfoVO p) {
		this.adp = adp;
		this.p = p;
	}

	@Override
	public void onClick(View v) {
		// Only the model flag changes here. bindProduct copies it into the check icon the next
		// time the row is bound.
		if (p.checked) {
			p.checked = false;
		}
		else {
			p.checked = true;
		}
	}
}
