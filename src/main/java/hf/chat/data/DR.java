/*
 * Collects the chat module's shared constants: the intent extra key, handler message codes,
 * connection and voice states, view ids, colours, the emoticon folder and tag pattern, and fixed
 * texts. Values are only unique inside their own group, so a handler cannot mix codes from
 * different groups in one switch.
 */
package hf.chat.data;

import hz.dodo.base.BaseConstants;

public class DR extends BaseConstants{
	/**
	 * UIShowAt reads the user name to show from the intent extra of this name.
	 */
	public static final String ACTION_UISHOW        =     "hf.chat.ACTION_UISHOW";
	
	public static final String RE_CTYPE = "-1000";
	public static final String RE_MTYPE = "-1000";
	
	public static final String SP_NAME         =     "ichatspname";
	               
	public static final int MSG_HOME_LOAD_SUCCESS = 1;

	public static final int SDK_VERSION         =  16;

	public static final int TAG_SHARE           =  0;
	public static final int TAG_SEND            =  1;
	public static final int TAG_VOICE           =  2;
	public static final int TAG_IME             =  3;

	/**
	 * Chooses between the online agent chat and the AI chat.
	 */
	public static final int V_ONLINE            =  0;
	public static final int V_AI                =  1;

	//聊天消息类型
	public static final int TYPE_AITEXT          = -1;
	public static final int LAYOUT_LEFT          =  0;
	public static final int LAYOUT_RIGHT         =  1;

	/**
	 * Message part ids run from 1 to 20 in threes (top, left, middle) per message kind, the system
	 * info kind having only top and left, and the score ids continue from 21 to 28, so no two ids
	 * in this block are equal.
	 */
	public static final int ID_UITEXT_TOP        =  1;
	public static final int ID_UITEXT_LEFT       =  2;
	public static final int ID_UITEXT_MIDDLE     =  3;

	public static final int ID_UIIMAGE_TOP       =  4;
	public static final int ID_UIIMAGE_LEFT      =  5;
	public static final int ID_UIIMAGE_MIDDLE    =  6;
	
	public static final int ID_UIORDERSEND_TOP      =  7;
	public static final int ID_UIORDERSEND_LEFT     =  8;
	public static final int ID_UIORDERSEND_MIDDLE   =  9;
	 
	public static final int ID_UIORDERPROMOTION_TOP      =  10;
	public static final int ID_UIORDERPROMOTION_LEFT     =  11;
	public static final int ID_UIORDERPROMOTION_MIDDLE   =  12;
	 
	public static final int ID_UIORDERVOICE_TOP     =  13;
	public static final int ID_UIORDERVOICE_LEFT    =  14;
	public static final int ID_UIORDERVOICE_MIDDLE  =  15;
	
	public static final int ID_UISATISFACTION_TOP    =  16;
	public static final int ID_UISATISFACTION_LEFT   =  17;
	public static final int ID_UISATISFACTION_MIDDLE =  18;
	
	public static final int ID_UISYSTEMINFO_TOP    =  19;
	public static final int ID_UISYSTEMINFO_LEFT   =  20;
	
	public static final int ID_UIScore_TITLE        =  21;
	public static final int ID_UIScore_TITLELINE    =  22;
	public static final int ID_UIScore_CANUSE       =  23;
	public static final int ID_UIScore_FREEZE       =  24;
	public static final int ID_UIScore_CURLEVEL     =  25;
	public static final int ID_UIScore_NEXTLEVEL    =  26;
	public static final int ID_UIScore_EXP     		=  27; 
	public static final int ID_UIScore_TIPS         =  28;
	
	public static final int OT_NORMAL            =  0;
	public static final int OT_R                 =  1;//用户
	public static final int OT_L                 =  2;//客服
	
	public static final String LOGIN_USERNAME         = "/mmbichat/ChatUserName";
	public static final String RE_CONTENT_FAIL      = "连接失败，请检查网络或[重新连接]";
	public static final String RE_CONTENT_CONNECTING= "连接中";
	public static final String RE_CONTENT_NETWORK   = "当前网络不稳定，请检查网络";
	
	/**
	 * Reconnect codes 103 and 104 follow the refresh codes 100 to 102 below, so all five can share
	 * one handler without clashing.
	 */
	public static final int MSG_CONNECT_AGAIN       = 103;
	public static final int MSG_CONNECT_SHOW        = 104;
	public static final int MSG_EMOJI               =      200;
	public static final int MSG_SHARE              =      201;
	
	/**
	 * Positions 0 to 2 hold the three rating labels, from best to worst.
	 */
	public static final String [] SATISFACTION      =   {"满意","一般","不满意"};

	/**
	 * These groups overlap: 4 and 5 are both MSG_* and S_CUSTOMER_* values, and 10 is both
	 * S_OFF_LINE and MSG_REBIND_START, so the carrying handler or field must tell them apart.
	 */
	public static final int MSG_SEND_EXPRESSION     =      2;
	public static final int MSG_DELETE_EXPRESSION   =      3;
	public static final int MSG_SENDING             =      4;
	public static final int MSG_STATE_CHANGE        =      5;
	public static final int S_CUSTOMER_CONNECT      =      4;
	public static final int S_CUSTOMER_WAIT         =      5;//暂时没有客服在线
	public static final int S_CUSTOMER_BLOCK        =      6;//客户被屏蔽
	public static final int S_CUSTOMER_TIME         =      7;//不是服务时间
	public static final int S_CUSTOMER_SYS_ERROR    =      8;
	public static final int S_CUSTOMER_UNCONNECT    =      9;
	public static final int S_OFF_LINE              =      10;//离开
	public static final int MSG_REBIND_START        =      10;
	public static final int MSG_DIS_TIPS            =      11;

	//VoiceView
	public static final int MSG_RECORD_START        =      7;
	public static final int MSG_RECORD_REFRESH      =      6;
	public static final int MSG_RECORD_SHOWTIME     =      8;
	public static final int MSG_RECORD_STOP         =      9;

	/**
	 * Network and service states take 0 to 3 and the customer states 4 to 10, so together they
	 * form one run with no gaps.
	 */
	public static final int S_NET_CONNECT           =      0;//网络连接ok
	public static final int S_NET_UNCONNECT         =      1;//网络无法连接
	public static final int S_SERVICE_CONNECT       =      2;
	public static final int S_SERVICE_UNCONNECT     =      3;
	
	public static final int S_VOICE_PLAYING         =      7;//正在播放语音
	public static final int S_VOICE_NORMAL          =      8;//语音播放完成
	
	public static final int MSG_PROGRESS             = 1;//进度条
	public static final int MSG_VOICE_ANIM_START     = 5;//语音播放动画开始

	public static final int MSG_DIS_NET_STATUS       = 3;
	
	public static final int ERR_FLUSH_DATA = 1;
	public static final int REQ_FLUSH_PAGE            = 0;

	//LoadingView
	public static final int MSG_SHOW_NET_STATUS       = 2;
	
	public static final int MSG_REFRESH_DATA          = 100;
	public static final int MSG_REFRESH_STOP          = 101;
	public static final int MSG_REFRESH_ALLDATA       = 102;
	
	//View相关
	public static final int MSG_TIMER_OUT             = 0;
	/**
	 * Same value as MSG_TIMER_OUT, so the two can only be told apart by which handler receives
	 * them.
	 */
	public static final int MSG_CHANGED_VIEW          = 0;
	
	//事件click
	public static final int BACK_TOUCH                = 0;
	public static final int BACK_KEY                  = 1;
	
	//事件，相关
	public static final int RESULT_LOAD_IMAGE             = 0;
	public static final int RESULT_LOAD_CAMERA            = 1;
	
	//res path
	public static final String EXPRESSION_FILENAME        = "expression/";
	public static final int EXPRESSION_ROW                = 3;
	public static final int EXPRESSION_COLUMN             = 7;
	/**
	 * 3 rows times 7 columns gives 21 emoticon cells; changing either factor changes the total.
	 */
	public static final int EXPRESSION_TOTAL = EXPRESSION_ROW * EXPRESSION_COLUMN;

	/**
	 * Matches a tag such as "[f$12].png": literal "[f$", one or more digits, "]", any single
	 * character, then an image extension. When passed to Emoticon, the whole matched text becomes
	 * the file name inside the expression folder.
	 */
	public static final String ZHENGZE = "\\[f\\$[0-9]+\\].(gif|jpg|png|bmp|jpeg)";
	
	  //颜色值
	public static final int CLR_B1              =     0xFF000000;
	public static final int CLR_B2              =     0xFFEFF1F3;

	public static final int CLR_W1              =     0xFFFFFFFF;
	
	public static final int CLR_TEXT            =     0xFF535353;
			
	//Layout背景
	public static final int CLR_G1              =     0xFFEBEBEB;
	   
	//button专用
	public static final int CLR_R1              =     0xFFEC5151;

	public static final int CLR_LK_R1           =     0xFFEC5151;
	public static final int CLR_LK_T2          =     0x66000000;
	public static final int CLR_PI1              =    0xFF4C4C4C;

	public static final int CLR_PI2              =    0xFFA8A8A8;

}
