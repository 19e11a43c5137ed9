package cn.raldevex.mmbclient.util;

import java.util.Random;

/**
 * The local check code drawn by CheckView: four random characters, checked without regard to case.
 */
public class CheckCodeUtil {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();

	private static final Random random = new Random();

	public static char[] generateCheckChars() {
		char[] checkChars = new char[4];
		for (int i = 0; i < checkChars.length; i++) {
			checkChars[i] = CHARS[random.nextInt(CHARS.length)];
		}
		return checkChars;
	}

	public static boolean verifyCheckCode(String input, char[] checkChars) {
		if (input == null || checkChars == null) {
			return false;
		}
		return input.trim().equalsIgnoreCase(new String(checkChars));
	}

	/**
	 * A baseline for one character in a view of the given height: between its middle and five
	 * sixths of it.
	 */
	public static int randomTextY(int height) {
		return height / 2 + random.nextInt(height / 3 + 1);
	}
}
