/*
 * Opens the notice currently shown: the index NoticeHandler stored as the switcher's tag picks the
 * notice, which becomes the clicked view's tag before the click is tracked and openTagLink runs;
 * with no tag yet, index 0 is used.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class NoticeClickListener
			implements
				View.OnClickListener {
		final NoticeSwitcherView outer;

		NoticeClickListener(NoticeSwitcherView noticeSwitcherView) {
			this.outer = noticeSwitcherView;
		}

		@Override
		public void onClick(View v) {
			int index = 0;
			if(null != outer.noticeSwitcher.getTag())
				index = (Integer) outer.noticeSwitcher.getTag();

			if(null != outer.notices && index < outer.notices.size()){
				v.setTag(outer.notices.get(index));
				ClientUtils.trackClick(outer.context, "头条-"+outer.notices.get(index).getName());
				HomeViewUtil.openTagLink(v, 2, (FragmentActivity)outer.context);
			}
		}
	}
