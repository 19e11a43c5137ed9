/*
 * Plays the system key-click sound effect through AudioManager, and skips it when the audio
 * service is unavailable.
 */
package hz.dodo.feedback;

import android.content.Context;
import android.media.AudioManager;

/**
 * <b>触摸反馈</b>: 按键音
 */
public class TouchFeedback {
	public static void play(Context ctx) {
		AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		if (am != null) {
			am.playSoundEffect(AudioManager.FX_KEY_CLICK);
		}
	}
}
