/*
 * Sets the switcher's text to the only notice's name, for the single-notice case where no rotation
 * timer runs.
 */
package cn.raldevex.mmbclient.home;

class NoticeTextUpdater
			implements
				Runnable {
		final NoticeSwitcherView outer;

		NoticeTextUpdater(NoticeSwitcherView noticeSwitcherView) {
			this.outer = noticeSwitcherView;
		}

		@Override
		public void run() {

			if (null != outer.noticeSwitcher && null != outer.notices && null != outer.notices.get(0)) {
				outer.noticeSwitcher.setText(outer.notices.get(0).getName());
			}
		}
	}
