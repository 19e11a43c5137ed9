// Stand-in for the obfuscated analytics SDK: its log switch, a no-op.
package com.c.a;

public class a_2 {
	public static void a(boolean enabled) {
	}
}
