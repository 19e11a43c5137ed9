/*
 * Exposes ConstantProvider's decoded value as a static field computed once at class
 * initialization.
 */
package cn.raldevex.mmbclient.wxpay;

public class WxConstants {
	
	public static final String decodedValue = ConstantProvider.loadValue();
}
