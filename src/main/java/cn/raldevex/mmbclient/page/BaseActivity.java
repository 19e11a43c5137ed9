/*
 * Provides the shared base for the app's activities: onCreate records the activity in AppState and
 * AppActivityStack, inflates a shared layout holding an option-menu panel, a voice-recognition
 * overlay, a network tip bar and an optional sheep view, and registers network and update
 * receivers that onDestroy unregisters. Many actions are forwarded to the page returned by
 * ClientUtils.getCurrentPage(), chosen by its runtime type. The back key goes through manualBack,
 * which closes overlays and panels in a fixed order before walking WebView history or applying the
 * two-press exit rule. Static fields and AppState carry state shared between activity instances,
 * while Timer/TimerTask pairs drive delayed hiding, timeouts and the exit reset.
 */
package cn.raldevex.mmbclient.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldevex.ichat.listener.IChatExitListener;
import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.application.MmbApplication;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.AppActivityStack;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.CollectFragment;
import cn.raldevex.mmbclient.order.CouponListFragment;
import cn.raldevex.mmbclient.order.FeedbackFragment;
import cn.raldevex.mmbclient.order.GoodsDetailFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.order.ListPageFragment;
import cn.raldevex.mmbclient.order.LoginFragment;
import cn.raldevex.mmbclient.order.MessageListFragment;
import cn.raldevex.mmbclient.order.OrderCommentFragment;
import cn.raldevex.mmbclient.order.RegisterFragment;
import cn.raldevex.mmbclient.order.WebViewFragment;
import cn.raldevex.mmbclient.util.AppConfigUtils;
import cn.raldevex.mmbclient.util.ClipboardUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.MenuLoader;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.PostRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.util.WxLoginSpInfoUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.AnimatedToggleDialog;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.view.CustomRelativeLayout;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.view.MenuButton;
import cn.raldevex.mmbclient.view.NetVersionChangeView;
import cn.raldevex.mmbclient.view.ProgressWebView;
import cn.raldevex.mmbclient.view.SheepIsComming;
import cn.raldevex.mmbclient.view.SheepCallback;
import cn.raldevex.mmbclient.model.IndexVO;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.voicerecognition.animation.FrameAnimator;
import cn.raldevex.mmbclient.voicerecognition.view.MmbVoiceSearchView;
import cn.raldevex.mmbclient.voicerecognition.view.WaterWaveView;
import cn.raldevex.mmbclient.wxpay.WxPayManager;
import cn.raldevex.touchscreenandroidclient.receiver.HomeKeyEventBroadCastReceiver;
import cn.raldevex.touchscreenandroidclient.receiver.NetStateReceiver;
import cn.raldevex.touchscreenandroidclient.versionupdate.ApkDownloader;
import cn.raldevex.touchscreenandroidclient.versionupdate.UpdateBroadCastReceiver;
import cn.raldevex.touchscreenandroidclient.versionupdate.UpdateChecker;

import com.raldevex.android.support.v4.app.Fragment;
import com.raldevex.android.support.v4.app.FragmentActivity;
import com.raldevex.android.support.v4.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends FragmentActivity implements IChatExitListener, SheepCallback {

    public static final String ONE="1";
    public static final String ZERO="0";
    private static final int BIGGER=1;
    private static final int SMALLER=2;
    private static final int MSG_RESIZE=1;

    /**
     * Request codes are static and not final, so any class can reassign them; doPhoto treats 4 and
     * 5 as gallery results and sends every other code, these three included, to the branch that
     * reads photoUri.
     */
    public static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Set by takePhoto to DCIM/mmb/IMG_<millis>.jpg before the chooser opens; being static, the
     * value is shared by all instances and outlives the activity that set it.
     */
    public static String curImagePath = "";

    /**
     * Static so every activity shows the same cart count; updateScNum writes it and onResume
     * pushes it to the current page through getShoppingcartNum.
     */
    private static int mCurShoppingcartNum = 0;

    public static boolean isKeyBoardShow = false;

    public static int MMBCHAT_RESULTCODE = 3;
    public static int KITKAT_RESULTCODE = 2;

    /**
     * Reset to false in onCreate and set to true at the start of each manualBack call; being
     * static, it reflects the last back press in any instance.
     */
    public static boolean isBackPress = false;

    /**
     * Read in onResume: when errCode is 0 the order redirect with pay way 7 runs and the field is
     * cleared; any other code leaves it set.
     */
    public static com.tencent.a.b.d.BaseResp mWXResp;
    /**
     * Read by dealWebViewBack and openOrderSuccessRedirectUrl; once dealWebViewBack or onDestroy
     * sets it to null, both skip their WebView work.
     */
    public ProgressWebView mWebView;
    public static Bitmap mDefaultImgBitmap;
    public static Bitmap mDefaultIChatBitmap;

    // 网页历史
    public ArrayList<IndexVO> webviewHisList = null;
    /**
     * dealWebViewBack walks history only when this list is non-empty and mWebView is set; each
     * IndexVO in webviewHisList carries an index that counts the back steps still available inside
     * that page.
     */
    public ArrayList<WebViewFragment> webViewFragments = new ArrayList<WebViewFragment>();
    /**
     * -1 marks that no WebView history size is being tracked; initData and dealWebViewBack reset
     * it to this value.
     */
    public int lastWebViewHisSize = -1;
    int clickDialog = 0;

    // 相机
    public Uri photoUri;
    private String picPath;

    // 内存卡路径
    public File cameraDataDir;

    public boolean isNavigationShow = true;

    int netFirstIn = 0;

    /**
     * Created once by setVersionUpdateListener and registered for four update actions; onDestroy
     * dismisses its dialog and unregisters it.
     */
    private UpdateBroadCastReceiver mUpdateBroadCastReceiver = null;
    /**
     * Order whose payment result dealUPPay waits for; on a success result it is used once for the
     * redirect and then reset to an empty string.
     */
    public String mCurOrderId = "";

    /**
     * Bound to R.id.root_view, the same view as mRootView; it reports keyboard changes and hosts
     * the sheep view added in loadSheepInfo.
     */
    private CustomRelativeLayout mCustomRelativeLayout;
    /**
     * Only MainActivity creates it, in showNetDialog, which dismisses any copy still showing
     * before building a new one.
     */
    AnimatedToggleDialog connDialog;
    public NetVersionChangeView netChangeView;// 网络改变提示栏

    /**
     * 消息push 开启时有用
     */
    public long mPushId = -1;
    /**
     * Target that dealNotify opens for notify type 1.
     */
    public String mPushUrl = "";

    /**
     * 开屏广告的进入参数
     */
    private MenuLoader navigateData;
    /**
     * Created lazily and reused by getNavigateData; onDestroy dismisses it if it is still showing.
     */
    LoadingDialog mProgressDialogView;
    /**
     * Target that dealNotify opens for notify type 2.
     */
    public String adLoadingUrl = "";

    // 详情和推荐入口区分
    public int goodsId = 0;
    /**
     * Copied in onCreate from the activity on top of the stack, so a new activity inherits the
     * previous one's value; it stays "1" when there is none.
     */
    public String fromDetailRmd = "1";

    // 设置系统设置参数
    public int toAdvanType = 0;// 打开推广页面的类型
    public String toAdvance;// 打开推广页面
    /**
     * cash and paySend are the targets dealNotify opens for types 6 and 5; toAdvanType picks the
     * page built for type 8.
     */
    public String cash;// 够买现金
    public String toLimit;
    public String paySend;// 够买送积分

    /**
     * Overwritten on every dealNetChanged call, with an empty string when no tip applies.
     */
    public String glToast;// 网络切换提示

    // 图片缓存
    BitmapResourceCache mIU;

    private ImageView mAnimVoiceImageView;
    private RelativeLayout mRecognitionRL;
    private WaterWaveView mWaterWaveView;
    private TextView mVoiceTip1;
    private TextView mVoiceTip2;
    private View mTransportBg;
    /**
     * Released in onPause, onDestroy and by manualBack when visible; postLoadVoiceSearch schedules
     * VoiceSearchHider on it.
     */
    MmbVoiceSearchView mMmbVoiceSearchView;
    /**
     * Built once by initVoiceRecognition over four volume frames; startRecording selects a frame
     * and restarts it.
     */
    FrameAnimator mFramesSequenceAnimation;
    protected HomeKeyEventBroadCastReceiver homeReceiver;

    /**
     * Registered once by registerNetStateReceiver, then unregistered and cleared in onDestroy.
     */
    private NetStateReceiver netStateReceiver;

    /**
     * Looked up lazily by setPushMessageSetting, which leaves it null if the layout lacks the
     * view.
     */
    protected MenuButton menuButtonPushMessage;

    // 菜单布局
    public RelativeLayout llMenu;
    /**
     * Long presses on this root view go to VoiceLongPressListener, set up by setRootViewLongPress.
     */
    protected View mRootView;

    private ImageView alarmImg;// 提示框图片
    private ImageView alarmImgDel;// 叉叉
    private RelativeLayout alarmDelLine;// 提示框的叉叉的容器布局
    RelativeLayout alarmImgRel;// 提示框的容器布局
    protected SheepIsComming sheep;
    /**
     * Each Timer/TimerTask pair here is cancelled and replaced rather than rescheduled, because a
     * cancelled java.util.Timer takes no new tasks; the sheep timer is cancelled by clickSheep,
     * showSheep and onDestroy, the conn timer by cancleConnDialog and onDestroy, and the net timer
     * by hideNetView and onDestroy.
     */
    private TimerTask sheepTask;
    private Timer sheepTimer;
    private TimerTask connTask;
    private Timer connTimer;
    private TimerTask netTask;
    private Timer netTimer;
    /**
     * Holds the 30000 ms timeout posted by showRecognition so the next opening can remove it
     * before posting a new one.
     */
    private Runnable mRecognitionStopRunnable;

    /**
     * Every touch is shown to each registered interceptor before normal dispatch; the initial
     * capacity of 10 is only a sizing hint, not a limit.
     */
    private ArrayList<TouchInterceptor> onTouchListeners = new ArrayList<TouchInterceptor>(10);
    Vibrator mVibrator = null;
    long[] pattern = {100L, 400L};

    // 两次返回退出
    private Timer tExit = new Timer();
    /**
     * Pending reset for the two-press exit, scheduled on tExit by twoTimesBack; tExit lives as
     * long as the activity and is cancelled only in onDestroy.
     */
    private TimerTask task = null;

    /**
     * Forwards to the current page: a goods detail page starts its online service and a message
     * list page runs onMessagesLoaded; any other page, or no page, is left alone.
     */
    public void cancelUpgradeWhenIChat() {
        MenuFragment currentMenuFragment = ClientUtils.getCurrentPage();
        if (currentMenuFragment != null) {
            if (currentMenuFragment instanceof GoodsDetailFragment) {
                GoodsDetailFragment goodsDetailFragment = (GoodsDetailFragment) currentMenuFragment;
                goodsDetailFragment.startOnlineService();
            } else if (currentMenuFragment instanceof MessageListFragment) {
                MessageListFragment messageFragment = (MessageListFragment) currentMenuFragment;
                messageFragment.onMessagesLoaded();
            }
        }
    }

    /**
     * Case-insensitive match against ".jpg" and ".png" only, with the dot included: ".PNG" returns
     * true while ".jpeg" and null return false.
     */
    public boolean checkIsImage(String endW) {
        return (endW != null && (endW.equalsIgnoreCase(".jpg") || endW.equalsIgnoreCase(".png")));
    }

    /**
     * Like clickSearchFilter and editCollect, acts only when the current page has the matching
     * type and does nothing otherwise.
     */
    public void clickCouponRule() {
        MenuFragment currentMenuFragment = ClientUtils.getCurrentPage();
        if (currentMenuFragment != null && currentMenuFragment instanceof CouponListFragment) {
            CouponListFragment cFragment = (CouponListFragment) currentMenuFragment;
            cFragment.openCouponRule();
        }
    }

    public void clickSearchFilter() {
        MenuFragment currentMenuFragment = ClientUtils.getCurrentPage();
        if (currentMenuFragment != null && currentMenuFragment instanceof ListPageFragment) {
            ListPageFragment listFragment = (ListPageFragment) currentMenuFragment;
            listFragment.showFilterDialog();
        }
    }

    /**
     * Cancels the hide that sheepIsGone scheduled, so ViewHideTask will not hide the sheep after a
     * click; both fields are nulled so showSheep and onDestroy see no pending timer.
     */
    @Override
    public void clickSheep() {
        if (sheepTimer != null) {
            sheepTimer.cancel();
            sheepTimer = null;
        }
        if (sheepTask != null) {
            sheepTask.cancel();
            sheepTask = null;
        }
    }

    /**
     * Interceptors run in registration order and cannot consume the event, since their result is
     * ignored and super.dispatchTouchEvent always runs; registering or unregistering from inside
     * onTouchIntercept would change the list mid-loop and make ArrayList's iterator throw
     * ConcurrentModificationException.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (onTouchListeners != null) {
            for (TouchInterceptor listener : onTouchListeners) {
                listener.onTouchIntercept(ev);
            }
        }
        return super.dispatchTouchEvent(ev); // 关键,允许继续分发Touch事件
    }

    public void editCollect() {
        MenuFragment currentMenuFragment = ClientUtils.getCurrentPage();
        if (currentMenuFragment != null && currentMenuFragment instanceof CollectFragment) {
            CollectFragment cFragment = (CollectFragment) currentMenuFragment;
            cFragment.showPopup();
        }
    }

    /**
     * Hides the volume animation and both tips; since isRecordingVoice reads the first tip, it
     * reports false after this call.
     */
    public void endRecording() { // 结束录音动画
        if (mAnimVoiceImageView != null && mAnimVoiceImageView.getVisibility() == View.VISIBLE) {
            mAnimVoiceImageView.setVisibility(View.INVISIBLE);
        }
        if (mVoiceTip1 != null && mVoiceTip1.getVisibility() == View.VISIBLE) {
            mVoiceTip1.setVisibility(View.GONE);
        }
        if (mVoiceTip2 != null && mVoiceTip2.getVisibility() == View.VISIBLE) {
            mVoiceTip2.setVisibility(View.GONE);
        }
    }

    /**
     * Exit callback, reached for example from the dialog dealIChatListExit shows with this
     * activity as listener; it tears down the whole app, not only this activity.
     */
    @Override
    public void finishAct() {
        finishMmbApp();
    }

    /**
     * finishFirst, wxLogin, showMenu and notify are handed to NavigateMenuListener, which acts
     * when the load finishes; refreshPage and onMenuOpened call this with finishFirst false and
     * notify 0, differing only in showMenu.
     */
    public void getNavigateData(boolean finishFirst, String toAdv, boolean showMenu, int notify, int wxLogin) {
        // Once the menu is loaded no menu load or dialog happens here; only the notify target
        // is handled.
        if (!AppState.isMenuLoaded) {
            // The dialog is created on the first call and re-shown later only if it has been
            // hidden, so repeated calls never stack dialogs.
            if (mProgressDialogView == null) {
                mProgressDialogView = new LoadingDialog(this);
                mProgressDialogView.show();
            } else if (mProgressDialogView != null && !mProgressDialogView.isShowing()) {
                mProgressDialogView.show();
            }
            // The loader and listener are built on every call, so they carry the finishFirst,
            // wxLogin, showMenu and notify values passed now.
            navigateData = new MenuLoader(this, new NavigateMenuListener(this, finishFirst, wxLogin, showMenu, notify));
            // 强制重新下载menu json数据
            AppState.hasUpdate = false;
            AppState.pendingIconLoads = 0;
            // pendingIconLoads is reset before loading starts; the outcome arrives later through
            // NavigateMenuListener, so this method returns before the menu exists.
            navigateData.load();
        } else {
            dealNotify(notify);
        }
    }

    /**
     * Caps the badge text: 99 gives "99", while 100 or 250 give "99+"; zero and negative counts
     * come back as plain numbers.
     */
    public String getShoppingcartNum() {
        return mCurShoppingcartNum > 99 ? ("99+") : String.valueOf(mCurShoppingcartNum);
    }

    /**
     * Shows the result image after a sheep click: flag 1 loads the "got" image, any other flag the
     * "lost" image, and -1 also clears the share record and deletes the whole sheep_folder after
     * its image is decoded. The container becomes visible even when no bitmap was decoded, leaving
     * the image size unchanged in that case; finally the sheep is hidden and
     * AppState.isSheepClickBusy released.
     */
    @Override
    public void getSucceed(int flag) {
        Bitmap bitmap = null;
        if (flag == 1) {// 获得优惠券，加载领取图片
            String wxImgPath = getFilesDir().getAbsolutePath() + "/sheep_folder/sheep_getImg";
            bitmap = ClientUtils.decodeSmallBitmap(wxImgPath);
            if (bitmap != null) {
                alarmImg.setImageBitmap(bitmap);
            }
        } else {// 没领到优惠券，加载没领到优惠券的图片
            String wxImgPath = getFilesDir().getAbsolutePath() + "/sheep_folder/sheep_lostImg";
            bitmap = ClientUtils.decodeSmallBitmap(wxImgPath);
            if (bitmap != null) {
                alarmImg.setImageBitmap(bitmap);
            }
            if (flag == -1) {// 清除分享记录
                SharedPrefsObjectStore.removeObject(this, "sheep_sharesp");
                String strPath = getFilesDir().getAbsolutePath() + "/sheep_folder";
                ApkDownloader.deleteRecursively(new File(strPath));// 把下载的文件目录删除了
            }
        }
        alarmImgRel.setVisibility(View.VISIBLE);

        if (bitmap != null) {
            alarmImg.setImageBitmap(bitmap);
            int bigwidth = bitmap.getWidth();
            int bigheight = bitmap.getHeight();
            // loadSheepInfo and sheepComming read the screen size the same way.
            int screenWidth = AppState.screenWidth;
            int screenHeight = AppState.screenHeight;
            LogUtil.logInfo(bigwidth + "s=======" + bigheight);
            LogUtil.logInfo(screenWidth + "s=======" + screenHeight);
            int height = bigheight;
            int width = bigwidth;
            // Only shrinks, keeping aspect ratio by fitting the tighter side: an 800x600 image on
            // a 720x1280 screen gives scaleWidth 0.9 and scaleHeight about 2.13, so width becomes
            // 720 and height 600*720/800 = 540; a 1080x1920 image gives equal scales, takes the
            // else branch and becomes 720x1280. Images that already fit keep their own size.
            if (bigwidth > screenWidth || bigheight > screenHeight) {// 图片超出了屏幕只能被缩小
                float scaleWidth = (float) screenWidth / (float) bigwidth;
                float scaleHeight = (float) screenHeight / (float) bigheight;
                if (scaleWidth < scaleHeight) {
                    width = screenWidth;
                    height = (int) (bigheight * ((float) screenWidth) / (float) bigwidth);
                } else {
                    height = screenHeight;
                    width = (int) (bigwidth * (float) screenHeight / (float) bigheight);
                }
            }
            alarmImg.getLayoutParams().width = width;
            alarmImg.getLayoutParams().height = height;
        }
        if (sheep != null) {
            sheep.setVisibility(View.GONE);
        }
        AppState.isSheepClickBusy = false;
    }

    /**
     * Parses the URL into a PageUrlVO and navigates with both flags false and no extra data;
     * dealNotify routes most notify targets through here.
     */
    public void goToSubPage(String url) {
        PageNavigator.navigatePage(PageUrlUtil.parseUrl(url), this, false, false, null);
    }

    /**
     * Full teardown of the voice overlay: panel, backdrop, water wave and recording animation.
     */
    public void hideRecognition() {
        if (mRecognitionRL != null && mRecognitionRL.getVisibility() == View.VISIBLE) {
            mRecognitionRL.setVisibility(View.GONE);
        }
        if (mTransportBg != null && mTransportBg.getVisibility() == View.VISIBLE) {
            mTransportBg.setVisibility(View.GONE);
        }
        hideWaterWave();
        endRecording();
    }

    /**
     * Hides only the panel and the backdrop, leaving the water wave and recording animation as
     * they are, unlike hideRecognition().
     */
    public void hideRecognition(boolean isDelayed) {
        if (mRecognitionRL != null && mRecognitionRL.getVisibility() == View.VISIBLE) {
            mRecognitionRL.setVisibility(View.GONE);
        }
        if (mTransportBg != null && mTransportBg.getVisibility() == View.VISIBLE) {
            mTransportBg.setVisibility(View.GONE);
        }
    }

    public void hideTransportBg() {
        if (mTransportBg != null && mTransportBg.getVisibility() == View.VISIBLE) {
            mTransportBg.setVisibility(View.GONE);
        }
    }

    public void hideWaterWave() {
        if (mWaterWaveView != null && mWaterWaveView.getVisibility() == View.VISIBLE) {
            mWaterWaveView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the first tip's visibility as the recording flag, so it is true between
     * longPressOpenVoice and endRecording.
     */
    public boolean isRecordingVoice() {
        return mVoiceTip1 != null && mVoiceTip1.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the backdrop and both tips; the first tip becoming visible is what isRecordingVoice
     * detects.
     */
    public void longPressOpenVoice() {
        showTransportBg();
        if (mVoiceTip1 != null && mVoiceTip1.getVisibility() == View.GONE) {
            mVoiceTip1.setVisibility(View.VISIBLE);
        }
        if (mVoiceTip2 != null && mVoiceTip2.getVisibility() == View.GONE) {
            mVoiceTip2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * doPhoto runs only for RESULT_OK, while the chat and payment handlers run for every result
     * code and check the request code or extras themselves, so dealUPPay also sees cancelled
     * results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            doPhoto(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        dealIChatBelow13OpenGoodsDetail(requestCode, data);

        dealUPPay(requestCode, resultCode, data);
    }

    ConnectionMessageHandler mHandler = new ConnectionMessageHandler(this);
    @SuppressLint("HandlerLeak")
    public Handler mToastHandler = new ToastHandler(this);
    @SuppressLint("HandlerLeak")
    public Handler jsInterfaceHandler = new ActivityMessageHandler(this);

    /**
     * 关闭当前页
     */
    public void onCloseCurPage() {
        // Closes by going back to the main activity through AppActivityStack.backToMain rather
        // than popping a single page.
        titleClose();
    }

    /**
     * Setup order matters: screen metrics and TextSizes are filled before the layout so scaled
     * sizes are ready, dealDetailRmdClick runs before push so the stack's top is still the
     * previous activity, initView must precede initData because initVoiceRecognition needs the
     * voice image view, and loadSheepInfo needs both mIU from initData and the root layout from
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.lastActivity = this;

        isBackPress = false;

        ClientUtils.initScreenMetrics(this);// 获取屏幕宽高
        ClientUtils.saveVisibleTop(this);
        // Skipped once AppState.statusBarHeight is non-zero.
        if (AppState.statusBarHeight == 0) {
            ClientUtils.getStatusBarHeight(this);
        }

        dealDetailRmdClick();

        AppActivityStack.getInstance().push(this);

        TextSizes.init(getWindowManager());

        setContentView(R.layout.activity_base);
        getWindow().setBackgroundDrawable(null);

        initView();
        initData();
        loadSheepInfo();
        setOptionMenu();
        reLayout();
    }

    /**
     * The added item is never displayed: onMenuOpened always returns false, which keeps the system
     * menu from showing and toggles llMenu instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("menu");
        LogUtil.logWarn("-------,meun create");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppActivityStack.getInstance().finishActivity(this);

        if (connTimer != null) {
            connTimer.cancel();
            connTimer = null;
        }
        if (netTimer != null) {
            netTimer.cancel();
            netTimer = null;
        }
        if (sheepTimer != null) {
            sheepTimer.cancel();
            sheepTimer = null;
        }
        // A back press still waiting for its reset is forgotten now, as the task would have done.
        if (task != null && task.cancel()) {
            AppState.isBackPressedOnce = false;
        }
        // After cancel, tExit rejects new tasks, so twoTimesBack must not run on this instance
        // after onDestroy.
        tExit.cancel();

        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
        if (mProgressDialogView != null && mProgressDialogView.isShowing()) {
            mProgressDialogView.dismiss();
        }
        // The update receiver's dialog is dismissed before the receiver is unregistered; the one
        // unregister call removes all four registered actions.
        if (mUpdateBroadCastReceiver != null) {
            mUpdateBroadCastReceiver.dismissDialog();
            unregisterReceiver(mUpdateBroadCastReceiver);
            mUpdateBroadCastReceiver = null;
        }
        if (mWebView != null) {
            mWebView = null;
        }
        /**
         * 销毁时重新加载动画
         */
        MenuFragment currentPage = ClientUtils.getCurrentPage();
        if (currentPage != null) {
            LogUtil.logWarn("onDestroy===curfragment===" + currentPage);
            if (currentPage instanceof HomeFragment && !currentPage.isResumed()) {
                HomeFragment currFragment = (HomeFragment) currentPage;
                currFragment.reloadAnimation();
            } else if (currentPage instanceof ColumnListFragment && !currentPage.isResumed()) {
                ColumnListFragment listFragment = (ColumnListFragment) currentPage;
                listFragment.startRefreshAnimation();
            } else if (currentPage instanceof GoodsDetailFragment && !currentPage.isResumed()) {
                GoodsDetailFragment goodsDetailFragment = (GoodsDetailFragment) currentPage;
                goodsDetailFragment.showBigHeadImage();
            }
        }
        if (mMmbVoiceSearchView != null) {
            mMmbVoiceSearchView.release();
        }
    }

    /**
     * The back key always goes to manualBack, which returns true, so the default back handling
     * never sees it here; other keys take the default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 监听是否点击了返回键
         */
        boolean bRet = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logWarn("我们自己的返回键方法");
            bRet = manualBack();
        } else {
            LogUtil.logWarn("走系统的返回键了");
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    /**
     * Toggles the custom menu panel: if it is showing it is dismissed; otherwise it is shown, the
     * top page's menu panel and selection are reset, and the menu is loaded when
     * AppState.isMenuLoaded is false or the page's sub-menu items are refreshed when it is true.
     * Nothing happens when no page is open.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (AppState.openPages != null && AppState.openPages.size() > 0) {
            MenuFragment currentMenuPage = AppState.openPages.get(AppState.openPages.size() - 1);
            if (llMenu != null && llMenu.getVisibility() == View.VISIBLE) {
                setOptionMenuDismiss();
            } else {
                if (llMenu.getVisibility() == View.GONE) {
                    llMenu.setVisibility(View.VISIBLE);
                }
                currentMenuPage.hideMenuPanelIfShown();
                currentMenuPage.resetMenuSelection();
                if (!AppState.isMenuLoaded) {
                    getNavigateData(false, null, true, 0, 0);
                } else {
                    currentMenuPage.refreshSubMenuItems();
                }
            }
        }
        return false;
    }

    /**
     * Every pause ends the recording animation and releases the voice search view; a home page
     * also runs onPauseCleanup and a column list stops its animation.
     */
    @Override
    public void onPause() {

        super.onPause();
        com.c.a.MobclickAgent.onPause(this);

        endRecording();
        if (mMmbVoiceSearchView != null) {
            mMmbVoiceSearchView.release();
        }
        MenuFragment currentMenu = ClientUtils.getCurrentPage();
        if (currentMenu != null) {
            if (currentMenu instanceof HomeFragment) {
                HomeFragment homePage = (HomeFragment) currentMenu;
                homePage.onPauseCleanup();
            }
            if (currentMenu instanceof ColumnListFragment) {
                ColumnListFragment columnPage = (ColumnListFragment) currentMenu;
                columnPage.stopAnimation();
            }
        }
    }

    /**
     * Refreshes the current page from shared state: the cart badge from the static count,
     * checkWxLogin on login or register pages, and restarted animations or a reset header on list
     * pages; only one page-type branch runs.
     */
    @Override
    public void onResume() {
        super.onResume();

        MenuFragment currentMenuPage = ClientUtils.getCurrentPage();
        if (currentMenuPage != null) {
            currentMenuPage.setCartCount(getShoppingcartNum());

            if (currentMenuPage instanceof LoginFragment) {
                LoginFragment loginPage = (LoginFragment) currentMenuPage;
                loginPage.checkWxLogin();
            } else if (currentMenuPage instanceof RegisterFragment) {
                RegisterFragment registerPage = (RegisterFragment) currentMenuPage;
                registerPage.checkWxLogin();
            } else if (currentMenuPage instanceof HomeFragment) {
                HomeFragment listPage = (HomeFragment) currentMenuPage;
                listPage.reloadAnimation();
            } else if (currentMenuPage instanceof ColumnListFragment) {
                ColumnListFragment listPage = (ColumnListFragment) currentMenuPage;
                listPage.startRefreshAnimation();
            } else if (currentMenuPage instanceof ListPageFragment) {
                ListPageFragment listPage = (ListPageFragment) currentMenuPage;
                listPage.resetEmptyHeader();
            }
        }

        if (mWXResp != null) {
            if (mWXResp.errCode == 0) {
                // success
                String outOrderId = WxPayManager.getInstance(this).getOrderId();
                // A successful payment without a stored order id redirects nowhere but still
                // clears mWXResp.
                if (!TextUtils.isEmpty(outOrderId)) {
                    openOrderSuccessRedirectUrl(outOrderId, 7);
                }
                mWXResp = null;
            }
        }

        ClipboardUtils.checkClipboard(this);

        com.c.a.MobclickAgent.onResume(this);
    }

    public void onSearch(String key) {
        ClientUtils.trackClick(this, "头部-搜索");
        // A keyword that findKeyword maps to a shop URL opens that page directly; otherwise the
        // results page opens with the "suggest_" source and zeros for the two trailing arguments.
        String shopUrl = AppConfigUtils.findKeyword(key, this);
        // The search runs only while AppState.searchClickState is 0 and then increments it. Further
        // searches are ignored until something else puts it back to 0.
        if (AppState.searchClickState == 0) {
            if (!TextUtils.isEmpty(shopUrl)) {
                PageNavigator.openPageChecked(false, PageUrlUtil.parseUrl(shopUrl), this, false, false, null);
            } else {
                PageNavigator.openSearchResults(this, key, "suggest_", 0, 0);
            }
            AppState.searchClickState += 1;
        }
    }

    /**
     * With a network, reloads the menu when AppState.items is null or empty and then replays
     * AppState.pendingUrl into the top WebViewFragment, clearing it so it loads once; without a
     * network it only shows a toast.
     */
    protected void refreshPage() {
        if (ClientUtils.isNetworkConnected(this)) {
            if (AppState.items == null || AppState.items.size() == 0) {
                // Clearing isMenuLoaded makes getNavigateData take the loading branch instead of
                // going straight to dealNotify.
                AppState.isMenuLoaded = false;
                getNavigateData(false, null, false, 0, 0);
            }

            FragmentManager manager = getSupportFragmentManager();
            Fragment currFragment = manager.getTopFragment();
            if (currFragment != null && currFragment instanceof WebViewFragment) {
                String pendingUrl = AppState.pendingUrl;
                if (pendingUrl != null && !pendingUrl.equals("")) {
                    WebViewFragment webViewFragment = (WebViewFragment) currFragment;
                    webViewFragment.loadUrl(pendingUrl);
                    AppState.pendingUrl = "";
                }
            }
        } else {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Duplicates are not checked, so a listener registered twice is called twice per event and
     * needs two unregister calls to be removed fully.
     */
    public void registerMyOnTouchListener(TouchInterceptor ti) {
        if (onTouchListeners != null) {
            this.onTouchListeners.add(ti);
        }
    }

    /**
     * Places the wave by offsetting its margins back from the touch point: with waveSize 300, a
     * touch at (500, 900) gives leftMargin 200 and topMargin 600; touches nearer the edge than
     * waveSize give negative margins.
     */
    public void setFingerPosition(int x, int y) {
        showWaterWave();
        if (mWaterWaveView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mWaterWaveView.getLayoutParams();
            int waveSize = ClientUtils.scaleWidth(300);
            lp.leftMargin = x - waveSize;
            lp.topMargin = y - waveSize;
            mWaterWaveView.requestLayout();
        }
    }

    /**
     * Requires llMenu from initView; besides hiding it, the top open page hides its nav bar and
     * resets its menu selection.
     */
    public void setOptionMenuDismiss() {
        llMenu.setVisibility(View.GONE);
        if (AppState.openPages != null && AppState.openPages.size() > 0) {
            MenuFragment currentMenu = AppState.openPages.get(AppState.openPages.size() - 1);
            currentMenu.hideNavBar();
            currentMenu.resetMenuSelection();
        }
    }

    /**
     * The stored flag defaults to true, so with no saved value the button shows the close label
     * and po_close image; the click listener receives both the preferences and an editor to flip
     * the flag, and images are applied only when mIU returns a bitmap.
     */
    public void setPushMessageSetting() {
        final SharedPreferences preferences = getSharedPreferences("push_setting", Context.MODE_PRIVATE);
        final SharedPreferences.Editor ed = preferences.edit();
        if (menuButtonPushMessage == null) {
            menuButtonPushMessage = (MenuButton) findViewById(R.id.ll_push_message);
        }
        if (menuButtonPushMessage != null) {
            menuButtonPushMessage.getImageView().getLayoutParams().width = ClientUtils.scaleWidth(121);
            menuButtonPushMessage.getImageView().getLayoutParams().height = ClientUtils.scaleWidthRatio(121, 76);
            if (preferences.getBoolean("push_on_or_off", true)) {
                menuButtonPushMessage.getTextView().setText(getString(R.string.optionmenu_push_message_close));
                if (mIU != null) {
                    Bitmap bitmap = mIU.getBitmap(R.drawable.po_close);
                    if (bitmap != null) {
                        menuButtonPushMessage.getImageView().setImageBitmap(bitmap);
                    }
                }
            } else {
                menuButtonPushMessage.getTextView().setText(getString(R.string.optionmenu_push_message_open));
                if (mIU != null) {
                    Bitmap bitmap = mIU.getBitmap(R.drawable.po_open);
                    if (bitmap != null) {
                        menuButtonPushMessage.getImageView().setImageBitmap(bitmap);
                    }
                }
            }
            menuButtonPushMessage.setOnClickListener(new PushToggleListener(this, preferences, ed));
        }
    }

    /**
     * The null check keeps a second call from registering again; the single receiver listens for
     * four separate actions.
     */
    public void setVersionUpdateListener() {
        if (mUpdateBroadCastReceiver == null) {
            mUpdateBroadCastReceiver = new UpdateBroadCastReceiver(this);
            this.registerReceiver(mUpdateBroadCastReceiver, new IntentFilter("b_update_complete_mmbclient"));
            this.registerReceiver(mUpdateBroadCastReceiver, new IntentFilter("b_getversion_complete_mmbclient"));
            this.registerReceiver(mUpdateBroadCastReceiver, new IntentFilter("b_update_complete_mmbichat"));
            this.registerReceiver(mUpdateBroadCastReceiver, new IntentFilter("b_getversion_complete_mmbichat"));
        }
    }

    /**
     * Opens wireless settings: above API level 10 through the settings action, otherwise through
     * an explicit component in the settings package.
     */
    protected void setWeb() {
        Intent intent = null;
        if (android.os.Build.VERSION.SDK_INT > 10) {
            intent = new Intent("android.settings.WIRELESS_SETTINGS");
        } else {
            intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
        }
        startActivity(intent);
    }

    /**
     * 显示导航菜单
     *
     * @param showMenu 默认显示第一个导航菜单
     */
    protected void showNavigateMenu(boolean showMenu, int isNotify) {
        // Opens the first menu item's loading URL when showMenu is set and that URL is non-empty;
        // AppState.selectedItem becomes that item only when it has no sub-menus. A positive
        // isNotify posts FrameworkStopRunnable 2000 ms later on a Handler bound to the calling
        // thread's looper, even when no page was opened.
        if (showMenu && AppState.items != null && AppState.items.size() > 0) {
            String url = AppState.items.get(0).getMenuLoadingUrl();
            if (!TextUtils.isEmpty(url)) {
                List subItems = AppState.items.get(0).getSubMenuList();
                if (subItems == null || subItems.size() == 0) {
                    AppState.selectedItem = AppState.items.get(0);
                } else {
                    AppState.selectedItem = null;
                }
                PageNavigator.navigatePage(PageUrlUtil.parseUrl(url), this, true, true, null);
            }
        }
        if (isNotify > 0) {
            new Handler().postDelayed(new FrameworkStopRunnable(this, isNotify), 2000);
        }
    }

    /**
     * The panel opens only from GONE, so a call while it is visible or INVISIBLE posts no new
     * timeout; each opening replaces any earlier RecognitionStopRunnable, keeping at most one
     * pending on the panel.
     */
    public void showRecognition() {
        endRecording();
        hideWaterWave();
        if (mRecognitionRL != null && mRecognitionRL.getVisibility() == View.GONE) {
            mRecognitionRL.setVisibility(View.VISIBLE);
            if (mRecognitionStopRunnable != null) {
                mRecognitionRL.removeCallbacks(mRecognitionStopRunnable);
            }
            mRecognitionStopRunnable = new RecognitionStopRunnable(this);
            mRecognitionRL.postDelayed(mRecognitionStopRunnable, 30000);
        }
    }

    /**
     * Counts pages: loadSheepInfo increments MainActivity.sheepCurPage before calling here, and
     * when it equals sheepIndex the counter resets to 0, a new sheepIndex from 1 to 10 is drawn
     * and SheepShowTask runs 2000 ms later. With sheepIndex 3, for example, the third counted page
     * shows the sheep; other pages hide any sheep already shown. Any pending hide timer is
     * cancelled first.
     */
    public void showSheep() {
        if (sheepTimer != null) {
            sheepTimer.cancel();
            sheepTimer = null;
        }
        if (sheepTask != null) {
            sheepTask.cancel();
            sheepTask = null;
        }
        LogUtil.logWarn("GlobalStaticVar.sheepCurPage====" + MainActivity.sheepCurPage + "    sheepIndex====" + MainActivity.sheepIndex);
        if (MainActivity.sheepCurPage == MainActivity.sheepIndex) {// 进入第几页，出现小绵羊
            MainActivity.sheepCurPage = 0;// 置为初始化0
            MainActivity.sheepIndex = new Random().nextInt(10) + 1;// 重新获取到下一个页面
            LogUtil.logWarn("sheep======" + MainActivity.sheepIndex);
            Handler sheepHandler = new Handler();
            sheepHandler.postDelayed(new SheepShowTask(BaseActivity.this), 2000);// 如果切换了页面2秒后才跑
        } else {
            if (sheep != null) {
                sheep.setVisibility(View.GONE);
            }
        }
    }

    public void showTransportBg() {
        if (mTransportBg != null && mTransportBg.getVisibility() == View.GONE) {
            mTransportBg.setVisibility(View.VISIBLE);
        }
    }

    public void showWaterWave() {
        if (mWaterWaveView != null && mWaterWaveView.getVisibility() == View.GONE) {
            mWaterWaveView.setVisibility(View.VISIBLE);
        }
        if (mTransportBg != null && mTransportBg.getVisibility() == View.GONE) {
            mTransportBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the volume to one of four frames with (volume + 2) / 3 % 4: 0 gives frame 0, 1 to 3
     * give 1, 4 to 6 give 2, 7 to 9 give 3, and 10 to 12 wrap back to 0; the animation restarts on
     * every call.
     */
    public void startRecording(int volume) { // 开始录音动画
        if (mAnimVoiceImageView != null && mAnimVoiceImageView.getVisibility() != View.VISIBLE) {
            mAnimVoiceImageView.setVisibility(View.VISIBLE);
        }

        if (mAnimVoiceImageView != null) {
            int selectId = (volume + 2) / 3;

            selectId = selectId % 4;

            if (mFramesSequenceAnimation != null) {
                mFramesSequenceAnimation.selectFrame(selectId);
                mFramesSequenceAnimation.start();
            }
        }
    }

    /**
     * Builds a chooser over image pickers with the camera added as an extra option whose output
     * goes to curImagePath under DCIM/mmb; the result returns with
     * WebViewActivity.KITKAT_RESULTCODE. Without mounted external storage it only shows a toast.
     */
    public void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            LogUtil.logWarn("externalDataDir:====>" + externalDataDir);
            cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "mmb");
            if (!cameraDataDir.exists()) {
                cameraDataDir.mkdirs();
            }
            String savePath = cameraDataDir.getAbsolutePath() + File.separator;
            String fileName = "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            curImagePath = savePath + fileName;

            // 照相
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 携带相册
            Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
            albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
            albumIntent.setType("image/*");

            Intent chooserIntent = Intent.createChooser(albumIntent, "选择图片");
            File photoFile = new File(curImagePath);

            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            Parcelable x[] = new Parcelable[]{it};
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, x);// 将相机启动添加到intent中
            startActivityForResult(chooserIntent, WebViewActivity.KITKAT_RESULTCODE);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    public void titleClose() {
        AppActivityStack.getInstance().backToMain();
    }

    public void unregisterMyOnTouchListener(TouchInterceptor ti) {
        if (onTouchListeners != null) {
            this.onTouchListeners.remove(ti);
        }
    }

    /**
     * Stores the count statically and pushes the raw int to the current page; onResume later
     * pushes the capped string form to whichever page is current then.
     */
    public void updateScNum(int shoppingNum) {
        LogUtil.logWarn("scNum====updateScNum=============" + shoppingNum);
        mCurShoppingcartNum = shoppingNum;
        MenuFragment currentPage = ClientUtils.getCurrentPage();

        if (currentPage != null) {
            currentPage.setCartCount(shoppingNum);
        }
    }

    /**
     * Runs the same check as versionUpgrade and adds a static checking dialog whose message is the
     * check_new_version text followed by the running version name and AppState.channel joined by
     * an underscore.
     */
    public void updateVersion() {
        new UpdateChecker(this, mToastHandler, 1, AppState.versionCode, AppState.email, 0);
        setVersionUpdateListener();
        // AppState.updateCheckDialog is static, so only one "checking" dialog exists across
        // activities. If the package lookup fails, the version shown is empty.
        if (AppState.updateCheckDialog == null) {
            AppState.updateCheckDialog = new LoadingDialog(this, true);
            AppState.updateCheckDialog.show();
            String version = "";
            try {
                version = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String msg = getResources().getString(R.string.check_new_version) + "\n" + "（当前版本：V" + version + "_" + AppState.channel + "）";
            AppState.updateCheckDialog.setMessage(msg);
        }
    }

    /**
     * Starts the update check and makes sure the receiver is registered, without showing any
     * dialog.
     */
    public void versionUpgrade() {
        new UpdateChecker(this, mToastHandler, 1, AppState.versionCode, AppState.email, 0);
        setVersionUpdateListener();

    }

    /**
     * Dismisses nothing: it cancels any pending connection timeout and schedules a fresh
     * ConnectTimeoutTask 60000 ms later, so repeated calls keep pushing the timeout back.
     */
    final void cancleConnDialog() {
        if (connTask != null) {
            connTask.cancel();
            connTask = null;
        }
        if (connTimer != null) {
            connTimer.cancel();
            connTimer = null;
        }
        connTimer = new Timer();
        connTask = new ConnectTimeoutTask(this);
        connTimer.schedule(connTask, 60000);
    }

    /**
     * Returns true when it handled back: in MainActivity only while the "rootPage" fragment is
     * visible, where the two-press rule applies; in other activities only when AppActivityStack
     * holds no other activity, in which case MainActivity is started with is_from_splash set and
     * this one finishes. False leaves back handling to the caller.
     */
    private boolean dealBackExit() {
        if (this instanceof MainActivity) {/** 根页面 */
            FragmentManager manager = getSupportFragmentManager();
            if (manager.findFragmentByTag("rootPage") != null && manager.findFragmentByTag("rootPage").isVisible()) {
                BaseActivity.this.twoTimesBack();
                return true;
            }
        } else {
            if (!AppActivityStack.getInstance().hasMultipleActivities()) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("is_from_splash", true);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Inherits fromDetailRmd from the previous top activity; any exception is swallowed and the
     * default "1" stays.
     */
    private void dealDetailRmdClick() {
        try {
            Activity activity = AppActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    fromDetailRmd = baseActivity.fromDetailRmd;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens a goods detail returned from chat only when data is present and AppState.errorCode is
     * below 2; the current page is kept open.
     */
    private void dealIChatBelow13OpenGoodsDetail(int requestCode, Intent data) {
        if (requestCode == MMBCHAT_RESULTCODE && data != null && AppState.errorCode < 2) {
            boolean backToGoods = false;
            openGoodsDetailFromIChat(data, backToGoods);
        }
    }

    /**
     * twoTimesBack calls this on the second press; when ClientUtils.isInQueue() is true the user
     * is asked first through an exit dialog that reports back through finishAct, otherwise the
     * link is disconnected and the app exits at once.
     */
    final void dealIChatListExit() {
        if (ClientUtils.isInQueue()) {
            ClientUtils.showExitDialog(BaseActivity.this, 0, BaseActivity.this);
        } else {
            ClientUtils.disconnectLink((Context) BaseActivity.this, 0);
            finishMmbApp();
        }
    }

    final void dealNetChanged(NetVersionChangeView vvc) {
        int curType = NetworkTypeUtil.getNetworkType(this);
        String netToast = "";

        // A tip is produced only for the two netVersion/network-type combinations. glToast is
        // overwritten even when empty, and the view hides itself after 20000 ms.
        if (AppState.netVersion == 2 && curType > 2) {
            netToast = NetworkTypeUtil.getSwitchTip(curType);
        }
        if (AppState.netVersion == 3 && curType < 3) {
            netToast = NetworkTypeUtil.getSwitchTip(curType);
        }

        glToast = netToast;

        if (TextUtils.isEmpty(netToast) || vvc == null) {
            return;
        }
        // A visible bar only gets new text and keeps its old listener and network type; a hidden
        // one is shown and given a NetVersionListener carrying the current type.
        if (vvc.getVisibility() == View.VISIBLE) {
            vvc.setText(netToast);
        } else {
            vvc.setVisibility(View.VISIBLE);
            vvc.setText(netToast);
            vvc.setChangeListener(new NetVersionListener(BaseActivity.this, curType, vvc));
        }
        // The hide restarts on each new tip, so the 20000 ms count from the latest one.
        hideNetView(vvc);
    }

    /**
     * Each handled type opens its target and then finishes this activity: 1 the push URL, 2 the ad
     * URL, 3 a goods detail or, for goodsId -1, openCollectOrHistory with 15, 4 the group rate
     * page, 5 paySend, 6 cash, 8 the group rate wap page for toAdvanType. 0, 7 and any other value
     * do nothing and keep the activity.
     */
    final void dealNotify(int isNotify) {
        if (isNotify == 1) {
            goToSubPage(mPushUrl);
            finish();
        } else if (isNotify == 2) {
            goToSubPage(adLoadingUrl);
            finish();
        } else if (isNotify == 3) {
            if (goodsId == -1) {
                PageNavigator.openCollectOrHistory(BaseActivity.this, 15);
            } else {
                PageNavigator.openGoodsDetail(goodsId, null, BaseActivity.this, true, false, null);
            }
            finish();
        } else if (isNotify == 4) {
            PageNavigator.navigatePage(PageUrlUtil.parseUrl(ServerUrls.getGroupRatePageUrl()), this, false, false, null);
            finish();
        } else if (isNotify == 8) {
            PageNavigator.navigatePage(PageUrlUtil.parseUrl(ServerUrls.getGroupRateWapUrl(toAdvanType)), this, false, false, null);
            finish();
        } else if (isNotify == 5) {// 消费送积分
            goToSubPage(paySend);
            finish();
        } else if (isNotify == 6) {// 现金还款
            goToSubPage(cash);
            finish();
        }
    }

    /**
     * Reads "pay_result" from the extras of any returned intent, whatever the request code;
     * "success", "fail" and "cancel" match case-insensitively and other values are ignored. Only
     * success with a stored mCurOrderId loads the redirect with pay way 8, and the id is then
     * cleared so it is used once.
     */
    private void dealUPPay(int requestCode, int resultCode, Intent data) {
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/
        if (data == null || data.getExtras() == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        // 支付结果通知
        if (!TextUtils.isEmpty(str)) {
            if (str.equalsIgnoreCase("success")) {
                ClientUtils.showToast(this, "支付成功！ ");
                if (!TextUtils.isEmpty(mCurOrderId)) {
                    openOrderSuccessRedirectUrl(mCurOrderId, 8);
                    mCurOrderId = "";
                }
            } else if (str.equalsIgnoreCase("fail")) {
                ClientUtils.showToast(this, "支付失败！");
            } else if (str.equalsIgnoreCase("cancel")) {
                ClientUtils.showToast(this, "你已取消了本次订单的支付！ ");
            }
        }
    }

    /**
     * The last history entry's index counts back steps left inside the WebView: index 3 means
     * goBack and store 2, consuming the key. At 1 or below, a single entry in MainActivity goes
     * straight to activity back; otherwise the WebView steps back once if it can and activity back
     * runs as well. Without a WebView, fragments or history, activity back runs directly.
     */
    private void dealWebViewBack(WebViewFragment fragment) {
        if (this.mWebView != null && this.webViewFragments != null && this.webViewFragments.size() > 0) {
            LogUtil.logError("m3", "mWebView================" + this.mWebView.getUrl() + " webSize: " + this.webViewFragments.size());

            if (webviewHisList != null && this.webviewHisList.size() > 0) {
                IndexVO hisVO = webviewHisList.get(webviewHisList.size() - 1);
                if (hisVO != null) {
                    LogUtil.logError("m3", "history.getStep()=========" + hisVO.getIndex());
                    if (hisVO.getIndex() > 1) {
                        AppState.isWebViewGoingBack = true;
                        mWebView.goBack();

                        int tempStep = this.webviewHisList.get(this.webviewHisList.size() - 1).getIndex();
                        this.webviewHisList.get(this.webviewHisList.size() - 1).setIndex(tempStep - 1);
                        return;
                    } else {
                        LogUtil.logError("m3", "GlobalStaticVar.webviewHisList=====" + webviewHisList.size());
                        if (this.webviewHisList.size() == 1) {
                            Activity activity = fragment.getActivity();
                            if (activity != null && activity instanceof MainActivity) {// 第一次进入为首页
                                webviewBackPressed();
                                return;
                            }
                        }
                        LogUtil.logError("m3", "removeWebView=================");
                        if ((this.webviewHisList.size() == 0 && !this.mWebView.canGoBack())) {
                            lastWebViewHisSize = -1;
                            mWebView = null;
                        } else if (this.mWebView.canGoBack()) {
                            AppState.isWebViewGoingBack = true;
                            mWebView.goBack();
                        }

                        webviewBackPressed();
                        return;
                    }
                }
            }
        }
        webviewBackPressed();
    }

    /**
     * Drops the static menu, selection, dialog and cached data, so a later launch in the same
     * process loads them again.
     */
    private void dealWhenAppExit() {
        if (AppState.items != null) {
            LogUtil.logWarn("dealWhenAppExit   GlobalStaticVar.menuList============null");
            AppState.items = null;
        }
        if (AppState.selectedItem != null) {
            AppState.selectedItem = null;
        }
        if (AppState.updateCheckDialog != null) {
            AppState.updateCheckDialog = null;
        }
        if (AppState.entries != null) {
            AppState.entries = null;
        }
        if (AppState.qqUserInfo != null) {
            AppState.qqUserInfo = null;
        }
        if (AppState.homeData != null) {
            AppState.homeData = null;
        }
    }

    /**
     * Resolves a file path for the chosen image by request code: 4 reads the MediaStore DATA
     * column, 5 resolves the Uri through a helper, and any other code uses photoUri's path or an
     * empty string. Accepted paths end in .png, .PNG, .jpg, .JPG or .jpeg, so "a.JPEG" is skipped;
     * they are compressed to 480x480 with EXIF rotation into external storage's mmb folder and
     * handed to a comment or feedback page.
     */
    private void doPhoto(int requestCode, Intent data) {
        if (requestCode == 4) {
            if (data == null) {
                Toast.makeText(BaseActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            photoUri = data.getData();
            if (photoUri == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }

            String[] proj = {MediaStore.Images.Media.DATA};
            // 查询android多媒体数据库
            Cursor cursor = getContentResolver().query(photoUri, proj, null, null, null);
            // 获得用户选择的图片的索引值
            if (cursor != null) {
                // picPath becomes null when the cursor has no row or lacks the column; if the
                // query returns no cursor at all, picPath keeps whatever value it had before.
                int column_index = cursor.getColumnIndex(proj[0]);
                // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                boolean hasRow = cursor.moveToFirst();
                // 最后根据索引值获取图片路径
                picPath = (hasRow && column_index >= 0) ? cursor.getString(column_index) : null;
                LogUtil.logWarn("columnIndex的地址是：==========" + column_index + "》》》picPath：===============" + picPath);
                cursor.close();
            }
        } else if (requestCode == 5) {
            if (data == null) {
                Toast.makeText(BaseActivity.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            photoUri = data.getData();

            if (photoUri == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            picPath = com.b.b.c.a(this, photoUri);
            LogUtil.logWarn("picPath在4.x 中的地址为：===========" + picPath);
        } else if (photoUri != null) {
            picPath = photoUri.getPath();
        } else {
            picPath = "";
        }

        if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG") || picPath.endsWith(".jpeg"))) {
            // 检查SD卡是否存在
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 获取SD卡的目录
                File sdDir = Environment.getExternalStorageDirectory();
                File sds = new File(sdDir.getAbsolutePath() + File.separator + "mmb");
                if (!sds.exists()) {
                    sds.mkdir();
                }
                String fileCursub = "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                String fileName = sds.getPath() + File.separator + fileCursub;

                // 获取图片角度
                int degree = BitmapResourceCache.readExifRotation(picPath);
                // Only an existing result file is passed on, and pages other than the comment and
                // feedback pages receive nothing.
                File file = ClientUtils.compressImageToFile(picPath, fileName, 480, 480, degree);

                if (file != null && file.exists()) {
                    MenuFragment currPage = ClientUtils.getCurrentPage();
                    if (currPage != null && currPage instanceof OrderCommentFragment) {// 评论
                        OrderCommentFragment subCurrPage = (OrderCommentFragment) currPage;
                        subCurrPage.setUploadResult(file.getAbsolutePath(), 0);
                    } else if (currPage != null && currPage instanceof FeedbackFragment) {// 反馈
                        FeedbackFragment subCurrPage = (FeedbackFragment) currPage;
                        subCurrPage.addTag(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Resets process-wide state so a later start behaves like a fresh one: running and update
     * flags, the update dialog, menu and sheep flags, cached data, sheep counters and fragments.
     * Collected request logs, if any, are posted to the error-log URL by a PostRequestTask with
     * ValueChangeListener as callback.
     */
    private void exitAppDeal() {
        AppState.isRunning = false;
        AppState.hasUpdate = false;
        if (AppState.updateCheckDialog != null && AppState.updateCheckDialog.isShowing()) {
            AppState.updateCheckDialog.dismiss();
            AppState.updateCheckDialog = null;
        }
        MmbApplication application = MmbApplication.getInstance();
        application.removeActivity(this);

        AppState.isMenuLoaded = false;
        AppState.isSheepClickBusy = false;
        dealWhenAppExit();

        LogUtil.logWarn("-----" + AppState.requestLogs);

        if (AppState.requestLogs != null) {
            // 上传日志
            PostRequestTask mTask = new PostRequestTask(this, null);
            mTask.setCallback(new ValueChangeListener(this));
            mTask.execute(ServerUrls.getInfErrorLogUrl(), AppState.requestLogs.toString());
        }

        AppState.sheepLoginPending = 0;
        AppState.categoryImageBaseUrl = "";

        MainActivity.sheepCurPage = 0;
        MainActivity.sheepIndex = 0;

        AppState.fragments = null;
        AppState.currentFragment = null;
        AppState.adHidden = 0;

        WxLoginSpInfoUtil.clearCateData(this);
    }

    /**
     * 退出应用程序，回收所有资源
     */
    private void finishMmbApp() {
        // State is reset first, then AppActivityStack finishes all its activities.
        exitAppDeal();
        AppActivityStack.getInstance().finishAll();

    }

    /**
     * Unlike onSearch it has no searchClickState gate, opens the search page with a "keyword"
     * bundle rather than the results list, and always saves the keyword to history; message.obj
     * must be the keyword String.
     */
    final void goToSearchPage(Message message) {
        String key = (String) message.obj;
        String shopUrl = AppConfigUtils.findKeyword(key, this);
        if (!TextUtils.isEmpty(shopUrl)) {
            PageUrlVO pageUrlVo = PageUrlUtil.parseUrl(shopUrl);
            PageNavigator.openPageChecked(false, pageUrlVo, BaseActivity.this, false, false, null);
        } else {
            Bundle param = new Bundle();
            param.putString("keyword", key);
            PageNavigator.openSearch(param, BaseActivity.this, false);
        }
        ClientUtils.saveSearchHistory(key, BaseActivity.this);
    }

    /**
     * Replaces any pending hide with a fresh NetVersionHideTask 20000 ms away.
     */
    private void hideNetView(NetVersionChangeView vvc) {
        if (netTask != null) {
            netTask.cancel();
            netTask = null;
        }
        if (netTimer != null) {
            netTimer.cancel();
            netTimer = null;
        }
        netTimer = new Timer();
        netTask = new NetVersionHideTask(BaseActivity.this, vvc);
        netTimer.schedule(netTask, 20000);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The sheep counters are seeded only in MainActivity: sheepCurPage starts at 0 and
        // sheepIndex at 1 or 2, so the sheep shows on the first or second counted page after
        // launch.
        lastWebViewHisSize = -1;

        /**
         * 图片缓存类对象创建
         */
        mIU = BitmapResourceCache.getInstance(this);

        registerNetStateReceiver();
        if (this instanceof MainActivity) {
            MainActivity.sheepCurPage = 0;// 页面从0开始
            MainActivity.sheepIndex = new Random().nextInt(2) + 1;// 随机取1到2之间的数
            LogUtil.logWarn("sheepIndex=============" + MainActivity.sheepIndex);
        }

        setVersionUpdateListener();

        initVoiceRecognition();

    }

    /**
     * 初始化布局
     */
    private void initView() {
        // R.id.root_view is looked up twice, once as mRootView and once as mCustomRelativeLayout;
        // the voice text sizes come from TextSizes, set up earlier in onCreate.
        netChangeView = (NetVersionChangeView) findViewById(R.id.net_change_view);
        mAnimVoiceImageView = (ImageView) findViewById(R.id.v_anim);
        mRootView = findViewById(R.id.root_view);
        mRecognitionRL = (RelativeLayout) findViewById(R.id.rl_voice_bg);
        mWaterWaveView = (WaterWaveView) findViewById(R.id.v_water_wave);
        mTransportBg = findViewById(R.id.v_transport);
        mVoiceTip1 = (TextView) findViewById(R.id.tv_voicetip1);
        mVoiceTip1.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.voiceTip1Size);
        mVoiceTip2 = (TextView) findViewById(R.id.tv_voicetip2);
        mVoiceTip2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.voiceTip2Size);

        TextView hintTextShow = (TextView) findViewById(R.id.tv_hint_text_show);
        hintTextShow.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.hintTextSize);

        mCustomRelativeLayout = (CustomRelativeLayout) findViewById(R.id.root_view);
        mCustomRelativeLayout.setOnKeyboardChangeListener(new KeyboardChangeHandler(this));

        /**
         * 菜单布局
         */
        llMenu = (RelativeLayout) findViewById(R.id.ll_menu_layout);
        // A click on llMenu itself dismisses it through OptionMenuDismissListener.
        llMenu.setOnClickListener(new OptionMenuDismissListener(this));

        // 设置长按监听
        setRootViewLongPress();

        mMmbVoiceSearchView = (MmbVoiceSearchView) findViewById(R.id.mmb_voice_search_view);
    }

    /**
     * 初始化语音识别动画
     */
    private void initVoiceRecognition() {
        // Built once over four frames; startRecording's frame indices 0 to 3 refer to these in
        // order.
        if (mAnimVoiceImageView != null && mFramesSequenceAnimation == null) {
            mFramesSequenceAnimation = new FrameAnimator(BaseActivity.this, mAnimVoiceImageView, new int[]{R.drawable.voice_recognition_vplus_1,
                    R.drawable.voice_recognition_vplus_2, R.drawable.voice_recognition_vplus_3,
                    R.drawable.voice_recognition_vplus_4}, 20);
        }
    }

    /**
     * 加载小绵羊
     */
    private void loadSheepInfo() {
        // Skipped in WebViewActivity; the sheep view is attached only when preference
        // "sheep_loadsuccess" equals 3, and on the early return the alarm views are not looked up
        // and sheepCurPage is not incremented. When attached, the sheep sits top-left at a fifth
        // of screen width and an eighth of height, e.g. 144x160 on 720x1280, and this page is
        // counted before showSheep runs.
        if (this instanceof WebViewActivity) {
            return;
        }
        sheep = new SheepIsComming(this);
        final SharedPreferences preferences = getSharedPreferences("sheep_loadsuccess", Context.MODE_PRIVATE);
        if (preferences != null) {
            int sheep_loadsuccess = preferences.getInt("sheep_loadsuccess", 0);
            if (sheep_loadsuccess != 3) {
                return;
            }
            sheep.loadOrigImage();
        }
        sheep.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lpC = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpC.width = AppState.screenWidth / 5;
        lpC.height = AppState.screenHeight / 8;
        lpC.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lpC.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mCustomRelativeLayout.addView(sheep, lpC);
        sheep.setListener(BaseActivity.this);

        alarmImgRel = (RelativeLayout) findViewById(R.id.rl_alarmImg);
        // Even with a null listener, View.setOnClickListener makes the container clickable, so
        // taps on it do not reach views beneath.
        alarmImgRel.setOnClickListener(null);
        alarmImg = (ImageView) findViewById(R.id.iv_alarmImg);
        alarmImgDel = (ImageView) findViewById(R.id.tv_alarmImgDel);
        Bitmap tempDel = mIU.getBitmap(R.drawable.alarm_del_line_normal);
        if (tempDel != null) {
            alarmImgDel.setImageBitmap(tempDel);
        }
        alarmDelLine = (RelativeLayout) findViewById(R.id.rl_alarmImgDel);
        alarmDelLine.setOnClickListener(new AlarmCloseListener(BaseActivity.this));
        relayoutSheep();
        MainActivity.sheepCurPage++;// 默认进入第一页
        showSheep();
    }

    /**
     * Loads the payment result page for the order into mWebView only when the current page is a
     * WebViewFragment and mWebView is set; otherwise the redirect is dropped. The order id is
     * encoded by StringUtils.encodeValue, and PayWay is 7 from onResume and 8 from dealUPPay.
     */
    private void openOrderSuccessRedirectUrl(String orderId, int PayWay) {
        String url = "http://androidclientv1.shop.example/wap/touch/shop/zhichong/index.jsp?id=" + StringUtils.encodeValue(orderId) + "&flag=1&paymentType=" + PayWay;
        MenuFragment currentFragment = ClientUtils.getCurrentPage();
        if (currentFragment != null && currentFragment instanceof WebViewFragment && mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 询问是否保存评价数据的提示框
     */
    private void openSavedDialog() {
        // Not cancelable, so one of the two buttons must be chosen; ExitDialogListener handles the
        // choice.
        TwoButtonDialog dialog = new TwoButtonDialog(this, "亲，您是否保存评价数据?");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setListener(new ExitDialogListener(this, dialog));
    }

    /**
     * Hides the voice search view 2000 ms later through VoiceSearchHider, and only if the view
     * exists.
     */
    private void postLoadVoiceSearch() {
        if (mMmbVoiceSearchView != null) {
            mMmbVoiceSearchView.postDelayed(new VoiceSearchHider(this), 2000);
        }
    }

    /**
     * Sizes come from the scale helpers: 2-unit paddings on two rows, a ratio height for the view
     * with id ll_login, a 150-unit bottom margin for llMenu and a 50-unit top margin for the voice
     * animation; initView must have run.
     */
    private void reLayout() {
        LinearLayout llHelpFeedback = (LinearLayout) findViewById(R.id.ll_help_feedback);
        llHelpFeedback.setPadding(ClientUtils.scaleWidth(2), ClientUtils.scaleHeight(2), ClientUtils.scaleWidth(2), ClientUtils.scaleHeight(2));

        LinearLayout llSysManager = (LinearLayout) findViewById(R.id.ll_sysManager);
        llSysManager.setPadding(ClientUtils.scaleWidth(2), ClientUtils.scaleHeight(2), ClientUtils.scaleWidth(2), ClientUtils.scaleHeight(2));

        LinearLayout llGiveMark = (LinearLayout) findViewById(R.id.ll_login);
        llGiveMark.getLayoutParams().height = ClientUtils.scaleWidthRatio(720, 188);

        RelativeLayout.LayoutParams lpC = (RelativeLayout.LayoutParams) llMenu.getLayoutParams();
        lpC.bottomMargin = ClientUtils.scaleHeight(150);

        lpC = (RelativeLayout.LayoutParams) mAnimVoiceImageView.getLayoutParams();
        lpC.topMargin = ClientUtils.scaleHeight(50);
    }

    /**
     * Registers once per instance for connectivity changes with filter priority 1000; onDestroy
     * unregisters it.
     */
    private void registerNetStateReceiver() {
        if (netStateReceiver == null) {
            IntentFilter mFilter = new IntentFilter();
            // 实例化过滤器并设置要过滤的广播
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mFilter.setPriority(1000);
            // 实例化广播监听
            netStateReceiver = new NetStateChangeReceiver(BaseActivity.this);
            // 将广播监听绑定到Activity上
            registerReceiver(netStateReceiver, mFilter);
        }
    }

    /**
     * Negative margins equal to the container's own size pull the close container up and left by
     * its full extent; the close icon inside is 80 units square with 20-unit bottom and right
     * margins.
     */
    private void relayoutSheep() {
        RelativeLayout.LayoutParams lpC = (RelativeLayout.LayoutParams) alarmDelLine.getLayoutParams();
        lpC.width = ClientUtils.scaleWidth(150);
        lpC.height = ClientUtils.scaleWidthRatio(150, 150);
        lpC.leftMargin = -ClientUtils.scaleWidth(150);
        lpC.topMargin = -ClientUtils.scaleWidthRatio(150, 150);

        RelativeLayout.LayoutParams lpImg = (RelativeLayout.LayoutParams) alarmImgDel.getLayoutParams();
        lpImg.width = ClientUtils.scaleWidth(80);
        lpImg.height = ClientUtils.scaleWidth(80);
        lpImg.bottomMargin = ClientUtils.scaleHeight(20);
        lpImg.rightMargin = ClientUtils.scaleWidth(20);
    }

    /**
     * The image is replaced only when the cache returns a bitmap; clicks go to MenuRateListener
     * either way.
     */
    private void setGiveAMark() {
        final MenuButton buttonAMark = (MenuButton) findViewById(R.id.ll_give_mark);
        if (mIU != null) {
            Bitmap bitmap = mIU.getBitmap(R.drawable.gei_ge_hao_pin);
            if (bitmap != null) {
                buttonAMark.getImageView().setImageBitmap(bitmap);
            }
        }
        buttonAMark.setOnClickListener(new MenuRateListener(this));
    }

    /**
     * 系统菜单设置
     */
    private void setOptionMenu() {
        setPushMessageSetting();
        setQuit();
        setGiveAMark();
    }

    /**
     * Same pattern as setGiveAMark, with MenuExitListener handling the click.
     */
    private void setQuit() {
        MenuButton buttonQuit = (MenuButton) findViewById(R.id.ll_exit);
        if (mIU != null) {
            Bitmap bitmap = mIU.getBitmap(R.drawable.qui_zhichu);
            if (bitmap != null) {
                buttonQuit.getImageView().setImageBitmap(bitmap);
            }
        }
        buttonQuit.setOnClickListener(new MenuExitListener(this));
    }

    private void setRootViewLongPress() {
        mRootView.setOnLongClickListener(new VoiceLongPressListener(this));
    }

    // 随机从5个位置降落小绵羊
    final void sheepComming(View sheep) {
        if (sheep != null) {
            // Picks one of five spots. On a 720x1280 screen: case 1 and case 4 use leftMargin 576
            // (4/5), and case 2 uses leftMargin 288 (4/10) with topMargin 560 minus
            // AppState.statusBarHeight. Multiplying before dividing keeps integer precision.
            int direction = new Random().nextInt(5);
            LogUtil.logWarn("direction------" + direction);
            RelativeLayout.LayoutParams paramsRL = (RelativeLayout.LayoutParams) sheep.getLayoutParams();
            switch (direction) {
                case 0:
                    paramsRL.leftMargin = 0;
                    paramsRL.topMargin = ClientUtils.scaleHeight(150);
                    break;
                case 1:
                    paramsRL.topMargin = ClientUtils.scaleHeight(150);
                    paramsRL.leftMargin = AppState.screenWidth * 4 / 5;
                    break;
                case 2:
                    paramsRL.topMargin = AppState.screenHeight * 7 / 16 - AppState.statusBarHeight;
                    paramsRL.leftMargin = AppState.screenWidth * 4 / 10;
                    break;
                case 3:
                    paramsRL.leftMargin = 0;
                    // Cases 3 and 4 sit near the bottom: on a 720x1280 screen the top margin is
                    // 1280*7/8 = 1120 minus the status bar height minus scaleHeight(150); cases 0
                    // and 3 hug the left edge.
                    paramsRL.topMargin = AppState.screenHeight * 7 / 8 - AppState.statusBarHeight - ClientUtils.scaleHeight(150);
                    break;
                case 4:
                    paramsRL.topMargin = AppState.screenHeight * 7 / 8 - AppState.statusBarHeight - ClientUtils.scaleHeight(150);
                    paramsRL.leftMargin = AppState.screenWidth * 4 / 5;
                    break;
            }
        }
    }

    /**
     * Schedules ViewHideTask 5000 ms later; clickSheep, showSheep and onDestroy cancel it.
     */
    final void sheepIsGone(View sheep) {
        if (sheep != null) {
            sheepTimer = new Timer();
            sheepTask = new ViewHideTask(this, sheep);
            sheepTimer.schedule(sheepTask, 5000);
        }
    }

    /**
     * Only MainActivity shows this dialog; a showing one is dismissed and replaced, so at most one
     * stays visible.
     */
    final void showNetDialog() {
        if (BaseActivity.this instanceof MainActivity) {
            if (connDialog != null && connDialog.isShowing()) {
                connDialog.dismiss();
            }
            connDialog = new AnimatedToggleDialog(BaseActivity.this, "网络连接提示");
            connDialog.setToggleListener(new ConnDialogListener(BaseActivity.this));
            connDialog.show();
        }
    }

    /**
     * Static, so it acts on whatever page is current rather than on a given activity; previous
     * results are cleared after the recognizer is set up and before input starts.
     */
    protected static void startVoiceRecognition() {
        MenuFragment currentPage = ClientUtils.getCurrentPage();
        if (currentPage != null) {
            currentPage.initRecognizer();

            if (currentPage.recognitionResults != null) {
                currentPage.recognitionResults.clear();
            }
            currentPage.startVoiceInput();
        }
    }

    private void twoTimesBack() {
        try {
            // The first press sets isBackPressedOnce, shows the two-press hint and schedules
            // ConnFlagResetTask 2000 ms later. While the flag is true, the next press takes the exit
            // branch.
            if (!AppState.isBackPressedOnce) {
                if (task != null) {
                    task.cancel();
                }
                AppState.isBackPressedOnce = true;
                Toast.makeText(BaseActivity.this, getResources().getString(R.string.two_times_exit_app_message), Toast.LENGTH_SHORT).show();
                task = new ConnFlagResetTask(this);
                tExit.schedule(task, 2000);
            } else {
                // The second press within the window exits through dealIChatListExit; errors from
                // either branch, OutOfMemoryError included, are swallowed.
                dealIChatListExit();
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        }
    }

    /**
     * Applies the "cart_count" value only when the current page belongs to this activity, so
     * handlers in other activities ignore the message.
     */
    final void updateSCNum(Message msg) {
        Bundle bundle = msg.getData();
        int shoppingNum = bundle.getInt("cart_count");
        MenuFragment currentPage = ClientUtils.getCurrentPage();
        if (currentPage != null && currentPage.getActivity() != null && currentPage.getActivity() == BaseActivity.this) {
            updateScNum(shoppingNum);
        }
    }

    /**
     * Activity-level back: dealBackExit first, then the framework's onBackPressed; exceptions are
     * printed and swallowed.
     */
    private void webviewBackPressed() {
        try {
            if (dealBackExit()) {
                return;
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each press closes one layer: a visible voice search view is released; otherwise the sheep
     * hides and either the result image closes or, after dismissing any open option menu, the page
     * layers are checked in order. Always returns true, so onKeyDown reports the key handled
     * whatever happened.
     */
    public boolean manualBack() {
        isBackPress = true;
        if (mMmbVoiceSearchView != null && mMmbVoiceSearchView.getVisibility() == View.VISIBLE) {
            mMmbVoiceSearchView.release();
        } else {
            if (sheep != null) {
                sheep.setVisibility(View.GONE);
            }
            if (alarmImgRel != null && alarmImgRel.getVisibility() == View.VISIBLE) {
                alarmImgRel.setVisibility(View.GONE);
            } else {
                if (llMenu != null && llMenu.getVisibility() == View.VISIBLE) {
                    setOptionMenuDismiss();
                }
                MenuFragment currentPage = ClientUtils.getCurrentPage();
                // The empty branches mean the page already handled the press by hiding its menu
                // panel or, on a goods detail page, its cart panel.
                if (currentPage != null && currentPage.hideMenuPanelIfShown()) {
                } else if (currentPage != null && currentPage instanceof GoodsDetailFragment && ((GoodsDetailFragment) currentPage).hideCartPanelIfShown()) {
                } else if (currentPage != null && (currentPage instanceof HomeFragment || currentPage instanceof ColumnListFragment) && currentPage.isAdOverlayVisible()) {
                    currentPage.hideAdOverlay();
                    if (currentPage instanceof HomeFragment) {
                        HomeFragment mainFrag = (HomeFragment) currentPage;
                        mainFrag.loadFirstVisitData();
                    } else if (currentPage instanceof ColumnListFragment) {
                        ColumnListFragment subFrag = (ColumnListFragment) currentPage;
                        subFrag.checkDailyStart();
                    }
                } else if (currentPage != null && (currentPage instanceof HomeFragment || currentPage instanceof ColumnListFragment || currentPage instanceof WebViewFragment)
                        && currentPage.isOverlayShowing()) {
                    currentPage.hideOverlayImage();
                } else {
                    // No overlay was closed, so the menu selection is cleared before real back
                    // handling.
                    AppState.selectedItem = null;
                    if (currentPage != null && currentPage instanceof OrderCommentFragment) {
                        // A comment page with no popup to hide, nothing submitted and no network
                        // error showing asks whether to save; in every other case the press does
                        // nothing further.
                        if (!((OrderCommentFragment) currentPage).hidePopup() && !((OrderCommentFragment) currentPage).submitted && !((OrderCommentFragment) currentPage).isNetworkWrongShowing()) {
                            openSavedDialog();
                        }
                    } else if (currentPage != null && currentPage instanceof WebViewFragment) {
                        WebViewFragment webviewFg = (WebViewFragment) currentPage;
                        dealWebViewBack(webviewFg);
                    } else if (dealBackExit()) {
                    } else {
                        // Anything dealBackExit did not handle falls to the framework back, with
                        // exceptions swallowed.
                        try {
                            super.onBackPressed();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Navigates only when the bundle's skipType is 1 and goodsId is positive; with finishCurPage
     * set this activity finishes before navigating.
     */
    protected void openGoodsDetailFromIChat(Intent data, boolean finishCurPage) {
        Bundle bundle = data.getBundleExtra("bundle");// 取出商品详情带过来的数据
        if (bundle != null) {
            int skipType = bundle.getInt("skipType");
            int gdid = bundle.getInt("goodsId");
            if (skipType == 1 && gdid > 0) {
                if (finishCurPage) {
                    finish();
                }
                PageNavigator.navigatePage(new PageUrlVO(6, gdid, null), this, false, false, null);
            }
        }
    }

}
