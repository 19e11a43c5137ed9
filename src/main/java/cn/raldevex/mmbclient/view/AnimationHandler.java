package cn.raldevex.mmbclient.view;

import android.os.Handler;
import android.os.Message;

/**
 * AnimationHandler.java 
 * An internal class of {@link CustomAnimationLayout}.
 * For handling messages in layout. 
 */
class AnimationHandler extends Handler {

	final CustomAnimationLayout layout;
	
	/**
	 * Default constructor
	 * @param target The target animation layout.
	 */
	AnimationHandler(CustomAnimationLayout target) {
		super();
		this.layout = target;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Codes: 1 schedules the next show, 0 shows the text and starts the width animation with
		// argument 20, 2 hides the text, 4 shows it, 3 calls show.
		switch (msg.what){
		case 1:
			layout.scheduleShow();
			break;
		case 0:
			layout.setTxtVisible(true);
			new AnimationTask(layout).execute(20);
			break;
		case 2:
			layout.setTxtVisible(false);
			break;
		case 4:
			layout.setTxtVisible(true);	
			break;
		case 3:
			layout.show();
			break;
			default: break;
		}		
	}
}
