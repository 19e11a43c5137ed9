/*
 * Every method has an empty body, so logging calls do nothing; callers still build their message
 * strings before each call.
 */
package cn.raldevex.mmbclient.util;

public class LogUtil {

    public static void logInfo(String msg) {
    }

    public static void logInfoTagged(String tag, String msg) {
    }

    public static void logDebug(String msg) {
    }

    public static void logDebugTagged(String tag, String msg) {
    }

    public static void logWarn(String msg) {
    }

    public static void logWarnTagged(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

}
