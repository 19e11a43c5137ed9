/*
 * Holds the app's shared runtime values as public static fields that other classes read and assign
 * directly: screen metrics, device and version details, login results, page and list positions,
 * click guards, and the lists of open fragments and pages. Each field starts at its initializer
 * when the class loads and changes only when some code assigns it. No method here resets or groups
 * them, so a reset has to assign every field involved.
 */
package cn.raldevex.mmbclient.config;

import android.content.Context;

import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.model.ActivitiesVO;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.LoginResultVO;
import cn.raldevex.mmbclient.model.MenuVO;
import cn.raldevex.mmbclient.model.PathPairVO;
import cn.raldevex.mmbclient.model.QQMessage;

import com.raldevex.android.support.v4.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Process-wide mutable state with no locking. Only pendingIconLoads and isRunning are volatile, so
 * writes to the rest from another thread may not be seen. The ArrayLists are unsynchronized, while
 * the StringBuffers lock on each call.
 */
public class AppState {
	/**
	 * Starts as an empty list, so it can be iterated or added to without a null check.
	 */
	public static ArrayList<MenuVO> items = new ArrayList<MenuVO>();
	/**
	 * Both stay 0 until some code assigns them, and integer division by either of them throws
	 * before then.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static float scale = 0;
	public static volatile int pendingIconLoads = 0;
	public static MenuVO selectedItem = null;
	public static String defaultKey = "abc";
	public static boolean hasUpdate = false;
	public static volatile boolean isRunning = false;
	public static boolean isMenuLoaded = false;
	public static boolean isNetworkConnected = false;
	public static String pendingUrl = "";
	public static boolean isBackPressedOnce = false;
	public static boolean isRefreshing = false;
	public static boolean isLoading = false;
	/**
	 * A static reference keeps this dialog reachable for as long as the class stays loaded. The
	 * same holds for the fragments, homeFragment and lastActivity below.
	 */
	public static LoadingDialog updateCheckDialog = null;
	public static String searchKeyword = "";
	/**
	 * Starts null, unlike items and fragments, so callers must check for null before iterating it.
	 */
	public static ArrayList<ActivitiesVO> entries = null;
	public static int versionCode = 1;
	/**
	 * versionName starts null while versionCode starts at 1, so the version string is only usable
	 * once something assigns it.
	 */
	public static String versionName = null;
	public static int channel = 0;
	/**
	 * The device fields from imei to macAddress start as empty strings rather than null, so String
	 * methods called on them do not throw before they are filled in.
	 */
	public static String imei = "";
	public static String phoneNumber = "";
	public static String osVersion = "";
	public static String deviceModel = "";
	public static String email = "";
	public static String macAddress = "";
	public static boolean isMachineMsgPosted = false;
	public static boolean isKeyboardShown = false;
	public static QQMessage qqUserInfo = null;
	/**
	 * Sound is on by default, while the boolean flags around it start false.
	 */
	public static boolean isSoundEnabled = true;
	public static LoginResultVO loginUser = null;
	public static HomeDataVO homeData = null;
	public static boolean isWebViewGoingBack = false;
	public static boolean isOffline = false;
	public static int totalCount = 0;
	public static int goodsListClickState = 0;
	public static int offset = 0;
	public static int maxPages = 0;
	public static int startIndex = 0;
	public static int selectedIndex = 0;
	public static int lastIndex = 0;
	public static int filterDialogClickState = 0;
	public static int rowCount = 0;
	public static int badgeCount = 0;
	public static int netType = 3;
	public static int scrollX = 0;
	public static int goApp = 0;
	public static int goTouchAdvance = 0;
	public static int statusBarHeight = 0;
	public static int pixelDensity = 0;
	public static int spacing = 0;
	public static String userId = "";
	public static int touchSlop = 0;
	public static boolean isSheepClickBusy = false;
	public static boolean isQqLogin = false;
	/**
	 * Starts null, so a JSONArray must be assigned before anything is put into it.
	 */
	public static JSONArray requestLogs = null;
	public static int sheepLoginPending = 0;
	public static ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	public static Fragment currentFragment = null;
	public static String categoryImageBaseUrl = "";
	public static String packageName = "";
    public static String newVersionName = "";
    public static int searchClickState = 0;
    public static int netVersion = 0;
    public static ArrayList<MenuFragment> openPages = new ArrayList<MenuFragment>();
    public static HomeFragment homeFragment = null;
    public static String cu = "";
    public static int adHidden = 0;
    public static HttpRequestTask settings = null;
    public static String schemeUrl = "";
    public static int errorCode = 0;
    /**
     * errorMessage starts null and errorCode starts at 0, so code that reads them must handle the
     * null case.
     */
    public static String errorMessage = null;
	public static com.tencent.a.b.d.BaseResp weChatResp = null;
	public static Context lastActivity = null;
	public static int voiceShow = 0;
	// Cleared by MainActivity at start-up.
	public static boolean isTouchReady = false;
	// Click guards: 1 while a logistics page is being opened, reset when the page opens.
	public static int logisticsClickState = 0;
	public static int navigationLock = 0;
	/** 商品详情页状态与各区域的滚动位置 */
	public static int detailState = 0;
	public static int detailScrollX = 0;
	public static int detailScrollY = 0;
	public static int detailPicScrollX = 0;
	public static int detailPicScrollY = 0;
	public static int detailParamScrollY = 0;
	public static int detailCommentScrollY = 0;
	public static ArrayList<PathPairVO> voiceKeyList = new ArrayList<PathPairVO>();
    /**
     * Both buffers start empty and nothing here clears them, so appended ids stay until code
     * elsewhere resets or replaces the buffer.
     */
    public static StringBuffer advanceGrabGoodsIds = new StringBuffer();
    public static StringBuffer hourGrabGoodsIds = new StringBuffer();
    
}
