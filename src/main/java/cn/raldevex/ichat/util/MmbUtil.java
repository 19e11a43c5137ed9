/*
 * Gathers static Android helpers for the chat client: network and process-state checks, image
 * scaling and saving, cached service info and head pictures, voice and notification playback, soft
 * keyboard control, text spans and screen-size scaling. Most methods read or write the shared
 * fields of GlobalStaticVar, so call order matters. getScreenWH must fill in the screen size
 * before the ui*PxToScreenPx converters give useful results, and registerCrashFeedBack runs
 * initSystemParam first so the app version is known before it is reported. Two fields live here: a
 * reused Toast, and voicePath, which lets playMusic treat a second call with the same file as a
 * stop. Most failures are caught and printed rather than thrown.
 */
package cn.raldevex.ichat.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldevex.dao.Dao;
import cn.raldevex.listener.ChatEventListener;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.R;
import cn.raldevex.ichat.model.ExpressionListVO;
import cn.raldevex.ichat.model.ReturnResult;
import cn.raldevex.ichat.model.SerInfoDb;
import cn.raldevex.ichat.util.loadingimg.DownLoadVoiceOrCacheImgUtil;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MmbUtil {

	/**
	 * Single Toast shared by every showToast call, so a new message replaces the visible one
	 * instead of queueing behind it.
	 */
	private static Toast mToast = null;

	/**
	 * Returns true only when there is an active network that reports itself connected and whose
	 * state is CONNECTED; a null context or a missing ConnectivityManager gives false.
	 */
	public static boolean checkNet(Context context) {

		if (null == context) {
			return false;
		}

		boolean isNetConnect = false;

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity == null) {
			return isNetConnect;
		}

		NetworkInfo info = connectivity.getActiveNetworkInfo();

		if (info != null && info.isConnected()) {

			if (info.getState() == NetworkInfo.State.CONNECTED) {
				isNetConnect = true;
			}
		}

		return isNetConnect;
	}

	/** 清除在有效期以前的聊天记录和文件 */
	public static void cleanDBData(Context context) {
		// 清除在有效期以前的数据
		try {
			Dao dao = DBUtil.getChatMsgDao(context);

			if (dao.count() > 0) {
				// 聊天记录缓存时间，清除过期数据
				long condindEndTime = System.currentTimeMillis()
						- GlobalStaticVar.THIRTYDAYTIME;

				// The cutoff is put straight into the SQL condition as epoch milliseconds, and
				// files are removed with the same cutoff so that records and their media stay in
				// step.
				DBUtil.delDataByCondition(dao, "time < " + condindEndTime);

				FileUtil.deletefileByTime(condindEndTime);
			}

			// 根目录下文件夹大小
			long rootFilesSize = (long) FileSizeUtil.getFileOrFilesSize(FileUtil.getRootpath(), 1);

			if (FileUtil.isFull(context, rootFilesSize)) {
				long condindEndTime = System.currentTimeMillis()
						- GlobalStaticVar.THREEDAYTIME;

				DBUtil.delDataByCondition(dao, "time < " + condindEndTime);

				FileUtil.deletefileByTime(condindEndTime);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the image at path, shrinks it toward w by h, writes it to fileoutpath as JPEG at
	 * quality 100 and returns that file; it returns null if decoding yields no bitmap or the
	 * output file cannot be opened.
	 */
	public static File creataAndCompressBitmap(String path,
			String fileoutpath, int w, int h) {

		FileOutputStream fileout = null;
		try {

			// 图处理类的初始化，用于缩放处理
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			// No bounds-only flag is set here, so this call decodes the whole image and also fills
			// outWidth and outHeight, which the scaling step below reads.
			Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);

			int width = newOpts.outWidth;
			int height = newOpts.outHeight;

			// Images narrower than the target width are decoded again at full size with no
			// sampling.
			if (width < w) {
				bitmap = BitmapFactory.decodeFile(path);
			} else {

				// 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
				double sample;
				if (width > height) {
					// The ratio comes from int division and is then widened, so with width 1000
					// and w 300 the sample is 3 and the new height is height / 3; the longer side
					// decides which target is used.
					sample = width / w;
					height = (int) (height / sample);
					width = w;
				} else {
					sample = height / h;
					width = (int) (width / sample);
					height = h;
				}

				BitmapFactory.Options options = new BitmapFactory.Options();

				// inSampleSize takes the truncated ratio; the decoder itself only honours sampling
				// factors it supports, and the outWidth and outHeight set below are results rather
				// than inputs, so the sampling factor is what actually shrinks the image.
				int be = (int) sample;

				options.inSampleSize = be;

				options.inJustDecodeBounds = false;
				options.outWidth = width;
				options.outHeight = height;

				bitmap = BitmapFactory.decodeFile(path, options);
			}

			// The stream is flushed and closed in the finally block, so the returned File is
			// complete once the method returns.
			if (null != bitmap) {
				fileout = new FileOutputStream(fileoutpath);

				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileout);

				return new File(fileoutpath);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fileout != null) {
				try {
					fileout.flush();
					fileout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/** 处理从Server获取的服务信息 */
	public static SerInfoDb dealDBSerInfo(ReturnResult result, Context context,
			ChatEventListener chatEventListener) {

		SerInfoDb serInfo = null;

		if (StringUtil.isNotEmpty(result.serInfo.uImg)) {

			SerInfoDb oldSerInfo = DBServiceUtil.getSerInfo(context,
					result.serInfo);

			if (oldSerInfo != null && StringUtil.isNotEmpty(oldSerInfo.uImg)) {
				try {
					// Only the part after the last slash is compared, so "a/b/head1.png" and
					// "c/head1.png" count as the same picture and nothing is deleted.
					String old = oldSerInfo.uImg.substring(oldSerInfo.uImg
							.lastIndexOf("/") + 1);

					String news = result.serInfo.uImg
							.substring(result.serInfo.uImg.lastIndexOf("/") + 1);

					if (!news.equals(old)) {
						File file = new File(FileUtil.getSerHeadPicFile(context), old);

						if (file.exists() && file.isFile()) {
							file.delete();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		// 插入业务数据表中
		serInfo = DBServiceUtil.isertSerInfo(context, result.serInfo);

		DownLoadVoiceOrCacheImgUtil.downloadheadPic(context, serInfo.uImg, serInfo.serId, chatEventListener);

		return serInfo;

	}

	/** 从SD卡缓存中获取业务数据 */
	public static SerInfoDb getNativeSerInfo(Context context, int serId) {
		return DBServiceUtil.getSerInfo(context, serId);
	}

	/** 从SD卡缓存中获取业务数据 */
	public static SerInfoDb getNativeSerInfo(Context context, SerInfoDb serInfo) {

		return DBServiceUtil.getSerInfo(context, serInfo);

	}

	/** 从sd卡中获取业务数据图片 */
	public static String getHeadpic(Context context, int serId) {

		String imgPath = "";

		File headPic = FileUtil.getSerHeadPicFile(context);

		SerInfoDb serInfoDb = DBServiceUtil.getSerInfo(context, serId);

		if (serInfoDb != null && StringUtil.isNotEmpty(serInfoDb.uImg)) {

			String ximg = serInfoDb.uImg.substring(serInfoDb.uImg.lastIndexOf("/") + 1);

			imgPath = headPic.getPath() + File.separator + ximg;
		}

		return imgPath;
	}

	/**
	 * 保存图片到本地文件夹下
	 * 
	 * @param context
	 * @param bitmap
	 */
	public static boolean saveBitmapToFile(Context context, Bitmap bitmap) {
		boolean bSuc = false;
		if (FileUtil.sdCardExist()) {
			FileOutputStream fos = null;
			try {
				String rootPath = Environment.getExternalStorageDirectory()
						.getPath()
						+ File.separator
						+ "chatapp";
				String path = rootPath + File.separator + "chatapp_"
						+ System.currentTimeMillis() + ".png";
				File file = new File(path);
				// The parent folder is created when missing, because createNewFile and the stream
				// both fail without it.
				if (!file.getParentFile().exists()
						|| !file.getParentFile().isDirectory()) {
					file.getParentFile().mkdirs();
				}
				file.createNewFile();

				fos = new FileOutputStream(file);
				bSuc = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

				// From KitKat on, only the new file is sent to the media scanner; older systems
				// receive a media-mounted broadcast for the whole external storage root so the
				// gallery rescans it.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Intent scanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(file);
					scanIntent.setData(uri);
					context.sendBroadcast(scanIntent);
				} else {
					// 生成文件后插入到媒体库,不插手机图片库无法显示  
					context.sendBroadcast( 
							new Intent( 
									Intent.ACTION_MEDIA_MOUNTED, 
									Uri.parse("file://" + Environment 
											.getExternalStorageDirectory()))); 
				}

			} catch (Exception e) {
				e.printStackTrace();
				bSuc = false;
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bSuc;
	}

	/**
	 * 计算状态栏高度
	 * 
	 * @param activity
	 * @return
	 */
	public static int computeStatusBarHeight(Activity activity) {
		if (activity == null) {
			return 0;
		}

		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);

		return frame.top;
	}

	/**
	 * 获取文本大小
	 * 
	 * @param tv
	 * @param str
	 * @return
	 */
	public static float getTextSize(TextView tv, String str) {
		Paint paint = new Paint();
		paint.setTextSize(tv.getTextSize());
		return paint.measureText(str);
	}

	/**
	 * 改变键盘显示，隐藏状态
	 */
	public static void changeInput(Context context) {

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/** ui界面宽度px --> 屏幕对应px */
	public static int uiWidthPxToScreenPx(int value) {
		return (int) (value * GlobalStaticVar.mScreenWidth / GlobalStaticVar.standardScreenWidth + 0.5f);
	}

	/** ui界面高度px --> 屏幕对应px */
	public static int uiHeightPxToScreenPx(int value) {
		return (int) (value * GlobalStaticVar.mScreenHeight / GlobalStaticVar.standardScreenHeight + 0.5f);
	}

	/**
	 * Scales height by the same width ratio as value, keeping value's aspect: with value 100,
	 * height 50 and a 1080/720 screen, (150 + 0.5) * 50 / 100 + 0.5 = 75.75, which truncates to
	 * 75. value is the divisor and must be non-zero.
	 */
	public static int uiHeightPxToScreenPx(int value, int height) {
		return (int) ((value
				* GlobalStaticVar.mScreenWidth
				/ GlobalStaticVar.standardScreenWidth + 0.5f) * height / value + 0.5f);
	}

	/** 播放通知提示音 */
	public static void playNotifyVoice(final Context context) {

		if (null == context) {
			return;
		}

		new Thread() {
			@Override
			public void run() {

				Ringtone ringtone = RingtoneManager.getRingtone(context,
						Uri.parse("android.resource://"
								+ context.getPackageName() + "/"
								+ R.raw.notify));
				ringtone.play();

			}
		}.start();
	}

	/**
	 * 设置前后两段文字的字体大小和颜色
	 */
	public static SpannableStringBuilder setFontSizeAndColor(String str,
			int parm1, int parm2, int firstcolor, int secondColor,
			int firstSize, int secondSize) {

		SpannableStringBuilder builder = new SpannableStringBuilder(str);

		ForegroundColorSpan span1 = new ForegroundColorSpan(firstcolor);

		builder.setSpan(span1, 0, parm1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(firstSize,
				false);

		builder.setSpan(absoluteSizeSpan, 0, parm1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan span2 = new ForegroundColorSpan(secondColor);

		AbsoluteSizeSpan secondAbsoluteSizeSpan = new AbsoluteSizeSpan(
				secondSize, false);

		StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

		builder.setSpan(styleSpan, parm1, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 粗体显示

		builder.setSpan(span2, parm1, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		builder.setSpan(secondAbsoluteSizeSpan, parm1, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return builder;

	}

	/**
	 * 注册崩溃上报
	 */
	public static void registerCrashFeedBack(Context context) {

		// Runs first so that GlobalStaticVar.APP_VERSION holds the package versionCode before it
		// is handed to the crash reporter.
		initSystemParam(context);

		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());
		strategy.setAppChannel("111111");
		strategy.setAppVersion(String.valueOf(GlobalStaticVar.APP_VERSION));
		// Crash reports are held back 5000 ms after start-up; the application context is used so
		// the reporter holds no Activity.
		strategy.setAppReportDelay(5000L);

		CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

	}

	/**
	 * 获取当前系统时间
	 * 
	 * @return
	 */
	public static String getCurrentTime() {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);

		return simpleDateFormat.format(new Date());

	}

	/**
	 * 将毫秒时间转换为时间字符串
	 */
	public static String getDateTimeString(long time) {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyy-MM-dd HH:mm:ss", Locale.CHINA);

		return simpleDateFormat.format(new Date(time));

	}

	/**
	 * 获取系统参数
	 * 
	 * @param context
	 */
	public static void initSystemParam(Context context) {

		PackageManager manager = context.getPackageManager();

		try {

			PackageInfo packageInfo = manager.getPackageInfo(
					context.getPackageName(), 0);

			GlobalStaticVar.PKG_NAME = packageInfo.packageName;
			GlobalStaticVar.APP_VERSION = packageInfo.versionCode;
			GlobalStaticVar.APP_VERSION_NAME = packageInfo.versionName;

			ApplicationInfo appinfo = manager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);

			if (appinfo != null && appinfo.metaData != null) {
				// The CHANNEL meta-data value is read as an int, and the given default is used
				// when the key is absent.
				GlobalStaticVar.CHANNEL_CODE = appinfo.metaData.getInt(
						"CHANNEL", 130001);
			}

			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			GlobalStaticVar.IMEI = telephonyManager.getDeviceId();

			GlobalStaticVar.LINE1NUMBER = telephonyManager.getLine1Number();

			// The line number is normalised to an empty string so later string use does not meet
			// null.
			if (GlobalStaticVar.LINE1NUMBER == null) {
				GlobalStaticVar.LINE1NUMBER = "";
			}

			GlobalStaticVar.BRAND_MODEL = Build.BRAND + "-" + Build.MODEL;

			GlobalStaticVar.SYSTEM_VERSION_CODE = android.os.Build.VERSION.RELEASE;

		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (GlobalStaticVar.IMEI == null) {
				GlobalStaticVar.IMEI = "";
			}
		}

	}

	/**
	 * Path of the last file given to playMusic, shared across calls so that asking again for the
	 * file now playing stops it.
	 */
	public static String voicePath = "";

	/**
	 * Stops the player if there is one; the url argument is not read, and any state exception from
	 * stop is printed.
	 */
	public static void stopMusic(MediaPlayer mediaPlayer, String url) {

		if (null != mediaPlayer) {
			try {
				mediaPlayer.stop();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 
	 * @param mediaPlayer
	 *            player
	 * @param url
	 *            文件地址
	 */
	public static void playMusic(MediaPlayer mediaPlayer, String url) {

		// Works as a toggle: the same url while playing stops playback. Any other case stops the
		// current sound, resets the player and plays url from the start, with prepare blocking
		// until the source is ready. Exceptions from the source or player are printed.
		if (null == url || null == mediaPlayer) {
			return;
		}

		try {

			if (url.equals(voicePath) && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				voicePath = url;
			} else {

				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}

				voicePath = url;
				mediaPlayer.reset();

				File file = new File(url);

				// A missing file only has its parent folder created; setDataSource is still called
				// with the same path.
				if (!file.exists()) {
					File parentFile = file.getParentFile();
					parentFile.mkdirs();
				}

				mediaPlayer.setDataSource(url);
				mediaPlayer.prepare();
				mediaPlayer.start();

				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mediaPlayer) {
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 获取介绍录音文件 */
	public static String getIntroduceVoicePath(Context context) {

		String path = "";

		try {
			File introduceVoiceDir = FileUtil.getSerIntroduceVoiceFile(context);

			if (null != introduceVoiceDir && introduceVoiceDir.isDirectory()) {

				File[] files = introduceVoiceDir.listFiles();

				if (null != files && files.length > 0) {
					path = files[0].getPath();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return path;
	}

	/**
	 * Copies every image in the asset folder "expression" into the expression folder once, then
	 * hands the list of file names to the listener. If the target folder already has any entry,
	 * the method returns at once and the listener is not called.
	 */
	public static void getAssertsExpression(Context context,
			ChatEventListener chatEventListener) {

		if (context != null) {

			try {

				File expressonPath = FileUtil.getExpressonFile(context);

				if (null != expressonPath && expressonPath.isDirectory()
						&& expressonPath.list() != null
						&& expressonPath.list().length > 0) {
					return;
				}

				String[] list = context.getAssets().list("expression");

				if (StringUtil.isEmpty(list)) {
					return;
				}

				// Each name is added before its copy is tried, so a file that fails to decode or
				// write still appears in the list passed to the listener.
				List<ExpressionListVO> expressionArray = new ArrayList<ExpressionListVO>();

				// copy
				for (int i = 0; i < list.length; i++) {

					ExpressionListVO expressionListVO = new ExpressionListVO();

					BufferedOutputStream bufferedOutputStream = null;

					InputStream inputStream = null;

					try {

						String expressionKey = list[i];

						expressionListVO.k = expressionKey;

						expressionArray.add(expressionListVO);

						String path = "expression" + File.separator
								+ expressionKey;

						inputStream = context.getAssets().open(path);

						// Assets are decoded and re-encoded as PNG rather than copied byte for
						// byte; a null bitmap makes compress throw, which is caught for that file
						// alone.
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

						File expressonFile = new File(expressonPath,
								expressionKey);

						bufferedOutputStream = new BufferedOutputStream(
								new FileOutputStream(expressonFile));

						bitmap.compress(Bitmap.CompressFormat.PNG,
								100, bufferedOutputStream);

					} catch (Exception e) {
						e.printStackTrace();
					} finally {

						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						if (bufferedOutputStream != null) {
							try {
								bufferedOutputStream.flush();
								bufferedOutputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					}

				}

				if (chatEventListener != null && expressionArray != null) {

					chatEventListener.onGerExpression(expressionArray);

				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Instance method that only opens and closes the named asset, so a missing file shows up as a
	 * printed IOException; nothing is returned.
	 */
	public void getAssetsInfo(Context context, String fileName) {

		if (context != null) {
			AssetManager am = context.getAssets();
			try {
				am.open(fileName).close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/** 显示软键盘 */
	public static boolean showSoftKeyword(Context mContext, View view) {

		boolean isSuc = false;
		if (mContext != null && view != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			mInputMethodManager.showSoftInput(view, 0);
			isSuc = true;
		}

		return isSuc;

	}

	/**
	 * Hides the keyboard attached to view's window token; like showSoftKeyword, it reports true
	 * once the arguments are non-null, not whether the hide took effect.
	 */
	public static boolean hideSoftKeyword(Context mContext, View view) {

		boolean isSuc = false;
		if (mContext != null && view != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
					0);

			isSuc = true;
		}

		return isSuc;

	}
	
	/**
	 * 进程是否在后台
	 */
	public static boolean isInBackground(Context context) {
		
		if (context == null) {
			return false;
		}
		
		// Looks only at the top running task. The process counts as in the background when there
		// is no task or when the top activity belongs to another package.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);  
		  
	    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);  
	              
	    return (runningTaskInfos.size() <= 0) || (!context.getPackageName().equals(runningTaskInfos.get(0).topActivity.getPackageName()));  
    
	}
	
	/**
	 * 获取手机MAC地址
	 * @return
	 */
	public static String getMacAddress(Context context) {
		
		if (context == null) {
			return "";
		}
		
		String macAddress = "";
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null) {
			macAddress = wifiInfo.getMacAddress();
		}
		
		return macAddress;
	}
	
	/**
	 * Stores the default display's height and width in GlobalStaticVar, where uiWidthPxToScreenPx
	 * and the two height converters read them; it must run before those are used.
	 */
	public static void getScreenWH(Context context) {
		
		if (context != null) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			
			GlobalStaticVar.mScreenHeight = wm.getDefaultDisplay().getHeight();
			GlobalStaticVar.mScreenWidth = wm.getDefaultDisplay().getWidth();
		}
		
	}
	
	/**
	 * Despite the parameter name, clsName is compared with process names. Any matching process
	 * whose importance is foreground or visible makes the result true; a null process list gives
	 * false.
	 */
	public static boolean isApplicationShowing(String clsName, Context context) {
			
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		
		List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager
				.getRunningAppProcesses();
		
		boolean isShowing = false;
		
		if (processInfoList != null) {
			
			for (ActivityManager.RunningAppProcessInfo rapi : processInfoList) {
				
				if (rapi.processName.equals(clsName)) {
					
					int importance = rapi.importance;
					
					if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
							|| importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
						isShowing = true;
					}
				}
			}
			
		}
		
		return isShowing;
	}
	
	/**
	 * 发送通知栏消息
	 */
	public static void showNotifacation(Context context, Class<?> cls, int icon) {
		
		if (context == null) {
			
			return;
		}
		
		try {
			
			playNotifyVoice(context);
			
			NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			Notification notification = new Notification(icon, "客服消息", System.currentTimeMillis());
			
			// 通知使用默认灯光
			notification.defaults = Notification.DEFAULT_LIGHTS;
			// 点击后自动清除通知
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
	        
			Intent intent = new Intent(context, cls); // 点击该通知后要跳转的Activity
			
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			
			// 添加标记
			intent.putExtra("fromNotification", 1);
			
			// Account extras are added only when a login result exists; the receiving activity
			// must cope with their absence.
			if (GlobalStaticVar.loginResult != null) {
				intent.putExtra("account", GlobalStaticVar.loginResult.name);// 帐号
			    intent.putExtra("accountNum", GlobalStaticVar.loginResult.phone);
			    intent.putExtra("userId", GlobalStaticVar.loginResult.userId + "");
			    intent.putExtra("level", GlobalStaticVar.loginResult.level);
			}
		    
			intent.putExtra("historyId", GlobalStaticVar.historyIds);// 访问历史
		    intent.putExtra("collectId", 	GlobalStaticVar.collectIds);// 收藏
		    // The server host is passed encrypted through Encoder rather than as plain text.
		    intent.putExtra("ichati", 	Encoder.encrypt(HttpUrl.CIM_SERVER_HOST));// 加密后的服务器地址
		    intent.putExtra("layoutType", GlobalStaticVar.layoutType);// 所属业务
		    intent.putExtra("serType", GlobalStaticVar.serType);// 接待类型
		    // 业务id
		    if (GlobalStaticVar.goodsId > 0) {
		    	intent.putExtra("goodsId", GlobalStaticVar.goodsId);// 参数(最好是商品Id)
		    }	
	        
	        // Request code 1 with FLAG_UPDATE_CURRENT keeps one PendingIntent, and each new
	        // notification overwrites its extras with the latest values.
	        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        notification.contentIntent = contentIntent;
	        
	        notification.setLatestEventInfo(context, "客服消息", "示例商城聊天客服有新消息哦", contentIntent);
	        // The icon id is also the notification id, so a new message with the same icon
	        // replaces the previous notification instead of adding one.
	        nm.notify(icon, notification); // 第一个参数是通知的ID
	        
		} catch(Exception e) {
			e.printStackTrace();
			
		}
		
		
	}
	
	/**
	 * The first call creates the Toast with that call's context and keeps it; later calls only
	 * change its text and show it again, so a null context is simply ignored.
	 */
	public static void showToast(Context context, String str) {
		if (context != null) {
			if (mToast == null) {
				mToast = Toast.makeText(context, str, Toast.LENGTH_LONG);
			} else {
				mToast.setText(str);
			}
			mToast.show();
		}	
	}

}
