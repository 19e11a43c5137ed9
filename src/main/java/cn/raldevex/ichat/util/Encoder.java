/*
 * Turns a string into text and back. Each UTF-8 byte is XORed with KEY and written as two
 * uppercase hex digits, and decrypt reverses both steps. Null gives null in both directions.
 */
package cn.raldevex.ichat.util;

import java.nio.charset.StandardCharsets;

/**
 * 与服务器约定的可逆编码: UTF-8 字节异或 KEY 后转十六进制 (可直接放进 URL)
 */
public class Encoder {
	private static final int KEY = 0x5A;
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String encrypt(String str) {
		if (str == null) {
			return null;
		}
		byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask keeps v between 0 and 255, so the shifts below index HEX within range.
			int v = (b ^ KEY) & 0xFF;
			// One byte gives two characters: the high nibble, then the low one. A three-byte UTF-8
			// character gives six.
			sb.append(HEX[v >> 4]).append(HEX[v & 0x0F]);
		}
		return sb.toString();
	}

	public static String decrypt(String str) {
		if (str == null) {
			return null;
		}
		// Integer division drops a trailing odd character. A pair that is not hex makes parseInt
		// throw NumberFormatException.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16) ^ KEY);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
