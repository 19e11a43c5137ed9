/*
 * Click handler that opens the large-image page for a GoodsDetailImageLayout, passing its imageUrl
 * under "url" and the label "CustomGoodsDetailLayout" under "from".
 */
package cn.raldevex.mmbclient.view;

import android.os.Bundle;
import android.view.View;

import cn.raldevex.mmbclient.util.PageNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

class GoodsDetailClickListener implements View.OnClickListener {
	final GoodsDetailImageLayout owner;

	GoodsDetailClickListener(GoodsDetailImageLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("url", owner.imageUrl);
		bundle.putString("from", "CustomGoodsDetailLayout");
		// owner.context must be a FragmentActivity for this cast to succeed.
		PageNavigator.openCommentBigImage((FragmentActivity) owner.context, bundle);
	}
}
