/*
 * Passes the clicked tag view to HomeViewUtil.openTagLink with 2; the owner's context must be a
 * FragmentActivity, or the cast throws.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class CategoryRowClickListener implements View.OnClickListener {
	final CategoryRowView owner;

	CategoryRowClickListener(CategoryRowView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		HomeViewUtil.openTagLink(v,2,(FragmentActivity)owner.context);
	}
}
