/*
 * Turns a byte count into text with one decimal and a B, K, M or G suffix in steps of 1024. For
 * example, 1536 becomes 1536/1024 = 1.5, then round(15)/10 gives "1.5K". A negative size gives a
 * bare "0".
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

public class ByteFormatter {
	public static String formatSize(double size) {
		String fileSizeString = "";
		if (size < 0)
			fileSizeString = "0";
		else if (size < 1024) {
			fileSizeString = (double) Math.round(size * 10) / 10 + "B";
		} else if (size < 1048576) {
			fileSizeString = (double) Math.round((size / (double) 1024) * 10)
					/ 10 + "K";
		} else if (size < 1073741824) {
			fileSizeString = (double) Math
					.round((size / (double) 1024 / (double) 1024) * 10) / 10
					+ "M";
		} else {
			fileSizeString = (double) Math.round((size / (double) 1024
					/ (double) 1024 / (double) 1024) * 10) / 10 + "G";
		}
		return fileSizeString;
	}
}
