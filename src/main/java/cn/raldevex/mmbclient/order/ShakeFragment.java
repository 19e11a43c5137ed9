/*
 * Runs a daily shake-for-a-prize screen: it reads the accelerometer through a listener registered
 * only while resumed, plays sounds, animates a shake image and asks the server for shake results.
 * The view setup binds and sizes widgets, then starts an HTTP request whose callback object
 * receives this fragment, while the on-screen remaining count lives in shakeCount and is redrawn
 * by updateCountText. Each win is appended to a local history file and stamped with the day of
 * year, and buildShakeParams turns that history into query parameters for the next shake request.
 * The hosting activity must be a FragmentActivity for dialogs and a BaseActivity for clicks.
 */
package cn.raldevex.mmbclient.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.SelectButton;
import cn.raldevex.mmbclient.view.ShakeDialog;
import cn.raldevex.mmbclient.model.ShakeResultVO;
import cn.raldevex.mmbclient.model.ShakeRmdVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Helper objects (handler, listener, callbacks, tasks) are built with a reference to this
 * fragment, so package-private members are the ones they can reach.
 */
public class ShakeFragment extends MenuFragment implements View.OnClickListener {

	private final int mode = SensorManager.SENSOR_DELAY_GAME;

	long lastShakeTimestamp = 0;

	long shakeIntervalMs = 5000;

	/** 加速计 */
	private SensorManager sensorManager;

	Vibrator vibrator;

	Context activity;

	/** 当前页是否可见 */
	private boolean isVisible = true;

	private TextView hintText;

	float shakeForce = 0;

	int shakeStartSoundId;
	int shakeSuccessSoundId;

	float volume;

	SoundPool soundPool;

	float peakAcceleration = 0;

	long startTime = 0;

	float threshold;

	private BitmapResourceCache imageLoader;

	private RelativeLayout backLayout;

	private ImageButton backButton;

	private RelativeLayout shareLayout;

	private ImageButton shareButton;

	/** 最大摇的次数 */
	int maxShakeCount = 5;

	/**
	 * Remaining shakes for today as last reported by the server; onShake decrements it before
	 * checking, and it starts at 0 until a server response sets it.
	 */
	int shakeCount;

	private RelativeLayout shakeLayout;

	private View shakeIcon;

	private ImageView shakeImage;

	private SelectButton shakeButton;

	TextView countText;

	private ShakeDialog resultDialog;

	/**
	 * Shared by the delayed animation task posted in bindViews and the sound task posted in
	 * resetShake.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ShakeHandler(this);

	/** 加速计传感器数据监听器 */
	private SensorEventListener sensorListener = new ShakeListener(this);

	private boolean isLogin = false;

	/** 摇一摇后记录活动纪录,同时记录摇一摇的时间 */
	private void saveShakeRecord(int code, int type) {
		// Builds one history entry from the win's code and type; buildShakeParams later groups
		// entries by this type.
		ShakeRmdVO record = new ShakeRmdVO();
		record.type = type;
		record.id = code;
		FileObjectStore<ShakeRmdVO> store = new FileObjectStore<ShakeRmdVO>();
		// A missing history file yields null, so a fresh list is started instead.
		ArrayList<ShakeRmdVO> recordList = store.loadList(activity,
				"shake_hisotry");
		if (recordList == null) {
			recordList = new ArrayList<ShakeRmdVO>();
		}
		recordList.add(record);
		store.saveList(activity, "shake_hisotry", recordList);
		SharedPreferences timepre = activity.getSharedPreferences(
				"application_config", Context.MODE_PRIVATE);
		// Day of year is stored so the next buildShakeParams can clear history left over from
		// another day.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		SharedPreferences.Editor editor = timepre.edit();
		editor.putInt("last_shake_time", day);
		editor.commit();
	}

	protected void setupViews(View rootView) {
		// Binding must come first because loadShakeInfo's later callback and layoutViews both use
		// the fields it fills.
		bindViews(rootView);
		loadShakeInfo();
		layoutViews();
	}

	/** 显示摇一摇结果对话框 */
	private void showResultDialog(final ShakeResultVO shakeResult) {
		// Throws ClassCastException if the host activity is not a FragmentActivity.
		FragmentActivity activity = (FragmentActivity) this.activity;
		resultDialog = new ShakeDialog(activity);
		resultDialog.setShakeInfo(shakeResult);
		resultDialog.showDialog();
	}

	/** 异步请求摇一摇结果 */
	private void requestShake() {
		// Skipped when the fragment has no activity, so no request is made and the count already
		// decremented by onShake stays lowered.
		if (activity == null) {
			return;
		}
		HttpRequestTask task = new HttpRequestTask(activity, null);
		// The query string carries the already-won ids so the server can see what was given today.
		task.execute(ServerUrls.getRockUrl(buildShakeParams()));
		task.setListener(new DetailCallback(this));

	}

	private void bindViews(View rootView) {
		backLayout = (RelativeLayout) rootView
				.findViewById(R.id.shake_back_layout);
		backLayout.setOnClickListener(this);
		backButton = (ImageButton) rootView.findViewById(R.id.shake_back);
		shareLayout = (RelativeLayout) rootView
				.findViewById(R.id.shake_share_layout);
		shareLayout.setOnClickListener(this);
		shareButton = (ImageButton) rootView.findViewById(R.id.shake_share);
		shakeLayout = (RelativeLayout) rootView.findViewById(R.id.shake_layout);
		shakeIcon = rootView.findViewById(R.id.shake_icon);
		shakeImage = (ImageView) rootView.findViewById(R.id.shake);
		shakeButton = (SelectButton) rootView.findViewById(R.id.shake_btn);
		// Text sizes are in raw pixels from the shared TextSizes value rather than scaled sp.
		shakeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		shakeButton.setOnClickListener(this);
		hintText = (TextView) rootView.findViewById(R.id.shake_hint);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);

		countText = (TextView) rootView.findViewById(R.id.shake_left_count);
		countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		// Shows the initial count (0 until the server replies) as soon as the view exists.
		updateCountText();

		// The shake button leads to login, so it is hidden once the user is already logged in.
		if (isLogin) {
			shakeButton.setVisibility(View.INVISIBLE);
		} else {
			shakeButton.setVisibility(View.VISIBLE);
		}

		// The first shake animation is delayed 200 ms.
		handler.postDelayed(new ShakeAnimationTask(this), 200);

	}

	/**
	 * 组装摇一摇请求的参数
	 */
	private String buildShakeParams() {
		// Returning an empty string adds no ids to the request URL.
		if (activity == null) {
			return "";
		}
		SharedPreferences preferences = activity.getSharedPreferences(
				"application_config", Context.MODE_PRIVATE);
		int beforeday = preferences.getInt("last_shake_time", 0);
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// A stored value of 0 means no shake was ever recorded, so nothing is deleted; e.g. stored
		// 45 and today 46 removes the history file before it is read below.
		if (beforeday > 0 && beforeday != day) {
			ClientUtils.deleteFileInFilesDir(activity,
					"shake_hisotry");
		}
		FileObjectStore<ShakeRmdVO> store = new FileObjectStore<ShakeRmdVO>();
		ArrayList<ShakeRmdVO> recordList = store.loadList(activity,
				"shake_hisotry");
		if (recordList != null && recordList.size() > 0) {
			StringBuilder gids = new StringBuilder();
			StringBuilder aids = new StringBuilder();
			StringBuilder cids = new StringBuilder();
			for (ShakeRmdVO rmd : recordList) {
				int type = rmd.type;
				int id = rmd.id;
				// Type 1 ids go to gIds, type 2 to cIds, type 3 to aIds; any other type is
				// ignored. Example: records (1,5), (1,7), (3,2) give gids "5,7," and aids "2,".
				switch (type) {
				case 1:
					gids.append(id).append(",");
					break;
				case 2:
					cids.append(id).append(",");
					break;
				case 3:
					aids.append(id).append(",");
					break;
				default:
					break;
				}
			}
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(gids.toString())) {
				String str = gids.toString();
				// Cuts the trailing comma, so "5,7," becomes "5,7"; this runs only when the
				// builder is non-empty, so lastIndexOf never returns -1 here.
				str = str.substring(0, str.lastIndexOf(","));
				builder.append("&").append("gIds=").append(str);
			}
			if (!TextUtils.isEmpty(aids.toString())) {
				String str = aids.toString();
				str = str.substring(0, str.lastIndexOf(","));
				builder.append("&").append("aIds=").append(str);
			}
			if (!TextUtils.isEmpty(cids.toString())) {
				String str = cids.toString();
				str = str.substring(0, str.lastIndexOf(","));
				builder.append("&").append("cIds=").append(str);
			}
			// Parameters are emitted in the order gIds, aIds, cIds, each prefixed with "&"; the
			// example above yields "&gIds=5,7&aIds=2".
			return builder.toString();
		}
		return "";
	}

	/**
	 * 次数加一并提示服务器正忙
	 */
	final void onServerBusy() {
		// Gives back the shake that onShake subtracted, since the busy server did not use it.
		shakeCount++;
		ClientUtils.showToast(activity, "服务器正忙，请稍后重试！");
		updateCountText();
	}

	/**
	 * 布局界面
	 */
	private void layoutViews() {

		// Back and share icons share this 70-unit scaled size.
		int backIconSize = ClientUtils.scaleWidth(70);

		// Without the bitmap cache the back and share buttons keep their layout backgrounds.
		if (imageLoader != null) {
			Bitmap backIconBit = imageLoader
					.getBitmap(R.drawable.page_title_back_icon);
			if (backIconBit != null)
				backButton.setBackgroundDrawable(new BitmapDrawable(backIconBit));
		}

		RelativeLayout.LayoutParams backLayoutParams = (LayoutParams) backLayout
				.getLayoutParams();
		backLayoutParams.width = TitleBarView.BUTTON_WIDTH;
		backLayoutParams.height = TitleBarView.BUTTON_WIDTH;

		RelativeLayout.LayoutParams backIconParams = (LayoutParams) backButton
				.getLayoutParams();
		backIconParams.width = backIconSize;
		backIconParams.height = backIconSize;
		backIconParams.leftMargin = ClientUtils.scaleWidth(50);
		backIconParams.topMargin = ClientUtils.scaleHeight(50);

		if (imageLoader != null) {
			Bitmap backIconBit = imageLoader
					.getBitmap(R.drawable.page_title_share_icon);
			if (backIconBit != null)
				shareButton.setBackgroundDrawable(new BitmapDrawable(backIconBit));
		}

		RelativeLayout.LayoutParams shareLayoutParams = (LayoutParams) shareLayout
				.getLayoutParams();
		shareLayoutParams.width = TitleBarView.BUTTON_WIDTH;
		shareLayoutParams.height = TitleBarView.BUTTON_WIDTH;

		RelativeLayout.LayoutParams shareIconParams = (LayoutParams) shareButton
				.getLayoutParams();
		shareIconParams.width = backIconSize;
		shareIconParams.height = backIconSize;
		shareIconParams.rightMargin = ClientUtils.scaleWidth(50);
		shareIconParams.topMargin = ClientUtils.scaleHeight(50);

		RelativeLayout.LayoutParams shakeLayoutParams = (LayoutParams) shakeLayout
				.getLayoutParams();
		// Sizes come from ClientUtils scaling helpers; the shake area is a 730-unit square and the
		// image inside it 650.
		shakeLayoutParams.topMargin = ClientUtils.scaleHeight(230);
		shakeLayoutParams.width = ClientUtils.scaleWidth(730);
		shakeLayoutParams.height = ClientUtils.scaleWidth(730);

		BitmapResourceCache.setImageResource(activity,
				R.drawable.logo_shake_background, shakeImage);
		RelativeLayout.LayoutParams shakeImageParams = (LayoutParams) shakeImage
				.getLayoutParams();
		shakeImageParams.width = ClientUtils.scaleWidth(650);
		shakeImageParams.height = ClientUtils.scaleWidth(650);

		RelativeLayout.LayoutParams shakeIconParams = (LayoutParams) shakeIcon
				.getLayoutParams();
		shakeIconParams.leftMargin = ClientUtils.scaleHeight(190);
		shakeIconParams.topMargin = ClientUtils.scaleHeight(100);
		shakeIconParams.width = ClientUtils.scaleWidth(290);
		// Height is derived from the 290:175 ratio of the icon using the scaled width.
		shakeIconParams.height = ClientUtils.scaleWidthRatio(290, 175);
		BitmapResourceCache.setBackgroundResource(activity,
				R.drawable.shake_icon, shakeIcon);

		RelativeLayout.LayoutParams shakeButtonLayoutParams = (LayoutParams) shakeButton
				.getLayoutParams();
		shakeButtonLayoutParams.topMargin = ClientUtils.scaleHeight(120);
		shakeButtonLayoutParams.width = ClientUtils.scaleWidth(382);
		shakeButtonLayoutParams.height = ClientUtils.scaleWidthRatio(382, 130);
		shakeButton.setPadding(0, ClientUtils.scaleHeight(6), 0, 0);

		RelativeLayout.LayoutParams shakeHintLayoutParams = (LayoutParams) hintText
				.getLayoutParams();
		shakeHintLayoutParams.topMargin = ClientUtils.scaleHeight(25);

		RelativeLayout.LayoutParams shakeLeftCountLayoutParams = (LayoutParams) countText
				.getLayoutParams();
		shakeLeftCountLayoutParams.topMargin = ClientUtils.scaleHeight(50);

		if (imageLoader != null) {
			try {
				BitmapDrawable defaultDrawable = new BitmapDrawable(
						imageLoader
								.getBitmap(R.drawable.search_main_button_normal));
				BitmapDrawable highlightDrawable = new BitmapDrawable(
						imageLoader
								.getBitmap(R.drawable.search_main_button_hightlight));
				// The disabled state reuses the highlight bitmap, so a disabled button looks
				// pressed.
				BitmapDrawable disableDrawable = highlightDrawable;
				BitmapDrawable[] drawables = new BitmapDrawable[] {
						defaultDrawable, highlightDrawable, disableDrawable };
				shakeButton.setBackgroundDrawable(shakeButton
						.createStateListDrawable(drawables));
			} catch (Exception e) {
			}
		}

	}

	final void updateCountText() {
		// Guards against calls from server callbacks arriving before views are bound or after
		// detaching.
		if (activity == null || countText == null) {
			return;
		}
		// Negative counts mean no shakes left, so the label shows 0 rather than a negative number.
		if (shakeCount < 0) {
			shakeCount = 0;
		}
		String leftCountPrefix = "今天还能摇 ";
		String leftCountText = shakeCount + "";
		String leftCountSuffix = " 次";
		int leftCountPrefixColor = this.activity.getResources().getColor(
				R.color.main_text_color);
		int leftCountPrefixStart = 0;
		int leftCountTextColor = this.activity.getResources().getColor(
				R.color.shake_left_count_text_color);
		int leftCountTextStart = 0;
		int leftCountSuffixColor = leftCountPrefixColor;
		int leftCountSuffixStart = 0;
		// Builds "今天还能摇 N 次" from three pieces, each given its full length and a color; the count
		// in the middle uses its own color, e.g. shakeCount 3 gives "今天还能摇 3 次".
		SpannableStringBuilder spanned = ClientUtils.buildThreeStyledText(leftCountPrefix,
				leftCountPrefixStart, leftCountPrefix.length(),
				leftCountPrefixColor, leftCountText, leftCountTextStart,
				leftCountText.length(), leftCountTextColor, leftCountSuffix,
				leftCountSuffixStart, leftCountSuffix.length(),
				leftCountSuffixColor);
		countText.setText(spanned);
	}

	/** 关闭对话框 */
	final void dismissResultDialog() {
		// Safe to call when no dialog was ever created; it only dismisses a showing one.
		if (resultDialog != null && resultDialog.isShowing()) {
			resultDialog.dismiss();
		}
	}

	/**
	 * 异步请求摇一摇信息
	 */
	protected void loadShakeInfo() {
		if (activity == null) {
			return;
		}
		// Fetches the remaining shake count; the result is handled by the callback object given
		// this fragment.
		HttpRequestTask task = new HttpRequestTask(activity, null);
		task.execute(ServerUrls.getShakeTimeUrl());
		task.setListener(new TimesCallback(this));
	}

	/** 处理获取摇一摇信息 */
	protected void onShakeResult(ShakeResultVO shakeResult) {
		if (shakeResult == null) {
			return;
		}
		// A negative count from the server means today's shakes are exhausted, so the hint is
		// hidden instead of showing a dialog.
		shakeCount = shakeResult.leftCounts;
		if (shakeCount < 0) {
			ClientUtils.showToast(activity, "神马也没有，明天再来吧");
			hintText.setVisibility(View.INVISIBLE);
		} else {
			showResultDialog(shakeResult);
		}
	}

	/** 处理摇一摇事件 */
	protected void onShake() {
		if (activity == null) {
			return;
		}
		// The count is spent before the request; onServerBusy adds it back on a busy reply.
		// Example: 2 becomes 1 and a request is sent; 0 becomes -1 and the used-up toast shows.
		shakeCount--;
		if (shakeCount <= -1) {
			ClientUtils.showToast(activity, "今天的机会用完，明天再来继续摇");
		} else if (shakeCount >= 0 && shakeCount <= maxShakeCount) {
			requestShake();
		} else {
			ClientUtils.showToast(activity, "服务器正忙，请稍后重试！");
		}
	}

	/** 处理摇一摇结果 */
	protected void onShakeWin(ShakeResultVO shakeResult) {
		if (activity == null) {
			return;
		}
		if (shakeResult == null) {
			return;
		}
		// The server's remaining count replaces the local one rather than trusting the earlier
		// decrement.
		this.shakeCount = shakeResult.leftCounts;

		// The win is recorded before the dialog so the next request already excludes it.
		saveShakeRecord(shakeResult.code, shakeResult.type);

		FragmentActivity activity = (FragmentActivity) this.activity;
		resultDialog = new ShakeDialog(activity);
		resultDialog.setShakeInfo(shakeResult);
		resultDialog.showDialog();
	}

	/** 开始摇动画 */
	protected void startShakeAnimation() {
		// isVisible is false between onPause and onResume, so delayed tasks firing while hidden
		// start no animation.
		if (!isVisible || shakeImage == null || activity == null) {
			return;
		}
		Animation shakeAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.shake_animation);
		shakeImage.startAnimation(shakeAnimation);

	}

	/** 播放摇一摇声音 */
	protected void playShakeSound() {
		// soundPool is null if sound setup failed in onCreate or after onDestroy, making this a
		// no-op.
		if (soundPool != null) {
			soundPool.play(shakeStartSoundId, volume, volume, 1, 0, 1f);
		}
	}

	/** 延迟resetDelay毫秒后执行SoundTask */
	protected void resetShake() {
		int resetDelay = 500;
		// Posts the sound task 500 ms later on the shared handler.
		handler.postDelayed(new SoundTask(this), resetDelay);
	}

	@Override
	public void onClick(View v) {
		if (activity == null) {
			return;
		}
		// Throws ClassCastException if the host activity is not a BaseActivity.
		BaseActivity baseActivity = (BaseActivity) activity;
		switch (v.getId()) {
		case R.id.shake_btn:
			Bundle paras = new Bundle();
			// Passes the shake game URL as "backto" for the login page.
			paras.putString("backto", ServerUrls.getShakeGameUrl());
			PageNavigator.openLogin(paras, baseActivity, false);
			break;
		case R.id.shake_share_layout:
			ClientUtils.trackClick(baseActivity, "摇一摇-分享");
			String content = activity.getResources().getString(
					R.string.win_shake_share_content);
			ClientUtils.shareText(activity, "示例商城", content);
			break;
		case R.id.shake_back_layout:
			ClientUtils.trackClick(baseActivity, "摇一摇-返回");
			baseActivity.manualBack();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The activity is cached here and read by nearly every method; most of them return early
		// while it is null.
		activity = getActivity();
		if (bundle != null) {
			// Defaults to false when the argument is absent.
			this.isLogin = bundle.getBoolean("isLogin");
		}
		sensorManager = (SensorManager) activity
				.getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

		// 初始化声音
		try {
			AudioManager am = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);// 实例化AudioManager对象
			// 返回当前AudioManager对象的最大音乐音量
			float maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// 返回当前AudioManager对象的音乐音量
			float currentVolume = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Volume is the music stream level as a 0 to 1 fraction, e.g. 6 of 15 gives 0.4, and
			// is used for both channels in playShakeSound.
			volume = currentVolume / maxVolume;
			// Allows up to 10 simultaneous streams on the system stream.
			soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
			AssetManager am2 = activity.getAssets();
			AssetFileDescriptor startAfd = am2.openFd("shakeStart.mp3");
			// Nested finally blocks close each asset descriptor even when opening the second file
			// or loading throws.
			try {
				AssetFileDescriptor successAfd = am2
						.openFd("shakeSucess.mp3");
				try {
					shakeStartSoundId = soundPool.load(startAfd, 1);
					shakeSuccessSoundId = soundPool.load(successAfd, 1);
				} finally {
					successAfd.close();
				}
			} finally {
				startAfd.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.shake_layout, container,
				false);
		// The parent's setup runs before this fragment's own setupViews.
		super.setupViews(rootView);
		// Setting a click listener, even null, makes the root clickable, so touches are consumed
		// here instead of passing to views beneath.
		rootView.setOnClickListener(null);
		// The bitmap cache must be obtained before setupViews, since layoutViews skips the cached
		// icons and button states when it is null.
		imageLoader = BitmapResourceCache.getInstance(activity);
		setupViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops any running shake animation so it does not outlive the fragment.
		if (shakeImage != null) {
			shakeImage.clearAnimation();
		}
		if (this.soundPool != null) {
			// Releasing frees the loaded sounds; nulling the field turns later playShakeSound
			// calls into no-ops.
			soundPool.release();
			soundPool = null;
		}
		dismissResultDialog();
		resultDialog = null;
		vibrator = null;
		sensorListener = null;
		sensorManager = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		isVisible = false;
		if (sensorManager != null) {
			// Stops sensor callbacks while the page is not in the foreground.
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isVisible = true;
		if (sensorManager != null) {
			// Registers at SENSOR_DELAY_NORMAL rather than the rate stored in the mode field.
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
}
