/*
 * Runnable that hides mMmbVoiceSearchView when it exists and does nothing when it is null.
 */
package cn.raldevex.mmbclient.page;

class VoiceSearchHider implements Runnable {
	final BaseActivity activity;

	VoiceSearchHider(BaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.mMmbVoiceSearchView != null) {
			activity.mMmbVoiceSearchView.hide();
		}
	}
}
