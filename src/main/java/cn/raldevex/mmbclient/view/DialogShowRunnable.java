/*
 * Runnable that starts the frame animation held by the DialogView it was built with.
 */
package cn.raldevex.mmbclient.view;

class DialogShowRunnable implements Runnable {

	final DialogView dialog;
	
	DialogShowRunnable(DialogView parent) {
		dialog = parent;
	}
	
	@Override
	public void run() {
		dialog.animationDrawable.start();
	}
}
