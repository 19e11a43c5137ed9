/*
 * Returns the result of StringUtils.decode applied to one fixed encoded literal.
 */
package cn.raldevex.mmbclient.wxpay;

import cn.raldevex.mmbclient.util.StringUtils;

public class ConstantProvider {
	public static String loadValue() {
		return StringUtils.decode("ec959a5f47fc87a3edffc8c6d4d7a407");
	}
}
