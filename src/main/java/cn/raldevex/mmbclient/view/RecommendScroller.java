/*
 * Self-reposting step that scrolls ShakeDialog's recommend strip right one pixel per run. When no
 * content remains past the visible edge, it scrolls back by the full content width.
 */
package cn.raldevex.mmbclient.view;

class RecommendScroller implements Runnable {
	final ShakeDialog dialog;
	
	RecommendScroller(ShakeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		int visiWidth = dialog.recommendScroll.getMeasuredWidth();
		int cWidth = dialog.recommendContainer.getMeasuredWidth();
		if (cWidth > dialog.recommendScroll.getScrollX() + visiWidth) {
		    dialog.recommendScroll.smoothScrollBy(1, 0);
		} else {
		    dialog.recommendScroll.smoothScrollBy(-cWidth, 0);
		}
		// Re-posts itself every 10 ms until ShakeDialog.onStop removes it from the dialog's
		// handler.
		dialog.handler.postDelayed(this, 10);
    }
}
