/*
 * Click handler for a product tile: whichever view was clicked, it opens the tag link of the
 * tile's image with code 3, using the tile's context as a FragmentActivity.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class ButtonClickListener implements View.OnClickListener {

	final ProductTileView itemView;

	ButtonClickListener(ProductTileView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
        HomeViewUtil.openTagLink( itemView.image, 3, ((FragmentActivity)itemView.context));
	}
	
}
