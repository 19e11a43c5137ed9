/*
 * Shows text in one Toast created on the first show; later calls replace its text and show it
 * again instead of queueing new Toasts.
 */
package hz.dodo;

import android.content.Context;
import android.widget.Toast;

/**
 * <b>提示</b></br></br>
 * 同一个 Toast 反复显示文字
 */
public class RecognitionToggle {
	Toast toast;
	Context ctx;
	int duration;

	public RecognitionToggle(Context ctx, int duration) {
		this.ctx = ctx;
		this.duration = duration;
	}

	public void show(String text) {
		if (toast == null) {
			toast = Toast.makeText(ctx, text, duration);
		} else {
			toast.setText(text);
		}
		toast.show();
	}
}
