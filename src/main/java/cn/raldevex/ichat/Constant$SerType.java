/*
 * Enum of the two service kinds, pre-sale and after-sale; PRE_SALE has ordinal 0.
 */
package cn.raldevex.ichat;

/**服务类型 */
	public enum Constant$SerType
	{
		PRE_SALE, AFTER_SALE
	}
