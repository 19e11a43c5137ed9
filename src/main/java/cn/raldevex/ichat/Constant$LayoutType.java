/*
 * Integer codes naming which layout a fragment wraps, one code per screen.
 */
package cn.raldevex.ichat;

/** Fragment封装类型常量值 */
	public interface Constant$LayoutType
	{
		public static final int GOODSDETAIL =1;
		public static final int HOME=2;
		public static final int SEARCH=3;
	}
