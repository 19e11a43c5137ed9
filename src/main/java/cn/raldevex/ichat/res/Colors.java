/*
 * Colour constants stored as #RRGGBB strings, each named ichat_ followed by its own hex value, so
 * every name matches its value.
 */
package cn.raldevex.ichat.res;

/**
 * 颜色定义(命名以ichat_为前缀)
 * 
 */
public class Colors {

	/**
	 * The values are text, not packed colour ints, so callers convert them before applying them to
	 * views.
	 */
	public static final String ichat_FFFFFF = "#FFFFFF";// 白色
	public static final String ichat_000000 = "#000000";// 黑色
	public static final String ichat_969696 = "#969696";// 灰色（会话记录 本轮聊天结束）
	public static final String ichat_858585 = "#858585";// 灰色（聊天气泡时间颜色)
	public static final String ichat_39DE68 = "#39DE68";// 绿色
	public static final String ichat_F97A1E = "#F97A1E";// 橙色
	public static final String ichat_FA791E = "#FA791E";// 浅橙色（聊天气泡顶部）
	public static final String ichat_ED0B0B = "#ED0B0B";// 红色（延时按钮文字的颜色)
	public static final String ichat_3C4444 = "#3C4444";// 深灰色
	public static final String ichat_B3DA77 = "#B3DA77";// 浅绿色（联系电话提示）
}
