/*
 * Reports whether external storage is in the mounted, writable state.
 */
package hz.dodo;

import android.os.Environment;

/**
 * <b>SD卡工具</b>
 */
public class SdCardUtil {
	/** SD卡已挂载且可写 */
	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
