/*
 * Shared layout constants, tags and two lookup maps. The map references are final, but the other
 * fields are plain statics and can be reassigned.
 */
package cn.raldevex.mmbclient.config;

import java.util.HashMap;

public class Constants {
	public static int designWidth = 1080;
	public static int designHeight= 1920;
	public static String locationTag = "#location#";
	public static final HashMap<String, String> drawableNames = new DrawableNameMap();
	public static String homeDataKey = "homedata";
	public static final HashMap<Integer, String> satisfactionLabels = new SatisfactionLabels();
}
