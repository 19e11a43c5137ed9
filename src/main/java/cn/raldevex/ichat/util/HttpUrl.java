/*
 * Builds request URLs as plain strings from mutable static bases. Chat-service endpoints come from
 * SERVER_URL through initALLURL. Self-service endpoints come from an encrypted host passed to
 * initSelfServiceURL. Calls against HOST_DO pick an operation with the m parameter through pubUrl
 * or initUrl. Until the matching initializer has run, the getters for the first two groups return
 * only the query part, because their bases are still empty. Parameter values are appended as
 * given, with no encoding applied here.
 */
package cn.raldevex.ichat.util;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.LoginResult;

public class HttpUrl {

	/**
	 * Base for initALLURL. The derived fields only follow a new value after initALLURL runs again.
	 */
	public static String SERVER_URL = "";// 基础路径

	// 以下是连接服务器的url
	private static String SEND_MESSAGE_API_URL = "";// 发送消息
	private static String SEND_VOICE_API_URL = ""; // 发送语音
	private static String SEND_PIC_API_URL = ""; // 发送图片
	public static String SELFSERVICE_MENU = "";// 自主服务主目录

	private static String SERVICE_GREETING_API_URL = ""; // 获取欢迎语
	private static String SERVICE_EXCHANGEINFO_API_URL = ""; // 获取用户浏览信息
	private static String SERVICE_SATISFACTION_API_URL = ""; // 满意度回评
	private static String SERVICE_AVAILSERVICE_API_URL = ""; // 获取在线客服
	private static String SERVICE_UPLOADLOCATION_API_URL = ""; // 开放位置服务
	private static String SERVICE_GETMSGLOG_API_URL = "";// 聊天记录
	private static String SERVICEINFO_API_URL = "";// 上线下途 获取 开关
	private static String SERVICETIME_API_URL = "";// 服务器时间
	public static String SERVICE_COMMENT_QUESTION = "";// 常见问题
	private static String SERVICE_GETSERINFO_API_URL = "";// 转人工客服
	private static String SERVICE_GIVEUPWAITSERVICE_API_URL = "";// 放弃排队
	private static String SERVICE_WAITSERVICE_API_URL = "";// 排队信息查询
	public static String SERVICE_GETANSWER = "";// 问题详情
	public static String SERVICE_QUERYQUESTION = "";// 问题搜索

	/**
	 * Default host for the m-based calls; setHOST_DO can replace it at runtime.
	 */
	public static String HOST_DO = "http://androidclientv1.host.example/wap/ios/imSupport.do";
	// 以上是连接服务器的URL+CIM

	public static String CIM_SERVER_HOST = "";

	/** 设置当前域名的HOST */
	public static void setHOST_DO(String host_do) {
		// Keeps the current host when isNotEmpty rejects the argument.
		if (StringUtil.isNotEmpty(host_do)) {
			HOST_DO = host_do;
		}
	}

	/** 匹配promotion */
	public static String CheckMorePromotion() {
		// pubUrl("") sends an empty m value.
		return HOST_DO + pubUrl("");
	}

	/** 查询积分 */
	public static String CheckPoints() {
		return HOST_DO + pubUrl("queryPoint");
	}

	/** promotion详情 */
	public static String CheckPromotion() {
		return HOST_DO + pubUrl("getPromotionInfo");
	}

	/** 积分兑换的URL */
	public static String convertPoints(String id) {
		// Extra parameters start with '&' because pubUrl already opens the query with '?'.
		return HOST_DO + pubUrl("exchangeVoucher") + "&voucherId=" + id;
	}

	public static String findOrderInfo() {
		return HOST_DO + pubUrl("queryOrder");
	}

	public static String findVocher(int type) {
		return HOST_DO + pubUrl("getVoucherList") + "&type=" + type;
	}

	/** 获取客服信息 */
	public static String getAvaildService(String name, String id, String imei) {
		// The id argument is sent as the phone parameter.
		return SERVICE_AVAILSERVICE_API_URL + "?vc="
				+ GlobalStaticVar.APP_VERSION + "&name=" + name + "&phone="
				+ id + "&imei=" + imei;
	}

	public static String getCollectInfo(String collIds) {
		// initUrl already ends with '&', so the m parameter follows directly.
		return initUrl() + "m=getCollAndFpInfo" + "&collIds=" + collIds;
	}

	/** 获取商品订单 **/
	public static String getGoodsOrderInfos(int status, int lastId, String name,
			int type) {
		// Argument mapping: status goes to type, lastId to pageSize, and type to curPage.
		return initUrl() + "m=getOrderInfo" + "&type=" + status + "&name="
				+ name + "&pageSize=" + lastId + "&curPage=" + type;
	}

	/** 获取商品订单 **/
	public static String getGoodsOrderInfos(int status, String name, int type) {
		// Fixes pageSize at 100.
		return getGoodsOrderInfos(status, 100, name, type);
	}

	/**
	 * Same m value as getCollectInfo, but it sends fpIds instead of collIds.
	 */
	public static String getHistoryInfo(String fpIds) {
		return initUrl() + "m=getCollAndFpInfo" + "&fpIds=" + fpIds;
	}

	/** 交换 客服URL */
	public static String getInfoSwap(String name, String phone, String location,
			String collection, String footPoint, String v) {
		return SERVICE_EXCHANGEINFO_API_URL + "?vc="
				+ GlobalStaticVar.APP_VERSION + "&name=" + name + "&phone="
				+ phone + "&location=" + location + "&collection=" + collection
				+ "&footPoint=" + footPoint + "&v=" + v;
	}

	/** 获取聊天记录（LeftLine=1） */
	public static String getLeftLineMsgLog(String name) {
		return SERVICE_GETMSGLOG_API_URL + "?vc="
				+ GlobalStaticVar.APP_VERSION + "&LeftLine=1" + "&name="
				+ name;
	}

	/** 获取聊天记录 */
	public static String getMsgLog(String name, long lastId, int size) {
		// lastId is sent as the lastTime parameter.
		return SERVICE_GETMSGLOG_API_URL + "?vc="
				+ GlobalStaticVar.APP_VERSION + "&name=" + name + "&lastTime="
				+ lastId + "&pageSize=" + size;
	}

	/** 获取服务器信息 */
	public static String getSerInfo(String name) {
		return SERVICEINFO_API_URL + "?vc=" + GlobalStaticVar.APP_VERSION
				+ "&name=" + name;
	}

	/** 获取服务器时间 */
	public static String getServiceTime() {
		return SERVICETIME_API_URL + "?vc=" + GlobalStaticVar.APP_VERSION;
	}

	/** 获取商品详情 **/
	public static String getSingleGoodsInfo(String orderId) {
		return initUrl() + "m=getSingleGoodsInfo" + "&id=" + orderId;
	}

	/** 获取商品订单详情 **/
	public static String getSingleGoodsOrderInfo(String orderId) {
		return initUrl() + "m=getSingleOrderInfo" + "&id=" + orderId;
	}

	/**
	 * Type 1 or 2 selects t=1 or t=2; any other type returns "".
	 */
	public static String getSingleInfo(int type, String id) {
		String imgUrl = "";
		if (type == 1) {
			imgUrl = initUrl() + "m=getMsgLogInfo" + "&t=1" + "&id=" + id;
		} else if (type == 2) {
			imgUrl = initUrl() + "m=getMsgLogInfo" + "&t=2" + "&id=" + id;
		}
		return imgUrl;
	}

	/** 获取欢迎语 */
	public static String getTipInfo() {
		return SERVICE_GREETING_API_URL;
	}

	/** 获取B订单 */
	public static String get_B_order(String orderId) {
		// Builds the same URL as sure_B_order.
		return HOST_DO + pubUrl("") + "&ordercode=" + orderId;
	}

	/** 转人工 */
	public static String getchangeService(String moduleId, LoginResult loginResult) {
		// The module id goes through Encoder.encrypt before being sent as serName. A null
		// loginResult returns "", which callers must treat as no URL.
		String name2 = Encoder.encrypt(moduleId);
		if (loginResult != null) {
			return SERVICE_GETSERINFO_API_URL + "?vc="
					+ GlobalStaticVar.APP_VERSION + "&serName=" + name2
					+ "&phone=" + loginResult.phone + "&imei="
					+ GlobalStaticVar.IMEI + "&name=" + loginResult.name;
		}
		return "";
	}

	/** 放弃排队 */
	public static String giveUpWaitService(String moduleId, LoginResult loginResult) {
		// Same query layout as getchangeService, sent to the give-up-waiting endpoint, and also ""
		// for a null loginResult.
		String name2 = Encoder.encrypt(moduleId);
		if (loginResult != null) {
			return SERVICE_GIVEUPWAITSERVICE_API_URL + "?vc="
					+ GlobalStaticVar.APP_VERSION + "&serName=" + name2
					+ "&phone=" + loginResult.phone + "&imei="
					+ GlobalStaticVar.IMEI + "&name=" + loginResult.name;
		}
		return "";
	}

	/**
	 * 初始化url
	 */
	public static void initALLURL() {
		// Voice and picture uploads share one handler path.
		SEND_MESSAGE_API_URL = SERVER_URL + "/api/message_sendGTV14.action";
		SEND_VOICE_API_URL = SERVER_URL + "/api/message_sendGTV14FileHandler.action";
		SEND_PIC_API_URL = SERVER_URL + "/api/message_sendGTV14FileHandler.action";
		SERVICE_GREETING_API_URL = SERVER_URL + "/api/service_greeting.action";
		SERVICE_EXCHANGEINFO_API_URL = SERVER_URL + "/api/service_exchangeInfo.action";
		SERVICE_SATISFACTION_API_URL = SERVER_URL + "/api/service_satisfaction.action";

		SERVICE_AVAILSERVICE_API_URL = SERVER_URL + "/api/service_availdService.action";
		SERVICE_UPLOADLOCATION_API_URL = SERVER_URL + "/api/service_uploadLocation.action";
		SERVICE_GETMSGLOG_API_URL = SERVER_URL + "/api/service_getMsgLog.action";
		SERVICEINFO_API_URL = SERVER_URL + "/api/service_getServiceInfo.action";
		SERVICETIME_API_URL = SERVER_URL + "/api/service_getNowTime.action";
		SERVICE_GETSERINFO_API_URL = SERVER_URL + "/api/service_changeService.action";

		SERVICE_GIVEUPWAITSERVICE_API_URL = SERVER_URL + "/api/service_giveUpWaitService.action";
		SERVICE_WAITSERVICE_API_URL = SERVER_URL + "/api/service_waitService.action";

		Logger.i("=initALLURL==>SEND_MESSAGE_API_URL=>"
				+ SEND_MESSAGE_API_URL + "SEND_FILE_API_URL==>"
				+ SEND_PIC_API_URL + "SERVICE_GREETING_API_URL==>"
				+ SERVICE_GREETING_API_URL + "SERVICE_EXCHANGEINFO_API_URL==>"
				+ SERVICE_EXCHANGEINFO_API_URL + "SERVICE_SATISFACTION_API_URL==>"
				+ SERVICE_SATISFACTION_API_URL + "SERVICE_AVAILSERVICE_API_URL==>"
				+ SERVICE_AVAILSERVICE_API_URL + "SERVICE_UPLOADLOCATION_API_URL==>"
				+ SERVICE_UPLOADLOCATION_API_URL + "SERVICE_GETMSGLOG_API_URL==>"
				+ SERVICE_GETMSGLOG_API_URL);

	}

	/**
	 * 自主服务URL
	 */
	public static void initSelfServiceURL(String baseURL) {
		baseURL = "http://" + Encoder.decrypt(baseURL);

		// 如果域名或初始化未完成时获取字段
		if (StringUtil.isNotEmpty(baseURL)) {
			if (StringUtil.isEmpty(SELFSERVICE_MENU)
					|| StringUtil.isEmpty(SERVICE_COMMENT_QUESTION)
					|| StringUtil.isEmpty(SERVICE_GETANSWER)
					|| StringUtil.isEmpty(SERVICE_QUERYQUESTION)) {

				SELFSERVICE_MENU = baseURL + "/api/service_getAutoMenu.action";
				SERVICE_COMMENT_QUESTION = baseURL + "/api/service_commonQuestion.action";
				SERVICE_GETANSWER = baseURL + "/api/service_getAnswer.action";
				SERVICE_QUERYQUESTION = baseURL + "/api/service_queryQuestion.action";

			}
		}
	}

	/**
	 * For example, this gives HOST_DO + "?vc=" + APP_VERSION + "&", ready for "m=...".
	 */
	public static String initUrl() {
		String base_url = "";
		base_url += HOST_DO + "?";
		base_url += "vc=" + GlobalStaticVar.APP_VERSION + "&";
		return base_url;
	}

	/** promotion */
	public static String openRadPag(String id, String type) {
		return HOST_DO + pubUrl("getVoucher") + "&voucherCode=" + id
				+ "&serviceName=" + type;
	}

	/** 公用的URL,前缀 */
	public static String pubUrl(String type) {
		// Yields "?vc=<version>&imei=<imei>&fr=<channel>&cu=<user>&m=<type>" and logs each string
		// it builds.
		String pubString = "?vc=" + GlobalStaticVar.APP_VERSION + "&imei="
				+ GlobalStaticVar.IMEI
				+ "&fr=" + GlobalStaticVar.CHANNEL_CODE + "&cu="
				+ GlobalStaticVar.user_unique + "&m=" + type;
		Logger.d("HTTPURL", "pubUrl===>" + pubString);
		return pubString;
	}

	/** 问题的 详情 */
	public static String questionDetails(String id) {
		// Depends on initSelfServiceURL; before that SERVICE_GETANSWER is "" and only the query
		// part is returned.
		return SERVICE_GETANSWER + pubUrl("") + "&questionId=" + id;
	}

	/** 领取优惠券的URL */
	public static String receiverVuocher(String id) {
		// The parameter name vocherId is sent exactly as written.
		return HOST_DO + pubUrl("getVoucherByProId") + "&vocherId=" + id;
	}

	/** 自助服务搜索 */
	public static String selfSearch(String query) {
		return SERVICE_QUERYQUESTION + pubUrl("") + "&key=" + query;
	}

	/** 获取自助服务主菜单 */
	public static String selfServiceShowMenu() {
		return SELFSERVICE_MENU + pubUrl("");
	}

	public static String sendMsg() {
		return SEND_MESSAGE_API_URL;
	}

	public static String sendVoice() {
		return SEND_VOICE_API_URL;
	}

	/**
	 * Also needs initSelfServiceURL to have set SERVICE_COMMENT_QUESTION.
	 */
	public static String someQuestion(int type) {
		return SERVICE_COMMENT_QUESTION + pubUrl("") + "&type=" + type;
	}

	/** 确认B订单 */
	public static String sure_B_order(String orderId) {
		return HOST_DO + pubUrl("") + "&ordercode=" + orderId;
	}

	/** 上传位置服务 */
	public static String uploadLocation(String name, String location) {
		return SERVICE_UPLOADLOCATION_API_URL + "?vc="
				+ GlobalStaticVar.APP_VERSION + "&name=" + name + "&location="
				+ location;
	}

	/** 上传图片 */
	public static String uploadPic() {
		// Returns the bare endpoint, while the overload below adds the query.
		return SEND_PIC_API_URL;
	}

	/** 上传图片 */
	public static String uploadPic(String name, String serviceName, String type) {
		return SEND_PIC_API_URL + "?vc=" + GlobalStaticVar.APP_VERSION
				+ "&name=" + name + "&serviceName=" + serviceName + "&type="
				+ type;
	}

	/** 评价 */
	public static String uploadSatisfaction(String name, String tag, int i) {
		// tag is sent as service and i as value.
		return SERVICE_SATISFACTION_API_URL + "?vc="
				+ GlobalStaticVar.APP_VERSION + "&name=" + name + "&service="
				+ tag + "&value=" + i;
	}

}
