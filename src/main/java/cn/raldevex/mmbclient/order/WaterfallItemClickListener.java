/*
 * Opens the goods detail page for a tapped cell of ListPageFragment's waterfall list, converting
 * the adapter position to a goodsList index.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.lib.internal.OnItemClickCallback;
import cn.raldevex.mmbclient.lib.internal.PLA_AdapterView;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;

class WaterfallItemClickListener implements
		OnItemClickCallback {
	transient final ListPageFragment owner;

	WaterfallItemClickListener(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(final PLA_AdapterView<?> parent, final View view,
			final int position, final long id) {

		if (this.owner.xListView != null) {
			int adjustedIndex = position;
			final int headerCount = this.owner.xListView.getHeaderViewsCount();
			// Header views take the first positions, so their count is subtracted. For example,
			// with 2 headers, position 5 maps to index 3, and positions 0 and 1 map below 0 and
			// are ignored.
			adjustedIndex = adjustedIndex - headerCount;
			GoodsInfoVO2 goodsInfo = null;
			if (this.owner.goodsList != null && adjustedIndex <= this.owner.goodsList.size() - 1
					&& adjustedIndex > -1) {
				goodsInfo = this.owner.goodsList.get(adjustedIndex);
				if (goodsInfo != null) {
					final int goodsId = goodsInfo.getId();
					// detailState acts as a gate. The detail page opens only while it is 0, and it
					// is bumped first, so repeated taps open only one page.
					if (AppState.detailState == 0) {
						++AppState.detailState;
						try {
							// Refresh and load-more are stopped before navigating, except when all
							// data is already loaded.
							if (this.owner.xListView != null && !this.owner.allDataLoaded) {
								this.owner.xListView.stopRefresh();
								this.owner.xListView.stopLoadMore();
							}

							// An exception from stopping the list or from navigation is swallowed.
							PageNavigator.openGoodsDetail(goodsId, null, this.owner.activity,
									false, false, null);
						} catch (final Exception e) {
						}
					}
				}
			}
		}
	}
}
