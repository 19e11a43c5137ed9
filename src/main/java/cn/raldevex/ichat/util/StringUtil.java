/*
 * Tests whether a value counts as empty: null, a blank or "null" string, an empty collection or
 * map, or an empty array.
 */
package cn.raldevex.ichat.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class StringUtil {

	/** null, 空串, "null", 空集合/数组 都算空 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			// The text is trimmed and compared without case, so "  NULL " counts as empty.
			String s = obj.toString().trim();
			return s.length() == 0 || "null".equalsIgnoreCase(s);
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		if (obj.getClass().isArray()) {
			return Array.getLength(obj) == 0;
		}
		// Any other type is never empty. For example, Integer 0 gives false.
		return false;
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}
}
