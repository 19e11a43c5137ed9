package cn.raldevex.mmbclient.view;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

/**
 * AnimationTask.java
 * The asynchronous task for layout animations.
 */
class AnimationTask extends AsyncTask<Integer, Integer, Integer> {
	
	final CustomAnimationLayout layout;
	
	/**
	 * Default constructor
	 * @param target The target animation layout.
	 */
	AnimationTask(CustomAnimationLayout target) {
		this.layout = target;
	}
	
	/**
	 * Carries out the layout animation.
	 * @param params The animation width.
	 * */
	protected Integer runAnimation(Integer... params) {
		// Runs off the UI thread; s grows by 40 per step until it passes sWidth or active is
		// cleared, so sWidth 100 stops at s 120.
		int s = 0;
		while (layout.active) {			
			layout.updateWidth(params[0]);
						
			if (CustomAnimationLayout.sWidth < s) {
				layout.active = false;
				break;
			} else {
				s += 40;
				publishProgress(s);
			}
		}
		return s;
	}
	
	/**
	 * The callback when animation finishes.
	 * @param result The finished animation result.
	 * */
	protected void finishAnimation(Integer result) {
		if (layout.messageText != null) {
			layout.messageText.setWidth(result);
			layout.messageText.getBackground().setAlpha(layout.calcAlpha(result));
		}
		
		// state counts the remaining rounds; each finished round lowers it and sends message 1
		// after two seconds, and at zero the delayed hide follows.
		if(!layout.active && !TextUtils.isEmpty(layout.showText)) {
			layout.updateText();
			layout.state--;
			if(layout.state > 0){
				if(layout.handler!=null){
					final Message msg = new Message();
					msg.what = 1;
					layout.handler.sendMessageDelayed(msg, 2000L);
				}
			} else {
				layout.firstShow = false;
				layout.sendDelayedHide();
			}
		}
	}
	
	/**
	 * Displays progress changes during the layout animation.
	 * @param progress The current animation progress status.
	 * */
	protected void updateAnimation(Integer... progress) {
		// Runs on the UI thread, so the view may be changed here.
		layout.messageText.setWidth(progress[0]);
		int alpha = layout.calcAlpha(progress[0]);
		layout.messageText.getBackground().setAlpha(alpha);
	}
	
	@Override
	protected Integer doInBackground(Integer... params) {
		return runAnimation(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishAnimation(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateAnimation(values);
	}
}
