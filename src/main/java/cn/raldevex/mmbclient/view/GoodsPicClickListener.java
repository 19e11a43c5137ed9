/*
 * Click handler that opens the large-image page for a CustomGoodsPicLayout's picUrl under the key
 * "url"; the layout's context must be a FragmentActivity for the cast.
 */
package cn.raldevex.mmbclient.view;

import android.os.Bundle;
import android.view.View;

import cn.raldevex.mmbclient.util.PageNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

class GoodsPicClickListener implements View.OnClickListener {
	final CustomGoodsPicLayout owner;

	GoodsPicClickListener(CustomGoodsPicLayout layout) {
		this.owner = layout;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("url", owner.picUrl);
		PageNavigator.openCommentBigImage((FragmentActivity) owner.context, bundle);
	}
}
