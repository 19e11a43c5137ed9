/*
 * Places a price marker in a CustomCollectLineView at a horizontal spot proportional to where the
 * goods price sits between the lowest and highest price. It then draws a dashed leader line toward
 * that spot.
 */
package cn.raldevex.mmbclient.view;

import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.CollectInfoVO;

class CollectLineUpdateTask implements Runnable {

	final CustomCollectLineView view;
	final CollectInfoVO data;

	CollectLineUpdateTask(CustomCollectLineView target, CollectInfoVO data) {
		this.view = target;
		this.data = data;
	}

	@Override
	public void run() {
		float currentOffset = data.getGoodsPrice()
				- data.getLowestPrice();
		float priceRange = data.getHighestPrice()
				- data.getLowestPrice();
		// When the highest and lowest prices are equal, this step is skipped and the previous
		// lineIndex is kept.
		if (priceRange != 0) {
			// Example: lowest 10, highest 30 and price 25 give 15/20 = 0.75; if the leftLayout
			// width minus scaleWidth(20) is 400, lineIndex is 300.
			view.lineIndex = (int) (currentOffset / priceRange * ((float) view.leftLayout
					.getWidth() - ClientUtils.scaleWidth(20)));
		}
		DashLineView lineView = new DashLineView(view.getContext(),
				ClientUtils.scaleWidth(50), view.lineIndex
						+ ClientUtils.scaleWidth(5), view.iconLayout
						.getHeight()
						- ClientUtils.scaleHeight(5));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		lineView.setLayoutParams(layoutParams);
		// Clearing first keeps exactly one dashed line, however often this runs.
		view.iconLayout.removeAllViews();

		view.iconLayout.addView(lineView);
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) view.iconView
				.getLayoutParams();
		// Changes the icon's existing params in place and then asks for a redraw.
		layoutParams2.leftMargin = view.lineIndex;
		view.postInvalidate();
	}
}
