/*
 * Treats null, blank text, empty collections and maps, and zero-length arrays as empty; any other
 * object is not empty.
 */
package hz.dodo.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * <b>判空</b>
 */
public class StringUtil {
	/** null, 空串, 空集合/数组 都算空 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			// Trimming makes whitespace-only text such as "  " count as empty.
			return obj.toString().trim().length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		return obj.getClass().isArray() && Array.getLength(obj) == 0;
	}
}
