/*
 * Shows the notice for one rotation tick on the handler's thread, storing its index as the
 * switcher's tag so NoticeClickListener can open it.
 */
package cn.raldevex.mmbclient.home;

import android.os.Handler;
import android.os.Message;

class NoticeHandler
			extends
				Handler {
		final NoticeSwitcherView outer;

		NoticeHandler(NoticeSwitcherView noticeSwitcherView) {
			this.outer = noticeSwitcherView;
		}

		@Override
		public void handleMessage(Message msg) {
			int tickCount = msg.what;
			int size;
			if (null != outer.notices && outer.notices.size() > 0) {
				size = outer.notices.size();

				// Both branches pick index tickCount % size; e.g. tick 7 with 3 notices shows
				// index 1. Null notices are skipped, leaving the previous text.
				if (tickCount >= size) {
					if (null != outer.noticeSwitcher && null != outer.notices.get(tickCount % size)) {
						outer.noticeSwitcher.setText(outer.notices.get(tickCount % size).getName());
						outer.noticeSwitcher.setTag(tickCount % size);
					}
				} else {
					if (null != outer.noticeSwitcher && null != outer.notices.get(tickCount)) {
						outer.noticeSwitcher.setText(outer.notices.get(tickCount).getName());
						outer.noticeSwitcher.setTag(tickCount);
					}
				}

			}
		}
	}
