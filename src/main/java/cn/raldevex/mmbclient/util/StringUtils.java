/*
 * Turns strings into the reversible hex form shared with the server and back, with thin named
 * wrappers for each use, plus a keyed XOR decrypt and two text cleaners. encode pads, masks and
 * hex-writes the bytes. decode undoes each step in reverse and returns its input unchanged
 * whenever a step does not fit.
 */
package cn.raldevex.mmbclient.util;

import java.nio.charset.StandardCharsets;

/**
 * 与服务端交换的值的编码(可逆): UTF-8 字节按 16 字节分块补齐(补 n 个值为 n 的字节), 逐个与掩码异或后写成两位十六进制,
 * 例如 24 字节 -> 32 字节 -> 64 个字符. 服务端用同一编码.
 */
public class StringUtils {
	private static final int MASK = 0x5A;
	private static final int BLOCK = 16;
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** 编码一个值, null 为空串 */
	public static String encode(String value) {
		if (value == null || value.length() == 0) {
			return "";
		}
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		// Padding is never zero: 3 bytes get 13 bytes of value 13, and an exact 16 bytes gets a
		// whole extra block of 16s, giving 32 bytes and 64 hex characters.
		int pad = BLOCK - bytes.length % BLOCK;
		byte[] padded = new byte[bytes.length + pad];
		System.arraycopy(bytes, 0, padded, 0, bytes.length);
		for (int i = bytes.length; i < padded.length; i++) {
			padded[i] = (byte) pad;
		}
		return toHex(xor(padded, new byte[] { MASK }));
	}

	/** 解码 encode 的结果; 不是编码串时原样返回 */
	public static String decode(String value) {
		byte[] bytes = fromHex(value);
		// Odd length, non-hex digits, empty input or a length that is not a block multiple all
		// mean the text is taken as plain.
		if (bytes == null || bytes.length == 0 || bytes.length % BLOCK != 0) {
			return value;
		}
		bytes = xor(bytes, new byte[] { MASK });
		// The last unmasked byte gives the padding count, and every one of those trailing bytes
		// must equal it, or the input is returned as is.
		int pad = bytes[bytes.length - 1];
		if (pad < 1 || pad > BLOCK) {
			return value;
		}
		for (int i = bytes.length - pad; i < bytes.length; i++) {
			if (bytes[i] != pad) {
				return value;
			}
		}
		return new String(bytes, 0, bytes.length - pad, StandardCharsets.UTF_8);
	}

	/** 服务端返回的编码字段 */
	public static String decodeText(String value) {
		return decode(value);
	}

	/** 链接中的编码参数 */
	public static String decodeValue(String value) {
		return decode(value);
	}

	public static String encodeValue(String value) {
		return encode(value);
	}

	public static String encodePhoneNumber(String phone) {
		return encode(phone);
	}

	/** 用 key 解密: 十六进制串的字节与 key 的字节循环异或 */
	public static String decrypt(String value, String key) {
		byte[] bytes = fromHex(value);
		if (bytes == null || key == null || key.length() == 0) {
			return value;
		}
		// Unlike decode, no padding is removed here, and non-hex or odd-length input comes back
		// unchanged.
		return new String(xor(bytes, key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	}

	/** 去掉名字两端的空白和其中的换行 */
	public static String normalizeName(String name) {
		if (name == null) {
			return "";
		}
		return name.replaceAll("[\\r\\n\\t]", "").trim();
	}

	/** 去掉开头的 BOM */
	public static String stripBom(String text) {
		if (text != null && text.length() > 0 && text.charAt(0) == '\uFEFF') {
			return text.substring(1);
		}
		return text;
	}

	private static byte[] xor(byte[] bytes, byte[] key) {
		byte[] out = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// The key repeats, so with a one-byte key every byte is XORed with the same value.
			out[i] = (byte) (bytes[i] ^ key[i % key.length]);
		}
		return out;
	}

	private static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
			out[i * 2 + 1] = HEX[bytes[i] & 0xF];
		}
		return new String(out);
	}

	private static byte[] fromHex(String value) {
		if (value == null || value.length() % 2 != 0) {
			return null;
		}
		byte[] out = new byte[value.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(value.charAt(i * 2), 16);
			int lo = Character.digit(value.charAt(i * 2 + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
