/*
 * Shared constants for the chat client: message content-type codes as strings, promotion type
 * codes as ints, preference keys, connection timeouts, a day in milliseconds, a server port and
 * image request flags. Because this is an interface, every field is implicitly public static
 * final, so other classes can read the fields directly or by implementing it.
 */
package cn.raldevex.ichat;

public interface Constant {
	final static String ICHATANOTIFYCATION = "cn.raldevex.notifycation";//通知广播名称
	final static String ICHATACTIVITYNAME = "cn.raldevex.ichat.activity.SystemMessageActivity";//系统消息
	/**
	 * Names the single SharedPreferences file that every GlobalStaticVar preference helper opens
	 * in mode 0, which is private mode.
	 */
	final static String COMMENTSP = "commentsp";
	/**
	 * The string content-type codes in this block are all distinct, so each code maps to one kind
	 * of content; compare them with equals, not ==.
	 */
	public final static String TEXT_TYPE = "0";
	public final static String PIC_TYPE = "1";
	public final static String GOODSINFO_TYPE = "4";
	public final static String PICTEXT_TYPE = "2";
	public final static String FIRST_GOODSINFO_TYPE = "8";
	public final static String GET_B_ORDER_TYPE = "9";// 获得可购买的订单
	public final static String ORDERINFO_TYPE = "5";// 订单消息类型
	/**
	 * The int promotion codes are a separate value space from the string codes: SEND_TYPE is the
	 * int 3 here, while VOICE_TYPE is the string "3".
	 */
	public final static int SEND_TYPE = 3;// 赠送消息类型
	public final static String SENDREDPAG_TYPE = "10";// 赠送红包
	public final static int PACKAGE_TYPE = 1;// 摇一摇
	public final static int DISSOUNT_TYPE = 2;// 超值优惠
	public final static int PLUS_TYPE = 4;// 商城领券
	public final static int LIMIT_TIME_TYPE = 5;// 限时抢购
	public final static int STEP_TYPE = 6;// 用券步骤
	public final static int ADD_BUY_TYPE = 8;// 新增买家
	public final static int PRE_SALE_TYPE = 11;// 转售前
	public final static String VOICE_TYPE = "3";// 语音
	public final static String SURVEY_TYPE = "6";// 调查
	public final static String TYPE_101 = "101";
	public final static String TYPE_201 = "201";
	public final static String TYPE_202 = "202";
	public final static String TYPE_501 = "501";
	public final static String TYPE_103 = "103";// 不是已知问题
	public final static String TYPE_105 = "105";//暂无相关问题
	/**
	 * This key and SDCARD_CLIENT_UNIQUE fit the two arguments of GlobalStaticVar.getUCFromLocal,
	 * which takes a file name under external storage and a preference key.
	 */
	public final static String CLIENT_UNIQUE = "cu";//用户编号

	public final static String SDCARD_CLIENT_UNIQUE = "m_cu.tmp";//存储到本地的用户编号
	/**
	 * ERR_FLUSH_DATA and KITKAT_RESULTCODE share the value 1, so only the context they are used in
	 * tells them apart.
	 */
	public static final int ERR_FLUSH_DATA = 1;
	public static final int KITKAT_RESULTCODE = 1;
	/**
	 * Matches an expression image token: a literal "[f$", one or more digits, "]", any single
	 * character (the dot is unescaped), then an image extension. For example "[f$12].gif" matches.
	 */
	public final static String zhengze = "\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)";
	public final static String EXPRESSIONKEY = "EXPRESSIONKEY";// 表情KEY值
	public final static String EXPRESSIONLISTKEY = "EXPRESSIONLISTKEY";// 表情列表KEY值
	public final static String HEADPICKEY = "HEADPICKEY";// 头像地址KEY值
	public final static String ONEDAYKEY = "ONEDAYKEY";//是否满足一天的时间了
	public final static String UNREADMSGKEY = "UNREADMSGKEY";//聊天界面未读消息如果没有计算出来以UNREADMSGKEY为主
	public final static String TAGCACHEIMG = "TAGCACHEIMG";
	public final static String TAGVOICE = "TAGVOICE";
	public final static String SERVICEINFOKEY = "SERVICEINFOKEY"; //客服信息key 
	public static final int long_connect_timeout = 22000;//长链接超时时间
	public static final int long_read_timeout = 30000;//长链接超时时间
	/**
	 * 1000*60*60*24 = 86,400,000, which fits in int arithmetic before it is widened to long.
	 */
	public static final long twenty_four = 1000 * 60 * 60 * 24; //毫秒数 24小时
//------------------------RouteServer&CIMServer-----------------------------	
	public static final int CIM_SERVER_PORT = 23456; // CIMSERVER
	/**
	 * The image request flags 0 to 6 are distinct so they can be switched on; a new flag needs an
	 * unused value.
	 */
	public static final int commonImage = 0;//普通图片request标示位

	public static final int detailBigImage = 1;//商品详情特殊含义的图片request标示位 需要在imageAdapter注册以作特殊处理
	public static final int detailSwitchSmallImage = 2;//商品详情切换大小图时的requset标示
	public static final int shoppingcartEmptyImage = 3;//购物车空页面时的requset标示
	public static final int fixWidthImage = 4;//固定尺寸ImageView
	public static final int roundImage = 5;//含特殊圆角的ImageView
	public static final int roundcornerImage = 6;//含圆角处理的ImageView（加速用的）

}
