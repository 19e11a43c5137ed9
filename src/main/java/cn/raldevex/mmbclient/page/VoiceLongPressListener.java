/*
 * Long-press handler that starts voice search. It vibrates with the activity's pattern, sets
 * fingerTracking, starts recognition and opens the voice UI. Exceptions are printed, and it always
 * returns true to consume the long press.
 */
package cn.raldevex.mmbclient.page;

import android.os.Vibrator;
import android.view.View;

import cn.raldevex.mmbclient.view.CustomRelativeLayout;

class VoiceLongPressListener implements View.OnLongClickListener {
	final BaseActivity activity;

	VoiceLongPressListener(BaseActivity activity) {
		this.activity = activity;
	}

	public boolean onLongClick(View view) {
		try {
		if(activity.mVibrator == null)
			activity.mVibrator = (Vibrator)activity.getSystemService("vibrator");
		if(activity.mVibrator != null){
			// A repeat index of -1 makes the pattern play once.
			activity.mVibrator.vibrate(activity.pattern,-1);
		}
		
		CustomRelativeLayout.fingerTracking = true;
		BaseActivity.startVoiceRecognition();
		activity.longPressOpenVoice();
		
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
