/*
 * Fixed user-facing Chinese texts for the chat screens, held as plain Java constants, so no
 * resource lookup or per-locale variant applies to them.
 */
package cn.raldevex.ichat.res;

/**
 * 常用字符串定义(命名以ichat_为前缀)
 * 
 */
public class Strings {
	public static final String ichat_app_name = "宝秘";//APP名字
	/**
	 * This has the same text as the app name but is a separate constant, so the title can be
	 * changed without touching the app name.
	 */
	public static final String ichat_title_text = "宝秘";// title字符串 连接客服后清空
	public static final String ichat_inittitle = "正在连接客服";// title字符串 连接客服前后赋值
	public static final String ichat_processing = "处理中";//已接收处理中状态
	public static final String ichat_hasdelivery = "已发货";//已发货状态
	public static final String ichat_hasfinish = "已完成";//已完成状态
	public static final String ichat_wrongSer = "切换客服失败";
	public static final String ichat_deficiency = "您的用户等级还不够哦！";
	/**
	 * Longer variant of ichat_wrongSer that adds a suggestion to try again later.
	 */
	public static final String ichat_wrongSerRetry = "切换客服失败,稍后再试试";
	public static final String ichat_insertsession = "加入会话";
	public static final String ichat_callphone = "继续拨打请点击确定";
	public static final String ichat_netwrong = "网络异常";
	/**
	 * Ends with a colon, so callers can append the contact detail directly after it.
	 */
	public static final String ichat_notalk = "抱歉，您已经被禁言。详情请咨询：";
	public static final String ichat_without = "暂无";
	public static final String ichat_click_to_view = "点击查看";
	public static final String ichat_savePicSuccess = "二维码已保存到相册，可以在微信中使用";// 保存二维码完成提示
	public static final String ichat_nearorder = "最近订单";
	public static final String ichat_myorder = "我的订单";
	public static final String ichat_history = "浏览足迹";
	public static final String ichat_collect = "商品收藏";
	public static final String ichat_self_service = "自助客服";
}
