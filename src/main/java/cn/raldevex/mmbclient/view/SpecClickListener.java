/*
 * Routes a chip tap to its GoodsSpecLayout: buildSelection records the choice, restoreSelection
 * re-checks later groups only when one follows the tapped group, and then refreshPrice updates the
 * SKU.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;
import android.widget.TextView;

import cn.raldevex.mmbclient.model.SubGoodsOption;

class SpecClickListener implements View.OnClickListener {
	final GoodsSpecLayout owner;

	SpecClickListener(GoodsSpecLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TextView view = (TextView) v;
		SubGoodsOption selected = owner.buildSelection(view);
		if (selected.position < owner.skuGroups.size()) {
			owner.restoreSelection(selected, owner.skuGroups);
		}
		owner.refreshPrice();
	}
}
