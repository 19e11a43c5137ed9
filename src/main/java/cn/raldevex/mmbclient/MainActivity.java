/*
 * Home activity that sets up global state once and then spreads its network work over staged,
 * delayed handler messages. onCreate does several things in turn: it loads device and session
 * data, registers the home-key receiver, reads the launch extras in dealPageJump to choose a page
 * or menu load, and starts a cart-count or sid request. MainHandler then runs the staged steps:
 * config and version checks at 30 s, alarm scheduling at 44 s, search keys, flash-sale cleanup and
 * message state at 50 s, and sheep images plus installed-app feedback at 120 s. onNewIntent parses
 * the same extras but navigates directly. onDestroy cancels the pending messages and the package
 * runnable, and unregisters the receiver.
 */
package cn.raldevex.mmbclient;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import cn.raldevex.ichat.util.HttpUrl;
import cn.raldevex.ichat.view.ToCircle;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.model.FlashSaleNoticeInfo;
import cn.raldevex.mmbclient.model.PathPairVO;
import cn.raldevex.mmbclient.model.TimedActivityVO;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.GoodsPriceDownUtil;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.LocationHelper;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.AppConfigUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.DownloadFileTask;
import cn.raldevex.touchscreenandroidclient.receiver.AdversImgAlarmReceiver;
import cn.raldevex.touchscreenandroidclient.receiver.GetOrderReceiver;
import cn.raldevex.touchscreenandroidclient.receiver.HomeKeyEventBroadCastReceiver;
import cn.raldevex.touchscreenandroidclient.receiver.PushMessageReceiver;
import cn.raldevex.touchscreenandroidclient.receiver.SplashImgAlarmReceiver;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import java.util.List;

import org.json.JSONException;

public class MainActivity extends BaseActivity{

    /**
     * Set from the "is_from_splash" extra in dealPageJump and onNewIntent. When it is true, the 30
     * s step skips getAllConfig and the 50 s step may post the machine message.
     */
    private boolean isComeFromSplashPage = false; // 是否从启动页进入
    public static int sheepCurPage = 0;
    public static int sheepIndex = 0;
    /**
     * Counts successful sheep image downloads. SheepLoadListener increments it, and when it
     * reaches exactly 3 that listener records the success in the sheep_loadsuccess preferences.
     */
    int sheepLoadCount;

    /**
     * Receives the what codes 0 to 3 posted by startAllAlarms and loadOtherUsefulInfo. onDestroy
     * removes those same four codes.
     */
    Handler mHandler = new MainHandler(this);

    /**
     * Holds the installed-app feedback job posted by postUserPkgs, so onDestroy can remove it from
     * mRootView if it has not run yet.
     */
    private Runnable mPkgsRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpUrl.setHOST_DO(ServerUrls.getImSupportUrl());
        // Resets the network type to 0 both in memory and in the "net_type_tag" preference.
        AppState.netType = 0;
        NetworkTypeUtil.saveNetTypeValue(this, "net_type_tag", 0);
        // netVersion is set to 3 only when there is no homeData and the network is up. Otherwise
        // it keeps its previous value.
        if(AppState.homeData == null) {
            if(ClientUtils.isNetworkConnected(this) ){//网络可用
                AppState.netVersion = 3;
            }
        }
        // init restores the session, loads device info and registers the receiver before the page
        // jump and the server requests below run.
        init();
        umengAndQQBlugy();
        initData();
        // Reads isComeFromSplashPage from the launch intent here, before any of the delayed steps
        // that depend on it can fire.
        dealPageJump();
        startAllAlarms();
        loadDataSyncWithWeb();
        // Schedules messages 1, 2 and 3 at 30 s, 50 s and 120 s; message 0 was already queued for
        // 44 s by startAllAlarms.
        loadOtherUsefulInfo();
       // Clears the "ichatspname" preferences on every creation; onDestroy clears the same store
       // again.
       SharedPrefsObjectStore.clearPrefs(this, "ichatspname");
    }

	/**
	 * Queues message 0 for 44 s after creation; MainHandler turns it into doStartAllAlarm.
	 */
	private void startAllAlarms() {
		if(mHandler != null) {
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessageDelayed(msg, 44000L);
        }
	}
	
	private void umengAndQQBlugy() {
		// Sets up crash reporting first, ahead of the library calls that follow.
		registerCrashFeedBack();
		com.c.a.MobclickAgent.b(false);
		com.c.a.MobclickAgent.a(false);
		com.c.a.MobclickAgent.c(this);
		com.c.a.a_2.a(true);
	}

	/**
	 * Loads the stored voice version, the show flag and the cached "voice_data" list into
	 * AppState. It then requests the conversion URL for that version, and SheepConfigCallback
	 * saves the reply under the same version.
	 */
	protected void loadVoiceData() {
		HttpRequestTask task = new HttpRequestTask(this, null);
        String versionName = SettingStore.getInstance(this).getString2("voicerecog_version", "");
        AppState.voiceShow = SettingStore.getInstance(this).getInt2("voicerecog_show", 0);
        LogUtil.logWarn("GlobalStaticVar.gVoiceShow==========" + AppState.voiceShow);
        AppState.voiceKeyList = new FileObjectStore<PathPairVO>().loadList(this, "voice_data");

        task.setListener(new SheepConfigCallback(this, versionName));
        task.execute(ServerUrls.getVoiceConvertUrl(versionName));
	}	
	
	/**
	 * Reports the current mPushId to the ad URL; the reply goes to a NoopCallback.
	 */
	private void feedToServerAd() {
        HttpRequestTask task = new HttpRequestTask(this, null);
        task.setListener(new NoopCallback(this));
        task.execute(ServerUrls.getAdUrl(mPushId));
    }
	
	/**
	 * Calls the same fetchMacCode that getAllConfig uses, with the "application_config"
	 * preferences.
	 */
	public void postMachineMsg() {
	    AppConfigUtils.fetchMacCode(this, getSharedPreferences("application_config", Context.MODE_PRIVATE));
    }
	
    private void getMsgState() {
        AppConfigUtils.fetchMiUrl(this);
    }
    
    /**
     * Parses the URL with PageUrlUtil and navigates with fixed false, false, null arguments to
     * PageNavigator.
     */
    public void goToSubPage(String url, boolean flag) {
        PageNavigator.navigatePage(PageUrlUtil.parseUrl(url), this, false, false, null);
    }
    
    /**
     * Timeline after creation: what 1 at 30000 ms runs doFirstLineOperate, what 2 at 50000 ms runs
     * doSecondLineOperate, and what 3 at 120000 ms runs doThirdLineOperate.
     */
    public void loadOtherUsefulInfo() {
        if(mHandler != null) {
        	Message msg2 = new Message();
            msg2.what = 1;
            mHandler.sendMessageDelayed(msg2, 30000L);
            Message msg1 = new Message();
            msg1.what = 2;
            mHandler.sendMessageDelayed(msg1, 50000L);
            Message msg3 = new Message();
            msg3.what = 3;
            mHandler.sendMessageDelayed(msg3, 120000L);
            
        }
	}
    
    // 购物车数量
    private void getScNum() {
        HttpRequestTask task = new HttpRequestTask(this, null);
        // ScNumCallback receives the cart-count reply.
        task.setListener(new ScNumCallback(this));
        task.execute(ServerUrls.getCartCountUrl());
    }

    /**
     * Reads the sheep config JSON ("getSheepInfo") and the "v" value from the "application_config"
     * preferences. If the config is empty, nothing happens. A JSON parse error is printed and
     * otherwise ignored.
     */
    private void getSheepInfo() {
        // The previously saved config is read before any new save, so the retry branch below still
        // uses the old data.
        TimedActivityVO timeData = (TimedActivityVO) SharedPrefsObjectStore.loadObject(MainActivity.this, "sheep_sharesp");
        String config = "";
        String v = "";
        SharedPreferences prefs = this.getSharedPreferences("application_config", Context.MODE_PRIVATE);
        if(prefs != null){
            config = prefs.getString("getSheepInfo", "");
            v = prefs.getString("v", "");
        }
        if(!TextUtils.isEmpty(config)){
            try {
                TimedActivityVO vo =  JsonParser.parseVoiceConfig(config);
                // Normal path: a parsed config plus a non-empty "v" replaces the saved copy and
                // clears the old load result.
                if(vo != null && !TextUtils.isEmpty(v)){//正常情况
                    // 保存数据
                    SharedPrefsObjectStore.saveObject(this, vo, "sheep_sharesp");
                    SharedPreferences sp = getSharedPreferences("sheep_loadsuccess",MODE_PRIVATE);
                    sp.edit().clear().commit();
                    long beginTime = vo.getStartTime();
                    long endTime = vo.getEndTime();
                    long curTime = System.currentTimeMillis();
                    LogUtil.logWarn("sheep================begin");
                    // Downloads only inside the active window. For example, start 1000 and end
                    // 2000 with now 1500 downloads all three images; with now 2500 nothing is
                    // downloaded.
                    if(beginTime <= curTime && endTime >= curTime){//时间只有在开始和结束之间 才请求图片数据
                        LogUtil.logWarn("sheep================end");
                        saveImgToLocal("sheep_origImg",vo.getImageUrl());
                        saveImgToLocal("sheep_getImg",vo.getLinkUrl());
                        saveImgToLocal("sheep_lostImg",vo.getDescription());
                    }
                }else{//异常：使用已保存的数据重新下载图片
                     // Retry path: SheepLoadListener writes -1 to "sheep_loadsuccess" after a
                     // failed download. Only in that case, and only if an older config exists, is
                     // the flag cleared and the three images fetched again from the old config.
                     SharedPreferences spFail = getSharedPreferences("sheep_loadsuccess",MODE_PRIVATE);
                     int loadReult =  spFail.getInt("sheep_loadsuccess", 0);
                     if(loadReult == -1 && timeData!= null){
                         spFail.edit().clear().commit();
                         saveImgToLocal("sheep_origImg",timeData.getImageUrl());
                         saveImgToLocal("sheep_getImg",timeData.getLinkUrl());
                         saveImgToLocal("sheep_lostImg",timeData.getDescription());
                     }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * If the newopu is non-empty, or the sid and the mmbuid are both non-empty, the cart count is fetched directly.
     * Otherwise a sid request goes through CookieInfoCallback instead.
     */
    private void getSidMmbUidFromServer() {
		String sc = AppState.loginUser.getNewopu();
		if (sc != null && !sc.equals("")) {
			getScNum();
		} else {
			String sid = AppState.loginUser.getSid();
			String uid = AppState.loginUser.getMmbuid();
			if (sid != null && !sid.equals("") && uid != null && !uid.equals("")) {
				getScNum();
			} else {
		        HttpRequestTask task = new HttpRequestTask(this, null);
		        task.setListener(new CookieInfoCallback(this));
		        task.execute(ServerUrls.getSidUrl());
			}
		}
	}

    /**
     * Fetches the machine code and then runs the version-update check, both with the
     * "application_config" preferences.
     */
    public void getAllConfig() {
        SharedPreferences prefs = this.getSharedPreferences("application_config", Context.MODE_PRIVATE);
        AppConfigUtils.fetchMacCode(this, prefs);
        AppConfigUtils.checkVersionUpdate(this, prefs);
    }
    
    /**
     * Builds a Bugly strategy carrying the channel and version code, then initialises crash
     * reporting with that strategy.
     */
    private void registerCrashFeedBack() {
		com.tencent.bugly.crashreport.CrashReport.UserStrategy ctx = new com.tencent.bugly.crashreport.CrashReport.UserStrategy(
				getApplicationContext());
		ctx.setAppChannel(String.valueOf(AppState.channel));
		ctx.setAppVersion(String
				.valueOf(AppState.versionCode));
		// Crash reports are delayed by 5000 ms.
		ctx.setAppReportDelay(5000L);
		com.tencent.bugly.crashreport.CrashReport.initCrashReport(
				getApplicationContext(), "YOUR_BUGLY_APP_ID",
				false, ctx);
	}
    
    /**
     * Downloads one image to <filesDir>/sheep_folder/<fileName>. For example, "sheep_origImg" ends
     * up at .../sheep_folder/sheep_origImg. The task receives the folder, the full path and the
     * URL in that order, and each result goes to a SheepLoadListener.
     */
    private  void saveImgToLocal(final String fileName, final String imgUrl){
        LogUtil.logWarn("saveImgToLocal=====imgUrl====" + imgUrl + "    fileName===" + fileName);
        String oriPath = getFilesDir().getAbsolutePath() + "/" + "sheep_folder" + "/" + fileName;
        String folderPath = getFilesDir().getAbsolutePath() + "/" + "sheep_folder";
        DownloadFileTask loadImgTask = new DownloadFileTask();
		loadImgTask.setListener(new SheepLoadListener(this));
		loadImgTask.execute(new String[] { folderPath, oriPath,
				imgUrl });
    } 
    
    /**
     * Runs once from message 0, 44 s after creation, and schedules five recurring alarms.
     */
    final void doStartAllAlarm() {
		GoodsPriceDownUtil.scheduleDailyAlarm(this);
		PushMessageReceiver.scheduleAlarm(this);
		SplashImgAlarmReceiver.scheduleSplashAlarm(this);
		AdversImgAlarmReceiver.scheduleNextAlarm(this);
		GetOrderReceiver.scheduleAlarm(this);
    }

	/**
	 * Runs from message 1 at 30 s and does nothing while offline. Otherwise it checks for a
	 * version upgrade, and fetches the full config only for launches that did not come from the
	 * splash page.
	 */
	final void doFirstLineOperate() {
		if (ClientUtils.isNetworkConnected(this)) {
			versionUpgrade();
			if(!isComeFromSplashPage) {
				getAllConfig();
			}
		}
	}

	/**
	 * Runs from message 2, 50 s after creation. The machine message is posted only for splash
	 * launches while the network is connected and no machine message was posted yet.
	 */
	final void doSecondLineOperate() {
		if (ClientUtils.isNetworkConnected(this)) {
			AppConfigUtils.fetchSearchKeys(this);
        	updateLimitInfo();
            getMsgState();
            // AppState.isNetworkConnected is the value captured in initData at creation, not the
            // live check made a few lines above.
            if (isComeFromSplashPage && AppState.isNetworkConnected && !AppState.isMachineMsgPosted) {
            	postMachineMsg();
        	}
		}
	}
	/**
	 * Runs from message 3 at 120 s and only while connected. It refreshes the sheep images and
	 * queues the installed-app feedback, which runs 140 s later.
	 */
	final void doThirdLineOperate() {
		if (ClientUtils.isNetworkConnected(this)) {
        	getSheepInfo();
        	postUserPkgs();
		}
	}

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallows repeats of a held MENU key, so only the first press reaches the normal
        // dispatch; every other key goes to super.
        if (event.getRepeatCount() > 0 && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the same extras as dealPageJump but navigates immediately instead of requesting
        // menu data. Any exception is printed and the intent is otherwise ignored.
        try {
            if (intent != null) {
                dealNavClick(intent);
                openGoodsDetailFromIChat(intent, false);
                adLoadingUrl = intent.getStringExtra("adLoadingUrl");
                isComeFromSplashPage = intent.getBooleanExtra("is_from_splash", false);
                mPushId = intent.getLongExtra("pushId", 0L);
                mPushUrl = intent.getStringExtra("url");
                goodsId = intent.getIntExtra("goodsId", 0);
                toLimit = intent.getStringExtra("toLimit");
                toAdvance = intent.getStringExtra("toAdvance");
                toAdvanType = intent.getIntExtra("toAdvanType", 0);
                paySend = intent.getStringExtra("paySend");
                cash = intent.getStringExtra("cash");

                // 广告消息推送
                boolean notify_is_different_tag =  intent.getBooleanExtra("notify_is_different_tag", false);
                boolean hasAction1 = intent.getBooleanExtra("hasAction1", false);
                boolean hasAction2 = intent.getBooleanExtra("hasAction2", false);
                boolean hasAction3 = intent.getBooleanExtra("hasAction3", false);
                String action1 = intent.getStringExtra("notify_url_action1");
                String action2 = intent.getStringExtra("notify_url_action2");
                String action3 = intent.getStringExtra("notify_url_action3");
                
                // 如果存在推送广告消息
                if (!notify_is_different_tag && mPushId > 0 && (!TextUtils.isEmpty(mPushUrl))) {
                    goToSubPage(mPushUrl, false);
                } else if (goodsId != 0) { // 如果有跳转到商品详情的id
                    // A goodsId of -1 opens the collect/history page with code 15 instead of a
                    // goods detail page.
                    if (goodsId == -1) {
                        PageNavigator.openCollectOrHistory(this, 15);
                    }
                    else {
                        PageNavigator.openGoodsDetail(goodsId, null, this, false, false, null);
                    }
                } else if (toLimit != null && toLimit.equals("toLimit")) {// 跳转到组合抢购
                    PageNavigator.navigatePage(
                            PageUrlUtil.parseUrl(ServerUrls
                                    .getGroupRatePageUrl()), this, false, false, null);
                } else if (toAdvance != null && toAdvance.equals("toAdvance")) {
                    PageNavigator.navigatePage(PageUrlUtil.parseUrl(ServerUrls
                            .getGroupRateWapUrl(toAdvanType)), this, false, false, null);
                } else if (!TextUtils.isEmpty(paySend)) {
                    goToSubPage(paySend, false);
                } else if (!TextUtils.isEmpty(cash)) {
                    // A cash URL opens only when the user has a newopu; otherwise the login page
                    // is shown.
                    if(UserSessionUtils.hasNewOpu(this)) {
                        goToSubPage(cash, false);
                    }else{
                        PageNavigator.openLogin(null, this, false);
                    }
                } 
                // For the multi-action push, the first action flagged true wins. For example,
                // hasAction1 false and hasAction2 true uses action2. If no flag is set, the "url"
                // extra stays in mPushUrl.
                if(notify_is_different_tag){
                    if(hasAction1){
                        mPushUrl = action1;
                    }else if(hasAction2){
                        mPushUrl = action2;
                    }else if(hasAction3){
                        mPushUrl = action3;
                    }
                    if (!TextUtils.isEmpty(mPushUrl)) {
                        goToSubPage(mPushUrl, false);
                    }
                    LogUtil.logDebugTagged("4", "广告推送===action1: " + action1);
                    LogUtil.logDebugTagged("4", "广告推送===action2: " + action2);
                    LogUtil.logDebugTagged("4", "广告推送===action3: " + action3);
                   
                    cancelNotification();
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
	public void onDestroy() {
    	super.onDestroy();
    	// The receiver was registered in initBroadCast. An exception from unregistering is
    	// swallowed so the rest of onDestroy still runs.
    	if(homeReceiver != null) {
    		try {
    			unregisterReceiver(homeReceiver);
    		} catch (Exception e) {
    			// ignore
    		}
    	}
    	SharedPrefsObjectStore.clearPrefs(this, "ichatspname");
    	// Drops every staged step still waiting, so none of them runs against a destroyed
    	// activity.
    	if(mHandler != null) {
    		mHandler.removeMessages(0);
    		mHandler.removeMessages(1);
    		mHandler.removeMessages(2);
    		mHandler.removeMessages(3);
        }
    	// Cancels the installed-app feedback if its 140 s delay has not elapsed yet.
    	if(mRootView != null && mPkgsRunnable != null) {
    		mRootView.removeCallbacks(mPkgsRunnable);
    	}
	}
    
    /**
     * Walks AppState.openPages from last to first. Only the first fragment found attached to a
     * MainActivity selects the menu.
     */
    private void dealNavClick(Intent intent) {
        int menuId = intent.getIntExtra("menuId", 0);
        // A menuId of 0 or less means no menu was requested.
        if (menuId > 0) {
            if (AppState.openPages != null && AppState.openPages.size() > 0) {
                for (int i = AppState.openPages.size() - 1; i >= 0; i--) {
                    MenuFragment fragment = AppState.openPages.get(i);
                    if(fragment != null) {
                        if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity) {
                            fragment.performMenuClick(menuId);
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Used on first launch: if the menu is already loaded, it shows the requested menu only when
     * items exist; otherwise it fetches the navigation data with that menuId.
     */
    private void dealNavClickWhenNotStart(Intent intent) {
        int menuId = intent.getIntExtra("menuId", 0);
        if (menuId > 0) {
            if (AppState.isMenuLoaded) {
                if (null != AppState.items && AppState.items.size() != 0) {
                    showNavigateMenu(true, menuId);
                }
            } else {
                // 通过menu获取数据
                getNavigateData(true, null, false, 0, menuId);
            }
        }
    }
    
    /**
     * Requests navigation data with the given page type, a menuId of 0 and the first flag false.
     */
    private void getMenuIfNeed(int pageType) {
    	getNavigateData(false, null, false, pageType, 0);
    }
    
    /**
     * Parses the launch intent and picks one page type for getMenuIfNeed; the multi-action push is
     * handled separately at the end.
     */
    private void dealPageJump() {
        Intent intent = getIntent();
        boolean notify_is_different_tag = false;
        boolean hasAction1 = false;
        boolean hasAction2 = false;
        boolean hasAction3 = false;
        String action1 ="";
        String action2 = "";
        String action3 = "";
        // With a null intent, the shared fields keep whatever values they already held, and the
        // action strings stay empty.
        if(intent != null) {
        	dealNavClickWhenNotStart(intent);
            openGoodsDetailFromIChat(intent, true);
            adLoadingUrl = intent.getStringExtra("adLoadingUrl");
            isComeFromSplashPage = intent.getBooleanExtra("is_from_splash", false);
            mPushId = intent.getLongExtra("pushId", 0L);
            mPushUrl = intent.getStringExtra("url");
            goodsId = intent.getIntExtra("goodsId", 0);
            toLimit = intent.getStringExtra("toLimit");
            toAdvance = intent.getStringExtra("toAdvance");
            toAdvanType = intent.getIntExtra("toAdvanType", 0);
            paySend = intent.getStringExtra("paySend");
            cash = intent.getStringExtra("cash");
            
            // 广告消息推送
             notify_is_different_tag =  intent.getBooleanExtra("notify_is_different_tag", false);
             hasAction1 = intent.getBooleanExtra("hasAction1", false);
             hasAction2 = intent.getBooleanExtra("hasAction2", false);
             hasAction3 = intent.getBooleanExtra("hasAction3", false);
             action1 = intent.getStringExtra("notify_url_action1");
             action2 = intent.getStringExtra("notify_url_action2");
             action3 = intent.getStringExtra("notify_url_action3");
        }
        // Splash launches always get the navigation menu: it is shown directly if it is already
        // loaded with items, or fetched first otherwise.
        if (isComeFromSplashPage) {
            if (AppState.isMenuLoaded) {
                if (null != AppState.items && AppState.items.size() != 0) {
                    showNavigateMenu(true, 0);
                }
            } else {
                getNavigateData(true, null, false, 0, 0);
            }
        }
        // Only the first match applies. The codes passed are 2 for an ad URL, 1 for a push (after
        // reporting it), 3 for goods, 4 for toLimit, 8 for toAdvance, 5 for paySend and 6 for
        // cash.
        if (!TextUtils.isEmpty(adLoadingUrl)) {
        	getMenuIfNeed(2);
        }else if (!notify_is_different_tag && mPushId > 0 && (!TextUtils.isEmpty(mPushUrl))) {
            // 跳转并汇报到服务器
        	feedToServerAd();
        	getMenuIfNeed(1);
        } else if (goodsId != 0) {
            getMenuIfNeed(3);
        } else if (toLimit != null && toLimit.equals("toLimit")) {//组合抢购
            getMenuIfNeed(4);
        } else if (toAdvance != null && toAdvance.equals("toAdvance")) {
            getMenuIfNeed(8);
        } else if (!TextUtils.isEmpty(paySend)) {
            getMenuIfNeed(5);
        } else if (!TextUtils.isEmpty(cash)) {
        	getMenuIfNeed(6);
        }
        // Uses the same first-true action choice as onNewIntent. A non-empty URL is reported and
        // loads navigation data with page type 1, and the notification is cancelled either way.
        if(notify_is_different_tag){
        	if(hasAction1){
                mPushUrl = action1;
            }else if(hasAction2){
                mPushUrl = action2;
            }else if(hasAction3){
                mPushUrl = action3;
            }
            if(!TextUtils.isEmpty(mPushUrl)){
            	feedToServerAd();
            	getNavigateData(false, null, false, 1, 0);
                LogUtil.logError("4", "进入跳转地址----------------");
            }
            LogUtil.logDebugTagged("4", "广告推送===action1: " + action1);
            LogUtil.logDebugTagged("4", "广告推送===action2: " + action2);
            LogUtil.logDebugTagged("4", "广告推送===action3: " + action3);
           
            cancelNotification();
        }
    }
    
    // 组合抢购过期商品
    private void updateLimitInfo() {
        HttpRequestTask task = new HttpRequestTask(this, null);
        SharedPrefsObjectStore<FlashSaleNoticeInfo> ss = new SharedPrefsObjectStore<FlashSaleNoticeInfo>();
        // Builds a comma list of stored flash-sale goods ids. For example, goods 12 and 34 give
        // "12,34," with a trailing comma.
        StringBuffer groupRateIds = new StringBuffer();
        List<FlashSaleNoticeInfo> infos = ss.loadList(this, "limitgrab");
        if (infos.size() > 0) {
            for (FlashSaleNoticeInfo info : infos) {
                groupRateIds.append(info.goodsId);
                groupRateIds.append(",");
            }
        }
        LogUtil.logInfo("===groupRateIds.toString()=====>" + groupRateIds.toString());
        // No request is sent when nothing is stored; ConfigLoadCallback handles the reply.
        if (task != null && groupRateIds.toString().length() > 0) {
            task.execute(ServerUrls.getInvalidGroupRateUrl(groupRateIds.toString()));
            task.setListener(new ConfigLoadCallback(this));
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();   
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    private void loadDataSyncWithWeb(){
		getSidMmbUidFromServer();
	}
	
	/**
	 * Cancels the notification whose id is the PUSH_ID stored in "push_setting", with 0 as the
	 * default.
	 */
	private void cancelNotification(){
		try {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			SharedPreferences sp = this.getSharedPreferences("push_setting", Context.MODE_PRIVATE);
			long pushId = sp.getLong("PUSH_ID", 0);
			String s = pushId + "";
			// The long id goes through its decimal string into an int. A value outside the int
			// range makes parseInt throw, and the catch prints the exception.
			mNotificationManager.cancel(Integer.parseInt(s));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Resets the touch-ready flag and records touch slop and connectivity in AppState; the 50 s
     * step later reads the connectivity flag.
     */
    private void initData(){
        AppState.isTouchReady = false;
        // Stores the device-scaled touch slop, in pixels, in AppState.touchSlop.
        AppState.touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        AppState.isNetworkConnected = ClientUtils.isNetworkConnected(this.getApplicationContext());
        
    }

    /**
     * Starts the background task, loads device info and the session, and begins locating. It then
     * caches the default bitmaps and registers the home-key receiver.
     */
    private void init() {
    	(new DefaultBitmapTask(this)).execute("");
        ClientUtils.loadDeviceInfo(this);
        UserSessionUtils.restoreSession(this);
        LocationHelper.getInstance(this).startLocating();
        // Each default bitmap is built only once, while its field is still null.
        if(mDefaultImgBitmap == null) {
			mDefaultImgBitmap = BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_pic_bac);
		}
        if(mDefaultIChatBitmap == null){
        	BitmapResourceCache localMap = BitmapResourceCache.getInstance(this);
        	if(localMap != null){
        		Bitmap localBM = localMap.getBitmap(R.drawable.small_photo);
        		if(localBM != null){
        			// Rounds the small_photo drawable to the scaled 90-unit size. Any null along
        			// the way leaves mDefaultIChatBitmap unset.
        			Bitmap bm = ToCircle.toRoundBitmap(localBM,ClientUtils.scaleWidth(90), ClientUtils.scaleWidthRatio(90, 90));
        			if(bm != null){
        				mDefaultIChatBitmap = bm;
        			}
        		}
        	}
        		
        }
        initBroadCast();
    }
    
    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. The receiver is kept in homeReceiver so onDestroy
     * can unregister it.
     */
    private void initBroadCast(){
    	homeReceiver = new HomeKeyEventBroadCastReceiver(this);
    	IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homeReceiver, homeFilter);
    }

    /**
     * Queues the installed-app feedback only when the "has_send" flag in "send_pkgs" is still
     * false and a root view exists to post on.
     */
    private void postUserPkgs(){
		LogUtil.logInfo("=================postUserPkgs=====================");
		SharedPreferences sp  = this.getSharedPreferences("send_pkgs",Context.MODE_PRIVATE);
		if(!sp.getBoolean("has_send", false)){//如没有发送过 则发送
			if(mRootView != null){
				mPkgsRunnable = new PushFeedbackRunnable(this, sp);
				// The delay adds 140 s to the 120 s step, so the feedback runs about 260 s after
				// creation.
				mRootView.postDelayed(mPkgsRunnable,140000L);
			}
			
		}
		
	}
    
  /**
   * On SDK levels above 10 it opens the wireless settings action. Older levels use an explicit
   * component for the settings app's WirelessSettings screen with a VIEW action.
   */
  protected void setNetWork() {
	  Intent intent = null;
      if (Build.VERSION.SDK_INT > 10) {
          intent = new Intent(
                  Settings.ACTION_WIRELESS_SETTINGS);
      } else {
          intent = new Intent();
          ComponentName component = new ComponentName(
                  "com.android.settings",
                  "com.android.settings.WirelessSettings");
          intent.setComponent(component);
          intent.setAction("android.intent.action.VIEW");
      }

      startActivity(intent);
  }
}
