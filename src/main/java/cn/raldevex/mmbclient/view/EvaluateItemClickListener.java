/*
 * Click handler that opens the large-image page for one comment item, passing its image URL under
 * the key "url".
 */
package cn.raldevex.mmbclient.view;

import android.os.Bundle;
import android.view.View;

import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.GoodsCommentsContentVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

class EvaluateItemClickListener implements View.OnClickListener {
	final CustomEvaluateLayout layout;
	final GoodsCommentsContentVO item;

	EvaluateItemClickListener(CustomEvaluateLayout layout, GoodsCommentsContentVO item) {
		this.layout = layout;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("url", item.getImgUrl());
		// The cast requires the layout's context to be a FragmentActivity, or the click throws
		// ClassCastException.
		PageNavigator.openCommentBigImage((FragmentActivity) layout.context, bundle);
	}
}
