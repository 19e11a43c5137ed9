/*
 * Turns Wi-Fi and mobile data on or off for the device. Wi-Fi goes through WifiManager directly.
 * Mobile data is read and set by looking up getMobileDataEnabled and setMobileDataEnabled on the
 * ConnectivityManager by reflection. Each toggle reads the current state first and calls the
 * setter only when a change is needed; reflection failures are printed and otherwise ignored.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkSwitch {

    public NetworkSwitch() {}

    /**
     * Looks up a method by name that takes one boolean parameter, invokes it on the connectivity
     * service, and returns its result.
     */
    private static Object callConnectivityMethod(String methodName, boolean enabled, Context context)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Method m = connectivityManager.getClass().getMethod(methodName, boolean.class);
        return m.invoke(connectivityManager, enabled);
    }

    public static void enableMobileData(Context context) {
        try {
            boolean state = callConnectivityFlag("getMobileDataEnabled", null, context);
            if (!state) {
                callConnectivityMethod("setMobileDataEnabled", true, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setWifiEnabled(boolean enable, Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // setWifiEnabled is called only when the requested state differs from the current one.
        if (enable && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        } else if (!enable && wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * With null params the lookup finds a no-argument method, which is how both
     * getMobileDataEnabled calls use it; the result is unboxed to a boolean.
     */
    private static boolean callConnectivityFlag(String methodName, Object[] params, Context context)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        boolean state = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> c = connectivityManager.getClass();
        Class<?>[] classes = params != null ? new Class[] { params.getClass() } : null;
        Method m = c.getMethod(methodName, classes);
        state = (Boolean) m.invoke(connectivityManager, params);
        return state;
    }

    public static void disableMobileData(Context context) {
        try {
            boolean state = callConnectivityFlag("getMobileDataEnabled", null, context);
            if (state) {
                callConnectivityMethod("setMobileDataEnabled", false, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
