/*
 * Click handler for the text cells of TextGridView: it passes the tapped container, tagged with
 * its item, and the value 2 to HomeViewUtil.openTagLink.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;
import android.view.View.OnClickListener;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class TextGridClickListener implements OnClickListener {
	final TextGridView owner;

	TextGridClickListener(TextGridView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// owner.context must be a FragmentActivity, or the cast fails.
		HomeViewUtil.openTagLink(v, 2, (FragmentActivity) owner.context);
	}
}
