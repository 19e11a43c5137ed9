/*
 * Static logger in which info, debug and verbose discard their messages. Only error reaches
 * report, which shows the message in a LogDisplay while enabled is true. Tag arguments are
 * accepted but not used.
 */
package hz.dodo;

import android.content.Context;
import hz.dodo.controls.LogDisplay;

/**
 * <b>日志工具</b></br></br>
 */
public class ScreenLogger {
	private static boolean enabled;
	private static Context context;

	public static void info(String msg) {
		info("LOG", msg);
	}

	public static void info(String tag, String msg) {
	}

	public static void debug(String msg) {
		debug("LOG", msg);
	}

	public static void debug(String tag, String msg) {
	}

	public static void verbose(String msg) {
		verbose("LOG", msg);
	}

	public static void verbose(String tag, String msg) {
	}

	public static void error(String msg) {
		error("LOG", msg);
	}

	public static void error(String tag, String msg) {
		report(msg);
	}
	
	/**
	 * The LogDisplay is built only for its side effect, and the instance is not kept.
	 */
	private static void report(final String msg) {
		if (enabled) {
			new LogDisplay(context, msg);
		}
	}
}
