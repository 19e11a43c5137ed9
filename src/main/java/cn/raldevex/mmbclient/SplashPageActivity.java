/*
 * Runs the splash screen and decides what it shows from files in the app's splashimgfolder and
 * counts kept in the "splash_setting" preferences: a default image, a full-screen video, or a
 * swipeable pager of image or GIF ads with dot indicators and a countdown. onCreate prepares
 * metrics, views and state, then showSplashData picks the mode, and the handler later starts video
 * playback or falls back to the default image. Leaving for MainActivity is gated by two flags,
 * isGoToMainActivity and viewPagerFinished, which must both be true. hasExited then stops a second
 * start. Timers, the media player, the phone-state listener and the mute state are all undone in
 * onDestroy.
 */
package cn.raldevex.mmbclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.raldevex.mmbclient.application.MmbApplication;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.model.SplashImageVo;
import cn.raldevex.mmbclient.util.AppConfigUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.MenuLoader;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.touchscreenandroidclient.receiver.SplashImgAlarmReceiver;

import com.stats.agent.StatsAgent;
import com.stats.agent.StatsSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashPageActivity extends Activity implements OnTouchListener, OnClickListener {
	private SurfaceHolder mSurfaceHolder;
	private SurfaceView mSurfaceView;
	private ViewPager mViewPager;
	private LinearLayout ll_points;
	private ImageView defaltiv;
	private RelativeLayout gotoMainRel;
	/**
	 * Countdown badge; the handler writes leftTime into it on each LEFT_TIME_TAG message.
	 */
	TextView tv_left_time;
	private TextView tv_to_main;
	float downX;
	private SharedPreferences sp;
	ImageView mSplashLoadingIV = null;
	private RelativeLayout rl_voice_state;
	private ImageButton ib_voice_state;
	/**
	 * Current mute choice for the music stream, flipped by the voice button and false again at
	 * each onCreate.
	 */
	private boolean isMute;
	/**
	 * Set once MainActivity has been started; later navigation calls then only finish this
	 * activity instead of starting it again.
	 */
	private boolean hasExited = false;
	
	private final String mPageName = "闪屏页";
	
	public final int PLAY_VEDIO_ERROR_TAG = 3;
	/**
	 * Holds only the most recently decoded ad bitmap, because setADImages overwrites it for each
	 * non-GIF image; recycleBitmap frees just this one.
	 */
	public Bitmap mTempBitmap;
	
	BitmapResourceCache mIU;
	// 语音管理器 
	private AudioManager mAudioManager;	
	private PhoneStateListener mCallStateListener;
	
	private TextView mVersionInfo;
	
	
	/**
	 * The timer for the five-second jump. After releaseEnterTimer cancels it, it is set to null,
	 * because a cancelled Timer cannot schedule again and onTouch checks for null first.
	 */
	private Timer timer = new Timer();
	private TimerTask task;
	private TimerTask leftTimeTask;
	/**
	 * Seconds shown on the badge; showSplashData and onTouch set it to 5, and each countdown
	 * message shows it and then lowers it by one.
	 */
	int leftTime;
	private Timer leftTimeTimer = new Timer();
	
	/**
	 * One of the two flags dealGo2MainOrAD and goToAdWebView require; initData resets it to false.
	 */
	boolean isGoToMainActivity = false;
	
 	MenuLoader mNavigateData;
 	/**
 	 * True once the splash content no longer holds the user, which is after the default image is
 	 * shown or after the skip button is pressed.
 	 */
 	boolean viewPagerFinished = false;
 	
	TextView mReconnectTV = null;
 	
 	/**
 	 * True when the default image or video mode has already taken over the views, so the
 	 * PLAY_VEDIO_TAG case skips switching views a second time.
 	 */
 	boolean isOnlyDefault = false;
 	
 	MediaPlayer player;
    /**
     * Playback offset in milliseconds passed to seekTo; it stays 0 unless changed elsewhere, so
     * playback then starts from the beginning.
     */
    int videoPosition;
    
    public final int LEFT_TIME_TAG = 0;
	public final int PLAY_VEDIO_TAG = 2;
	
	AnimationDrawable animationDrawable;	
    
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LEFT_TIME_TAG:
				if (tv_left_time != null) {
					// Shows the value and then decrements it, for example leftTime 5 shows "5" and
					// leaves 4 for the next tick.
					tv_left_time.setText(String.valueOf(leftTime--));
				}
				break;
			case PLAY_VEDIO_TAG:
				if (!hasExited) {
					// dealVideoState sets isOnlyDefault, so the views are switched at most once
					// before playVideo starts the player.
					if (!isOnlyDefault) {
						dealVideoState();
					}
			        playVideo();
				} else {
					finish();
				}
				break;
			case PLAY_VEDIO_ERROR_TAG:
				if (!hasExited) {
					// Sent 3 seconds after a playback or ad failure, so the default image is
					// applied again unless the activity has already left.
					setOnlyDefaultImg();
				} else {
					finish();
				}
				break;
			}
		}
	};
	@Override
	public void onBackPressed() {
		// Consumes the back key so the splash cannot be dismissed except by its own navigation.
		return;
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_click_to_main:
			// The player is released before leaving so audio stops at once; the skip button marks
			// the content finished but still needs isGoToMainActivity to navigate.
			releasePlayer();
			viewPagerFinished = true;
			dealGo2MainOrAD();
			break;
			
		case R.id.rl_voice_state:
			// Toggles the flag, then applies it to the audio stream and to the button image so
			// both agree.
			isMute = (isMute) ? false : true;
			setVoiceState(isMute);
			setVoiceDrawableState(isMute);
			break;
			
		default:
			break;
		}
	}

	private void clearData() {
		// Clears cached menu, guide and ad state so data from an older app version is not reused;
		// the four ad preference files are deleted directly under the app's shared_prefs directory
		// rather than through the preferences API.
		getSharedPreferences("guide", MODE_PRIVATE).edit().remove("guide").commit();
		ClientUtils.deleteLocalFile(this, "menu.txt");
		ClientUtils.deleteLocalFile(this, "activity.txt");
		SharedPreferences sp2 = getSharedPreferences("menu_version", MODE_PRIVATE);
		sp2.edit().remove("v").commit();
		String packageName = getPackageName();
		ClientUtils.deleteRecursively(new File("/data/data/" + packageName.toString() + "/shared_prefs", "ADVER_SETTING.xml"));
		ClientUtils.deleteRecursively(new File("/data/data/" + packageName.toString() + "/shared_prefs", "ADVERSISCLICK.xml"));
		ClientUtils.deleteRecursively(new File("/data/data/" + packageName.toString() + "/shared_prefs", "ISFIRST.xml"));
		ClientUtils.deleteRecursively(new File("/data/data/" + packageName.toString() + "/shared_prefs", "loadAdversSucceeded.xml"));
	}

	/**
	 * Shows image ads when a saved list exists. Any index from 0 to ADSize-1 whose state check
	 * returns -404 resets the splash data and falls back to the default image. A failed view
	 * build, zero built views or any exception also falls back, so the pager only appears when
	 * every entry loaded.
	 */
	private void dealADState(int ADSize, String dir) {
		try {
			@SuppressWarnings("unchecked")
			ArrayList<SplashImageVo> imageList = (ArrayList<SplashImageVo>) SharedPrefsObjectStore.loadObject(this, "splashimg_list");
			if (imageList != null && imageList.size() >= 1) {
				boolean isNoSplashFile = false;
				for (int i = 0; i < ADSize; i++) {
					// -1 * 404 is -404, the value checkSplashImgState is compared against here for
					// each file index.
					if (SplashImgAlarmReceiver.checkSplashImgState(this, i) == -1 * 404) {
						SplashImgAlarmReceiver.resetSplashData(this);
						isNoSplashFile = true;
						break;
					}
				}
				if (isNoSplashFile) {// 表示缺少图片
					setOnlyDefaultImg();
					return;
				}
				ArrayList<ImageView> imageViewList = new ArrayList<ImageView>();
				ArrayList<ImageView> pointViewList = new ArrayList<ImageView>();
				int size = imageList.size();
				boolean dealFailed = false;
				for (int k = 0; k < size; k++) {
					int setADImagesState = setADImages(k, imageList.get(k), dir, imageViewList, pointViewList);
					if (setADImagesState == -1) {
						dealFailed = true;
						break;
					}
				}
				if (dealFailed) {
					setOnlyDefaultImg();
					return;
				}
				int ImageViewListSize = imageViewList.size();
				if (ImageViewListSize == 0) {
					// Dots are hidden for zero or one ad and shown only when there is more than
					// one page to swipe.
					ll_points.setVisibility(View.GONE);
					setOnlyDefaultImg();
				} else {
					if (ImageViewListSize == 1) {
						ll_points.setVisibility(View.GONE);
					} else {
						ll_points.setVisibility(View.VISIBLE);
					}
					mViewPager.setFocusable(false);
					mViewPager.setFocusableInTouchMode(false);
					tv_left_time.setVisibility(View.VISIBLE);
					// Timers and touch handling are set up before the adapter is attached, so the
					// countdown starts as soon as the pager has content.
					go2MainIfNoTouch(imageViewList);
					setViewPagerAdapterAndListener(imageViewList, pointViewList);
				}
			} else {
				setOnlyDefaultImg();
			}
		} catch (Exception e) {
			e.printStackTrace();
			setOnlyDefaultImg();
			if (mHandler != null) {
				// The fallback is applied now and again through the handler 3 seconds later, where
				// hasExited decides between re-applying it and finishing.
				mHandler.sendEmptyMessageDelayed(PLAY_VEDIO_ERROR_TAG, 3000);
			}
		}
	}

	private void dealClearDataWhenVersionChanged() {
		SharedPreferences sp = getSharedPreferences("app_info", MODE_PRIVATE);
		// APP更新时，清除数据
		int versionCodeLocal = sp.getInt("v", -1);
		// The stored "v" is compared with AppState.versionCode; -1 means nothing has been stored
		// yet. On any difference the cached menu and ad data are cleared once, and the new value
		// is written so the next launch skips the clear.
		if (versionCodeLocal == -1 || versionCodeLocal != AppState.versionCode) {
			clearData();
			Editor edit = sp.edit();
			edit.putInt("v", AppState.versionCode);
			edit.commit();
		}

	}

	private void dealDefaultState() {
		// Also marks the pager as finished, so once isGoToMainActivity is set the app goes
		// straight to the main page.
		setOnlyDefaultImg();
		viewPagerFinished = true;
	}
	
	final void dealGo2MainOrAD() {
		// Both conditions must hold; whichever of the two flags becomes true last should call this
		// again to trigger the jump.
		if (isGoToMainActivity && viewPagerFinished) {
			goToMainPage();
		}
	}

	private void dealImageOrVideoState(int ADSize, String dir) {
		// The video, if present, sits in the same folder as the images, so its presence alone
		// selects video mode over the image list.
		String sdcardPath = dir + File.separator + "splash_vedio_name.mp4";
		File videofile = new File(sdcardPath);
		if (videofile.exists()) {// 视频广告
			// Only switches the views to the surface; playback itself starts in playVideo.
			dealVideoState();
		} else {
			dealADState(ADSize, dir);
		}
	}

	/**
	 *  启动页文件数量与记录不一致时，重新下载缺失的启动页图片
	 */
	private void dealReDownload(File file, int type) {
		// Collects the indexes of images already on disk, then asks SplashImgAlarmReceiver to
		// download every saved entry whose index is missing. For the video type the list is only
		// "-404,", so no index matches and every entry is fetched again.
		if (file.exists() && file.isDirectory()) {
			StringBuilder sb = new StringBuilder();
			File[] listFiles = file.listFiles();
			int laguage = listFiles.length;
			if (type == 1) {
				sb.append("-404").append(",");
			} else {
				for (int i = 0; i < laguage; i++) {
					String name = listFiles[i].getName();
					int indexOf = name.indexOf("updated_spash_img.png");
					// The base name "updated_spash_img.png" is 21 characters long, so only names
					// with a suffix count, e.g. "updated_spash_img.png2" gives "2". With files for
					// 0 and 2 and three saved entries, the list is "0,2," and only entry 1 is
					// downloaded.
					if (name.length() > 21){
						String index = (String) name.subSequence(indexOf + "updated_spash_img.png".length(), name.length());
						sb.append(index).append(",");
					}
				}
			}
			String downloadedFiles = sb.toString();
			// An empty list means no file carried an index, and then nothing is downloaded.
			if (!TextUtils.isEmpty(downloadedFiles) && downloadedFiles.contains(",")) {
				String[] downloadedFileArr = downloadedFiles.split(",");
				@SuppressWarnings("unchecked")
				ArrayList<SplashImageVo> imageList = (ArrayList<SplashImageVo>) SharedPrefsObjectStore.loadObject(this, "splashimg_list");
				if (imageList != null && imageList.size() > 0) {
					int size = imageList.size();
					for (int i = 0; i < size; i++) {
						// ClientUtils.containsInt decides whether index i is among the downloaded
						// suffixes.
						if (!ClientUtils.containsInt(downloadedFileArr, i)) {
							SplashImageVo splashImageVo = imageList.get(i);
							boolean isVideo = false;
							if (splashImageVo.getType() == 2) {
								isVideo = true;
							}
							SplashImgAlarmReceiver.downloadSplashImg(this, splashImageVo.getImageUrl(), splashImageVo.getBeginTime(), 
									splashImageVo.getEndTime(), splashImageVo.getLinkUrl(), i, isVideo ? 1 : 0);
						}
					}
				}
			}
		}
	}

	private void dealVideoState() {
		// Stops the loading animation and hides the default image and loader so the surface and
		// mute button take the screen; isOnlyDefault marks the views as already switched.
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
		defaltiv.setVisibility(View.GONE);
		mSplashLoadingIV.setVisibility(View.GONE);
		mSurfaceView.setVisibility(View.VISIBLE);
		rl_voice_state.setVisibility(View.VISIBLE);
		isOnlyDefault = true;
	}
	
	/**
	 * Only called from onCreate when the network is up; both helpers read and write the
	 * application_config preferences.
	 */
	private void getAllConfig() {
		// 获取机器码
		AppConfigUtils.fetchMacCode(this, sp);
		// 检测版本更新
		AppConfigUtils.checkVersionUpdate(this, sp);
	}

	/**
	 * 如果过了5秒钟还没进入主界面，则启动定时任务，进入主界面
	 */
	private void go2MainIfNoTouch(ArrayList<ImageView> imageViewList) {
		// Schedules the five-second jump task and a countdown that fires at once and then every
		// second; the countdown task sends LEFT_TIME_TAG ticks for the badge.
		task = new ScheduledJumpTask(this);
		LogUtil.logDebugTagged("m3", "isGoToMainActivity:" + isGoToMainActivity +"  调度时间1："+System.currentTimeMillis());
		timer.schedule(task, 5000);
		leftTimeTask = new CountdownTask(this);
		leftTimeTimer.schedule(leftTimeTask, 0, 1000);
		int imgSize = imageViewList.size();
		// With one image there is nothing to swipe, so touch resets are left off; with more,
		// movement on the pager restarts the timeout and the last page gets its own swipe
		// listener.
		if (imgSize <= 1) {
			mViewPager.setOnTouchListener(null);
		} else {
			mViewPager.setOnTouchListener(this);
			imageViewList.get(imgSize - 1).setOnTouchListener(new SwipeTouchListener(this));
		}
	}

	final void goToAdWebView(String url) {
		// Opens the main page with the ad link instead of the normal start, marked as not coming
		// from the splash, and only when both navigation flags are set.
		if (hasExited) {
			finish();
		} else  if (isGoToMainActivity && viewPagerFinished) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("adLoadingUrl", url);
			intent.putExtra("is_from_splash", false);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right); 
			hasExited = true;
			finish();
		}
	}

	final void goToMainPage() {
		// Does not check the two flags itself, since callers gate it; hasExited stops MainActivity
		// from being started twice.
		if (hasExited) {
			finish();
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("is_from_splash", true);
			startActivity(intent);
			overridePendingTransition(R.anim.splash_fade_out, R.anim.hold);
			hasExited = true;

			finish();
		}
	}

	private void initData() {
		hasExited = false;
		// Resets the shared AppState loading flags before the menu loader is created, so state
		// left by an earlier run is not taken as the current result.
		AppState.pendingIconLoads = 0;
		AppState.isRunning = false;
		isGoToMainActivity = false;
		AppState.isMenuLoaded = false;
		mNavigateData = new MenuLoader(this, new NavigateCompleteCallback(this));
		// Needs mReconnectTV, so initView must run before this.
		setReconnectListener();
	}

	private void initView() {
		tv_left_time = (TextView) findViewById(R.id.tv_left_time);
		tv_left_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.leftTimeSize);
		gotoMainRel = (RelativeLayout) findViewById(R.id.rl_click_to_main);
		gotoMainRel.setOnClickListener(this);
		rl_voice_state = (RelativeLayout) findViewById(R.id.rl_voice_state);
		rl_voice_state.setOnClickListener(this);
		ib_voice_state = (ImageButton) findViewById(R.id.ib_voice_state);
		tv_to_main = (TextView) findViewById(R.id.tv_click_to_main);
		tv_to_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonSize);
		defaltiv = (ImageView) findViewById(R.id.iv_splash);
		// mIU is set in onCreate before initView; each cached image is applied only when the cache
		// returns one, so a missing bitmap leaves the default background.
		if (mIU != null) {
			Bitmap splashImage = mIU.getBitmap(R.drawable.splash_small);
			if(splashImage != null){
				defaltiv.setBackgroundDrawable(new BitmapDrawable(splashImage));
			}
			Bitmap leftTimeImage = mIU.getBitmap(R.drawable.left_time_blue);
			if (leftTimeImage != null) {
				tv_left_time.setBackgroundDrawable(new BitmapDrawable(leftTimeImage));
			}
			Bitmap voiceImage = mIU.getBitmap(R.drawable.voice_image);
			if (voiceImage != null) {
				ib_voice_state.setBackgroundDrawable(new BitmapDrawable(voiceImage));
			}
		}

		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		mSurfaceHolder = mSurfaceView.getHolder();
		// Push-buffer type lets MediaPlayer draw into the surface.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.addCallback(new VideoSurfaceCallback(this));
		mViewPager = (ViewPager) findViewById(R.id.vp_advers);
		ll_points = (LinearLayout) findViewById(R.id.ll_points);
		mVersionInfo = (TextView) findViewById(R.id.tv_version_info);
		mSplashLoadingIV = (ImageView) findViewById(R.id.iv_splash_loading);
		setAnimationDrawable();
		mReconnectTV = (TextView) findViewById(R.id.tv_reconnect_net);
		mReconnectTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonSize);
		
		// 获取音频管理器 
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE); 
	}

	private boolean isFirstIn() {
		// Defaults to true when the key was never written; onCreate writes false right after
		// reading it, so only the first launch adds a shortcut.
		return sp.getBoolean("is_first", true);
	}

	private void listenerPhoneState() {
		// 监听电话状态改变
		TelephonyManager mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		mCallStateListener = new CallStateListener(this);
		// The listener is removed in onDestroy by listening again with LISTEN_NONE.
		mTelephonyManager.listen(mCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	
	/**
	 * 开始播放
	 */
	final void playVideo() {
		try {
			// Same folder and file name that dealImageOrVideoState checked under getFilesDir.
			String filePaht = getFilesDir().getAbsolutePath() + "/splashimgfolder/" + "splash_vedio_name.mp4";
			// 保持屏幕常亮
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			player = new MediaPlayer(); 
			player.setDisplay(mSurfaceView.getHolder());
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			File file = new File(filePaht);
			FileInputStream fileInputStream = new FileInputStream(file);
			try {
				// The stream is closed in finally once setDataSource returns, so it is closed even
				// if that call throws.
				player.setDataSource(fileInputStream.getFD());
			} finally {
				fileInputStream.close();
			}
			player.setOnCompletionListener(new VideoCompletionListener(this));
			player.prepare();
			// prepare runs synchronously, so seekTo and start run only after the file is ready.
			player.seekTo(videoPosition);
			player.start();
		} catch (Exception e) {
			// Any failure, from a missing file to a player error, falls back to the default image
			// and posts the error message 3 seconds later.
			e.printStackTrace();
			setOnlyDefaultImg();
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(PLAY_VEDIO_ERROR_TAG, 3000);
			}
		}
	}

	private void recycleBitmap() {
		if (defaltiv != null) {
			// The background drawable is cleared before the bitmap is recycled so no view keeps
			// drawing a recycled bitmap.
			defaltiv.setBackgroundDrawable(null);
		} 
		if (mTempBitmap != null && !mTempBitmap.isRecycled()) {
			mTempBitmap.recycle();
			mTempBitmap = null;
		}
		
    }
	
	private void relayout() {
		// Converts design sizes to this screen through ClientUtils, so initScreenMetrics must
		// already have run.
		mReconnectTV.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(10), ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(10));
		LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVersionInfo.getLayoutParams();
		// Integer arithmetic: 60 * 72 is 4320, and 4320 / 53 gives 81, so the height is
		// scaleHeight(81).
		layoutParams.height = ClientUtils.scaleHeight(60 * 72 / 53);
		mVersionInfo.setTextColor(Color.WHITE);
		mVersionInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.copyrightSize);
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 1).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace(); 
		}
		String versionInfo = "Copyright\u00a9SHOP.EXAMPLE";
		// The version is appended only if the package lookup gave a non-empty name, e.g. "2.1"
		// adds "  V2.1".
		if (!TextUtils.isEmpty(versionName)) {
			versionInfo += "  V" + versionName;
		}
		mVersionInfo.setText(versionInfo);
		LayoutParams pointsLayoutParams = (RelativeLayout.LayoutParams) ll_points.getLayoutParams();
		pointsLayoutParams.bottomMargin = ClientUtils.scaleHeight(80);
		int margin = ClientUtils.scaleHeight(60);
		LayoutParams gotoMainRelParams = (RelativeLayout.LayoutParams) gotoMainRel.getLayoutParams();
		gotoMainRelParams.topMargin = margin;
		gotoMainRelParams.rightMargin = margin;
		gotoMainRelParams.leftMargin = ClientUtils.scaleWidth(20);
		
		int padding_horizontal = ClientUtils.scaleWidth(15);
		int padding_vertical = ClientUtils.scaleHeight(15);
		tv_to_main.setPadding(padding_horizontal, padding_vertical, padding_horizontal, padding_vertical);
		
		LayoutParams voiceStateRelParams = (RelativeLayout.LayoutParams) rl_voice_state.getLayoutParams();
		voiceStateRelParams.width = ClientUtils.scaleWidth(180);
		voiceStateRelParams.height = ClientUtils.scaleHeight(190);
		
		LayoutParams voiceStateParams = (RelativeLayout.LayoutParams) ib_voice_state.getLayoutParams();
		voiceStateParams.width = ClientUtils.scaleWidth(75);
		voiceStateParams.height = ClientUtils.scaleWidth(75);
		voiceStateParams.leftMargin = ClientUtils.scaleWidth(65);
		voiceStateParams.topMargin = ClientUtils.scaleHeight(65);
		
		LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_left_time.getLayoutParams();
		layoutParams2.width = ClientUtils.scaleWidth(75);
		layoutParams2.height =  ClientUtils.scaleWidth(75);
		layoutParams2.topMargin = margin;
		
		LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mSplashLoadingIV.getLayoutParams();
		layoutParams3.width = ClientUtils.scaleWidth(152);
		layoutParams3.height = ClientUtils.scaleWidthRatio(152, 20);
		layoutParams3.bottomMargin = ClientUtils.scaleHeight(140);
		LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) mReconnectTV.getLayoutParams();
		layoutParams4.bottomMargin = ClientUtils.scaleHeight(140);
	}

	private void releaseAll() {
		// Cancels both timers and stops the loading animation.
		releaseLeftTimeTimer();
		releaseEnterTimer();
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	/**
	 * 释放跳转到原生主页的定时任务
	 */
	private void releaseEnterTimer() {
		if (timer != null) {
			// Timer.cancel stops future runs; nulling the field makes later releases and onTouch
			// skip it.
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	/**
	 * 释放剩余时间相关的定时任务
	 */
	private void releaseLeftTimeTimer() {
		if (leftTimeTimer != null) {
			leftTimeTimer.cancel();
			leftTimeTimer = null;
		}
		if (leftTimeTask != null) {
			leftTimeTask.cancel();
			leftTimeTask = null;
		}
	}
	final void releasePlayer() {
		// Nulling the player makes repeated calls, such as from the skip button and then
		// onDestroy, do nothing.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * 成功，返回0，否则返回-1，停止
	 */
	private int setADImages(int index, SplashImageVo splashImageVo, String dir, ArrayList<ImageView> imageViewList,
			List<ImageView> pointViewList) throws IOException {
		// Type 1 is loaded from the file as an animated GIF; any other type is decoded as a
		// bitmap. A missing file or a failed decode returns -1, and then dealADState drops all
		// ads.
		int type = splashImageVo.getType();
		String url = splashImageVo.getLinkUrl();
		// Files are named by appending the list index to the base name, e.g. index 0 reads
		// "updated_spash_img.png0".
		String splashImgPath = dir + File.separator + "updated_spash_img.png" + index;
		ImageView advers = null;
		if (type == 1) {
			File gifFile = new File(splashImgPath);
			if (!gifFile.exists()) {
				return -1;
			}
			advers = new GifImageView(this);
			advers.setBackgroundDrawable(new GifDrawable(gifFile));
		} else {
			mTempBitmap = ClientUtils.decodeSmallBitmap(splashImgPath);
			if (mTempBitmap == null) {
				return -1;
			}
			advers = new ImageView(this);
			advers.setScaleType(ImageView.ScaleType.FIT_XY);
			advers.setImageBitmap(mTempBitmap);
		}

		if (advers != null) {
			imageViewList.add(advers);
			// Each added page gets a dot with the same index, so the page and dot lists stay
			// aligned for the page-change listener.
			setRoundPoint(index, pointViewList);

			// Each page keeps its own link URL for click handling.
			advers.setOnClickListener(new AdLinkClickListener(this, url));
		}
		return 0;
	}
	
	
	private void setAnimationDrawable() {
		// Adds each of the five loading frames only when the cache returns its bitmap, 100 ms
		// apart, and loops them; if none load, the animation has no frames.
		animationDrawable = new AnimationDrawable();
		if(BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_one) != null){
			Drawable drawable = new BitmapDrawable(getResources(),BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_one));
			animationDrawable.addFrame(drawable, 100);
		}
		if(BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_two) != null){
			Drawable drawable = new BitmapDrawable(getResources(),BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_two));
			animationDrawable.addFrame(drawable, 100);
		}
		if(BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_three) != null){
			Drawable drawable = new BitmapDrawable(getResources(),BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_three));
			animationDrawable.addFrame(drawable, 100);
		}
		if(BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_four) != null){
			Drawable drawable = new BitmapDrawable(getResources(),BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_four));
			animationDrawable.addFrame(drawable, 100);
		}
		if(BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_five) != null){
			Drawable drawable = new BitmapDrawable(getResources(),BitmapResourceCache.getInstance(this).getBitmap(R.drawable.loading_five));
			animationDrawable.addFrame(drawable, 100);
		}
		animationDrawable.setOneShot(false); 
		if(mSplashLoadingIV != null){
			mSplashLoadingIV.setImageDrawable(animationDrawable);
		}
		animationDrawable.start();
	}

	private void setListener() {
		listenerPhoneState();
		setVedioListener();
	}

	
	private void setOnlyDefaultImg() {
		// Hides every other splash element, marks the splash as finished and tries navigation at
		// once, so with isGoToMainActivity already set this leaves immediately.
		isOnlyDefault = true;
		defaltiv.setVisibility(View.VISIBLE);

		mViewPager.setVisibility(View.GONE);
		ll_points.setVisibility(View.GONE);
		gotoMainRel.setVisibility(View.GONE);
		rl_voice_state.setVisibility(View.GONE);
		mSurfaceView.setVisibility(View.GONE);
		viewPagerFinished = true;
		dealGo2MainOrAD();
	}

	private void setReconnectListener() {
		if (mReconnectTV != null) {
			mReconnectTV.setOnClickListener(new ReconnectClickListener(this));
		}
	}

	private void setRoundPoint(int index, List<ImageView> pointViewList) {
		ImageView roundPoint = new ImageView(this);
		// Starts as 20 by 20, but width and height are then replaced by the scaled 30 values; only
		// the left margin keeps the height scale.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ClientUtils.scaleHeight(20), ClientUtils.scaleHeight(20));
		params.leftMargin = ClientUtils.scaleHeight(30);
		params.width = ClientUtils.scaleWidth(30);
		params.height = ClientUtils.scaleWidthRatio(30, 30);
		roundPoint.setLayoutParams(params);
		// The first dot starts selected, matching the pager's initial page 0.
		if (index == 0) {
			Bitmap iconImage = mIU.getBitmap(R.drawable.indicator_circle_selected);
			if (iconImage != null) {
				roundPoint.setBackgroundDrawable(new BitmapDrawable(iconImage));
			}
		} else {
			Bitmap iconImage = mIU.getBitmap(R.drawable.indicator_circle_normal);
			if (iconImage != null) {
				roundPoint.setBackgroundDrawable(new BitmapDrawable(iconImage));
			}
		}
		pointViewList.add(roundPoint);
		ll_points.addView(roundPoint);
	}

	private void setVedioListener() {
		mSurfaceView.setOnClickListener(new AdClickListener(this));
	}

	private void setViewPagerAdapterAndListener(ArrayList<ImageView> imageViewList, List<ImageView> pointViewList) {
		// The listener gets the dot list so it can change the highlighted dot as pages change.
		mViewPager.setOnPageChangeListener(new DotIndicatorPageListener(this, pointViewList));
		mViewPager.setAdapter(new ViewPagerAdapter(this, imageViewList));

	}
	/**
	 * 根据是否静音状态来设置背景图片
	 * @param isMute
	 */
	private void setVoiceDrawableState(boolean isMute) {
		if (mIU != null) {
			Bitmap voiceImage = null;
			if (isMute) {
				voiceImage = mIU.getBitmap(R.drawable.quiet_image);
			} else {
				voiceImage = mIU.getBitmap(R.drawable.voice_image);
			}
			if (voiceImage != null) {
				ib_voice_state.setBackgroundDrawable(new BitmapDrawable(voiceImage));
			}
		}
	}

	/**
	 * 
	 * @param isMute true 静音  false  非静音
	 */
	private void setVoiceState(boolean isMute) {
		if (mAudioManager != null) {
			// Mutes STREAM_MUSIC, the stream the video player uses; onDestroy passes false so the
			// device is not left muted.
			mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute); //静音
		} 
		
	}

	private void showSplashData() {
		// The countdown always starts from 5 here, matching the five-second jump delay.
		leftTime = 5;
		// When consumeGuideFlag returns true, no splash mode is chosen here.
		boolean consumedGuideFlag = ClientUtils.consumeGuideFlag(this);
		if (!consumedGuideFlag) {
			String dir = getFilesDir().getAbsolutePath() + File.separator + "splashimgfolder";
			File file = new File(dir);
			int filesLength = 0;
			if (file.exists() && file.isDirectory()) {
				File[] listFiles = file.listFiles();
				filesLength = listFiles.length;
			} 
			// An empty or missing folder shows the default image.
			if (filesLength == 0) {
				dealDefaultState();
			} else {
				SharedPreferences settingFile = getSharedPreferences("splash_setting", MODE_PRIVATE);
				int realSplashSize = settingFile.getInt("real_splash_ad_size", 0);
				int isVideo = settingFile.getInt("isVideo", 0);
				// The saved count must equal the number of files, e.g. 3 saved and 3 on disk shows
				// them; 2 on disk shows the default and, when online, re-downloads the missing
				// ones. A saved count of 0 deletes the folder.
				if (realSplashSize > 0) {
					if (realSplashSize == filesLength) {
						dealImageOrVideoState(filesLength, dir);
					} else {
						dealDefaultState();
						if (ClientUtils.isNetworkConnected(this)) {
							dealReDownload(file, isVideo);
						}
					}
				} else {
					dealDefaultState();
					SplashImgAlarmReceiver.deleteSplashFolder(this);
				}

			}
		}

	}

	public void addShortcut() {
		try {
			// Broadcasts a launcher install-shortcut request that points back at this activity and
			// carries the app name and icon, with duplicates refused; any exception is only
			// printed.
			Intent shortcut = new Intent();
			shortcut.setClass(this, SplashPageActivity.class);
			shortcut.setAction(Intent.ACTION_MAIN);
			shortcut.addCategory(Intent.CATEGORY_LAUNCHER);
			Intent addShortcutIntent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式名称
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			// 不允许重复创建
			addShortcutIntent.putExtra("duplicate", false); 
			// 执行的动作
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
			// 快捷方式的图标
			Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
					R.drawable.ic_launcher);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			sendBroadcast(addShortcutIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasShortcut() {
		// Looks the app label up in the launcher's favorites provider; any failure in the query
		// leaves the result false.
		boolean isInstallShortcut = false;
		String title = null;
		try {
			final PackageManager pm = getPackageManager();
			title = pm.getApplicationLabel(
					pm.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {
		}
		
		Cursor c = null;
		try {
			final Uri CONTENT_URI = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
			c = getContentResolver().query(CONTENT_URI,
					null, "title=?",
					new String[] { title }, null);

			if (c != null && c.getCount() > 0) {
				isInstallShortcut = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return isInstallShortcut;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // When the launcher brings an existing task to the front, this new instance finishes at
	    // once so the splash does not run again.
	    if((getIntent().getFlags()&Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
	        finish();
	        return;
	    }
	    
		isMute = false;
		umengAndQQBlugy();
		MmbApplication.getInstance().addActivity(this);

		// Runs before any cached data is read, so data from an older version is gone before
		// showSplashData uses it.
		dealClearDataWhenVersionChanged();

		// 添加图片资源
		mIU = BitmapResourceCache.getInstance(this);
		sp = getSharedPreferences("application_config", MODE_PRIVATE);
		if (!hasShortcut()) {
			if (isFirstIn()) {
				addShortcut();
			}
		}
		
		sp.edit().putBoolean("is_first", false).commit();

		// 屏幕重设置
		ClientUtils.initScreenMetrics(this);
		TextSizes.initTextSizes(getWindowManager());
		
		setContentView(R.layout.splash_page_activity);
		// Order matters: initView fills the views that initData and relayout use.
		initView();
		initData();
		relayout();
		try {
			showSplashData();
			AppState.isNetworkConnected = ClientUtils.isNetworkConnected(this);
			if (AppState.isNetworkConnected) {
				getAllConfig();
			}
			// The NavigateRunnable is posted 1.5 seconds later on the pager's queue.
			mViewPager.postDelayed(new NavigateRunnable(this), 1500);
			setListener();
		} catch (Exception e) {
			LogUtil.logDebugTagged("m3", "----------------->" + e.toString());
			e.printStackTrace();
		}
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MmbApplication.getInstance().removeActivity(this);
		// Unregisters the call-state listener before releasing timers, the player and the bitmap.
		if (mCallStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mCallStateListener, PhoneStateListener.LISTEN_NONE);
			mCallStateListener = null;
		}
		releaseAll();
		// Unmutes the music stream in case the user muted it on this screen.
		setVoiceState(false);
		releasePlayer();
		recycleBitmap();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// umeng 分析
		StatsAgent.onPageEnd(mPageName);
		StatsAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// umeng 分析
		StatsAgent.onPageStart(mPageName);
		StatsAgent.onResume(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.vp_advers:
			// Any movement on the pager resets the countdown to 5 and replaces the jump task with
			// a new five-second one; returning false lets the pager still handle the swipe.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (task != null) {
					task.cancel();
				}
				leftTime = 5;
				task = new DefaultTimeoutTask(this);
				if (timer != null) {
					timer.schedule(task, 5000);
				}
				return false;
			}
			break;

		default:
			break;
		}
		return false;
	}

	/**
	 * umeng and bugly
	 */
	private void umengAndQQBlugy() {
		// Turns off error reporting and exception catching before init, and enables debug mode
		// afterwards.
		StatsAgent.setErrorReportEnabled(false);
		StatsAgent.setCatchExceptionsEnabled(false);
		StatsAgent.init(this);
		StatsSettings.setDebugMode(true);
	}
	
}
