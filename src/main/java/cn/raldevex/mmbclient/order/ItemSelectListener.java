/*
 * Opens the goods detail page for a tapped row of ListPageFragment's goodsList, completing any
 * pull refresh first.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.adapter.OnProductClickListener;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;

class ItemSelectListener implements OnProductClickListener {
	transient final ListPageFragment owner;

	ItemSelectListener(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(final int position) {

		try {
			GoodsInfoVO2 goodsInfo = null;
			// A null list, an out-of-range position or a null entry is ignored without any
			// message.
			if (this.owner.goodsList != null && position >= 0
					&& position < this.owner.goodsList.size()) {
				goodsInfo = this.owner.goodsList.get(position);
				if (goodsInfo != null) {
					final int goodsId = goodsInfo.getId();
					// This uses the same detailState gate as WaterfallItemClickListener. Here the position
					// indexes goodsList directly, with no header offset.
					if (AppState.detailState == 0) {
						++AppState.detailState;
						// The pull refresh is completed before leaving the page, so the list is
						// not left in its refreshing state.
						if (this.owner.pullRefreshList != null) {
							this.owner.pullRefreshList.onRefreshComplete();
						}

						PageNavigator.openGoodsDetail(goodsId, null, this.owner.activity,
								false, false, null);
					}
				}
			}
		} catch (final Exception e) {
			// Any exception from the lookup or the navigation is printed and swallowed.
			e.printStackTrace();
		}
	}
}
