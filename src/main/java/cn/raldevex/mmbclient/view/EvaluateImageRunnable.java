/*
 * Runnable that, when run, has the layout's image loader show the comment item's image URL in the
 * layout's image view, passing scaled 220 by 220 dimensions.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.GoodsCommentsContentVO;

/**
 * Loads the image of a comment item into the host layout.
 */
class EvaluateImageRunnable implements Runnable {
	final CustomEvaluateLayout layout;
	final GoodsCommentsContentVO item;

	EvaluateImageRunnable(CustomEvaluateLayout layout, GoodsCommentsContentVO item) {
		this.layout = layout;
		this.item = item;
	}

	@Override
	public void run() {
		// Nothing is shown while the layout has no image loader.
		if (layout.imageLoader != null) {
			layout.imageLoader.display(item.getImgUrl(), layout.image,
					ClientUtils.scaleWidth(220), ClientUtils.scaleHeight(220), 0);
		}
	}
}
