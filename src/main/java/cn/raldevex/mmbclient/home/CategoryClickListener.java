/*
 * Click handler for CategoryGridView items: it hands the clicked item layout, tagged with its
 * CharacterBaseData, plus 2 and the view's context cast to FragmentActivity, to
 * HomeViewUtil.openTagLink.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class CategoryClickListener implements View.OnClickListener {
	final CategoryGridView owner;

	CategoryClickListener(CategoryGridView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		HomeViewUtil.openTagLink(view, 2, (FragmentActivity) owner.context);
	}
}
