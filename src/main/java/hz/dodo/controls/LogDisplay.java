/*
 * Constructing it shows msg in a long Toast, or does nothing when ctx is null.
 */
package hz.dodo.controls;

import android.content.Context;
import android.widget.Toast;

/**
 * <b>日志显示</b>: 把错误日志显示在屏幕上
 */
public class LogDisplay {
	public LogDisplay(Context ctx, String msg) {
		if (ctx != null) {
			Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
		}
	}
}
