/*
 * Provides static helpers for an Android shopping client: URL query parsing and rewriting, session
 * saving and WebView cookie sync, scaling sizes against a design canvas, toasts and styled text,
 * bitmap decoding and saving, expiry checks for ads and timed activities, device info loading and
 * request logging. Most shared state lives in static fields of AppState, which fixes an order of
 * calls. initScreenMetrics must fill the screen size before scaleWidth and scaleHeight give
 * nonzero results. saveLoginUser sets the loginUser that syncCookies reads, and loadDeviceInfo
 * fills the imei and versionCode that addRequestLog and reportImageDecodeFail send. Two private
 * static fields keep state between calls: lastClickTime for click debouncing and toast for reusing
 * one Toast.
 */
package cn.raldevex.mmbclient.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.listener.IChatExitListener;
import cn.raldevex.ichat.util.DataManager;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.config.Constants;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.order.ListPageFragment;
import cn.raldevex.mmbclient.order.SettingsFragment;
import cn.raldevex.mmbclient.order.SubPageFragment;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.LoginResultVO;
import cn.raldevex.mmbclient.model.PathPairVO;
import cn.raldevex.mmbclient.model.ProductCardVO;
import cn.raldevex.mmbclient.model.TimedActivityVO;
import cn.raldevex.touchscreenandroidclient.versionupdate.ApkDownloader;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import com.analytics.agent.EventAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class has no per-instance state; its only fields are the static
 * lastClickTime and toast.
 */
public class ClientUtils {
	/**
	 * Rebuilds a query string from parseQueryParams, leaving out the "backto" key and empty keys.
	 * Pairs come out in HashMap order, not URL order, and values are written back as parsed,
	 * without re-encoding. Example: "p.htm?x=1&backto=home&y=2" gives "x=1&y=2" or "y=2&x=1". An
	 * empty or null url gives null, and a url with no '?' gives "".
	 */
	public static String buildQueryString(String url) {
		String param = null;
		if (!TextUtils.isEmpty(url)) {
			Map<String, String> paramsMap = parseQueryParams(url);
			if (paramsMap != null) {
				param = "";
				Iterator<String> keyIterator = paramsMap.keySet().iterator();
				while (keyIterator.hasNext()) {
					String key = keyIterator.next();
					if (!TextUtils.isEmpty(key) && key.equals("backto")) {
						continue;
					}
					if (TextUtils.isEmpty(key)) {
						continue;
					}

					// A key that had no '=' maps to "", so it is written as "key=".
					String value = paramsMap.get(key);
					if (!param.equals("")) {
						param += "&";
					}
					param += key + "=" + value;
				}
			}
		}
		return param;
	}

	/**
	 * The key is trimmed before lookup but the parsed keys are not. url must be non-null because
	 * extractQuery trims it, and a missing key gives null.
	 */
	public static String getUrlParam(String url, String key) {
		Map<String, String> paramsMap = parseQueryParams(url);
		return paramsMap != null && !TextUtils.isEmpty(key) ? paramsMap.get(key.trim()) : null;
	}

	/**
	 * This decodes one level only. "&amp;" is replaced last, so "&amp;gt;" becomes "&gt;", not
	 * ">". Both &quot; and &#39; become U+201C. Null gives "".
	 */
	public static String unescapeHtml(String text) {
		return text == null ? "" : text.replace("&nbsp;", " ").replace("&gt;", ">").replace("&lt;", "<")
				.replace("&amp;", "&").replace("&quot;", "\u201c").replace("&#39;", "\u201c");
	}

	/**
	 * Refreshes pages after going back, depending on the type of the topmost open page. A
	 * HomeFragment on top refreshes itself with mode 1. Any other page first makes the stored
	 * AppState.homeFragment fetch with mode 2, then lets a settings page reload its network mode
	 * or a list page handle a page change.
	 */
	public static void goBackPage() {
		MenuFragment currentView = getCurrentPage();
		if (currentView != null && currentView instanceof HomeFragment) {
			HomeFragment homeFragment =  (HomeFragment)currentView;
			homeFragment.sendMainMessage();
			homeFragment.fetchData(1);
		} else {
			if (AppState.homeFragment != null) {
                AppState.homeFragment.fetchData(2);
			}
			if (currentView != null && currentView instanceof SettingsFragment) {
				SettingsFragment setFragment = (SettingsFragment) currentView;
				setFragment.refreshNetworkMode();
			}else if(currentView != null && currentView instanceof ListPageFragment){// 添加对列表页返回活动的处理。
				ListPageFragment lpf = (ListPageFragment)currentView;
				lpf.onPageChanged(0, -2, 0);
			}
		}
	}

	/**
	 * A null uinfo is ignored. Otherwise the session is persisted and uinfo becomes
	 * AppState.loginUser, which syncCookies reads.
	 */
	public static void saveLoginUser(LoginResultVO uinfo, Context context){
		if (uinfo != null) {
			UserSessionUtils.saveSession(context, uinfo.getSid(), uinfo.getNewopu(), uinfo.getMmbuid());
	        UserSessionUtils.saveUserInfo(context, uinfo);
	        AppState.loginUser = uinfo;
		}
	}
	
	public static void clearCookies(Context context) {
		try {
			// createInstance has to come before CookieSyncManager.getInstance, which throws if no
			// instance exists. Any exception in this block is swallowed, so a failed clear leaves
			// cookies as they were with no signal to the caller.
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the session from AppState.loginUser, so saveLoginUser has to run first. If loginUser is
	 * null, the exception is swallowed and no cookie is set. The cookie URL comes from
	 * "cookie_path" in "application_config", with a built-in default.
	 */
	public static void syncCookies(Context context,String url) {
		try {
			String sessionid = AppState.loginUser.getSid();
			String systemid = AppState.loginUser.getMmbuid();
			String newopu = AppState.loginUser.getNewopu();
			LogUtil.logWarn("synCookies:::::newopu====="+newopu);
			SharedPreferences config = context.getSharedPreferences("application_config", 0);
			String cookiePath = config.getString("cookie_path", "http://client.shop.example/wap//");
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			// Accepting cookies is switched on before the session values are written, so the
			// setCookie calls that follow take effect.
			cookieManager.setAcceptCookie(true);
			// Each setCookie call adds one name=value pair under the same URL, so the four calls
			// leave four separate cookies for the WebView to send.
			cookieManager.setCookie(cookiePath, "mmbuid=" + systemid);
			cookieManager.setCookie(cookiePath, "newOpu=" + newopu);
			cookieManager.setCookie(cookiePath, "JSESSIONID=" + sessionid);// JSESSIONID
			cookieManager.setCookie(cookiePath, "v=4");
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}
	}

	/**
	 * Falls back to the built-in shop name when homeData is null or has an empty title.
	 */
	public static String getDisplayName(HomeDataVO homeData) {
		return homeData != null && !TextUtils.isEmpty(homeData.getTitle()) ? homeData
				.getTitle() : "示例商城";
	}

	/**
	 * Debounces clicks within 800 ms of the last accepted click. lastClickTime moves only when a
	 * click is accepted, so a steady stream of rejected clicks does not push the window forward.
	 * Example: accepted at t, then t+500 is rapid and t+900 is accepted. A zero or negative gap,
	 * as when the clock steps back, counts as accepted and resets the mark.
	 */
	public static boolean isRapidClick() {
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		if (0 < timeD && timeD < 800) {
			return true;
		} else {
			lastClickTime = currentTime;
			return false;
		}
	}
	
	/**
	 * Side effect: writes the result into AppState.isNetworkConnected. A null ctx returns false
	 * without touching that flag.
	 */
	public static boolean isNetworkConnected(Context ctx) {
		if (ctx == null)
			return false;
		ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (connMgr != null) {
			info = connMgr.getActiveNetworkInfo();
			// Both the boolean isConnected and the CONNECTED state must hold. A network that is
			// still connecting counts as offline.
			if (info != null && info.isConnected()
					&& info.getState() == NetworkInfo.State.CONNECTED) {
				AppState.isNetworkConnected = true;
				return true;
			}
		}
		AppState.isNetworkConnected = false;
		return false;
	}
	
	public static boolean isSdCardMounted() {
		// Only a read-write mount matches MEDIA_MOUNTED, so storage mounted read-only also returns
		// false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Maps x from reference units to pixels using AppState.screenWidth, the display width set by
	 * initScreenMetrics. Adding 0.5f rounds to nearest. Example: with AppState.screenWidth equal to
	 * Constants.designWidth, scaleWidth(1040) returns 1040. The result is 0 while screenWidth is
	 * still 0.
	 */
	public static int scaleWidth(int x) {
		return (int) ((AppState.screenWidth * x) / Constants.designWidth + 0.5f);
	}

	/**
	 * Same as scaleWidth, but using AppState.screenHeight, the display height.
	 */
	public static int scaleHeight(int y) {
		return (int) ((AppState.screenHeight * y) / Constants.designHeight + 0.5f);
	}
	
	/**
	 * Scales width to the screen first, then scales nodeWidth by the same factor, so a child keeps
	 * its share of the scaled parent. Example: with screenWidth equal to designWidth, width 100
	 * and nodeWidth 50, actualWidth is 100.5 and the result is (int)(50.25 + 0.5) = 50. width must
	 * not be 0.
	 */
	public static int scaleWidthRatio(int width, int nodeWidth) {
		float actualWidth = AppState.screenWidth * width / Constants.designWidth + 0.5f;
		return (int) (actualWidth * nodeWidth / width + 0.5f);
	}

	/**
	 * Reads the internal status_bar_height dimen by reflection. On any failure it returns 38 px,
	 * and AppState.statusBarHeight is written only on success.
	 */
	public static int getStatusBarHeight(Activity activity) {
		int statusBarHeight = 38;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The static field holds the resource id. It is read through toString and parseInt,
			// then resolved to a pixel size against this activity's resources.
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = activity.getResources().getDimensionPixelSize(x);
			AppState.statusBarHeight = statusBarHeight;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Splits the part after '?' on '&' and then on '='. Only the first two pieces of a pair are
	 * kept, so "a=b=c" stores a → "b", and "flag" stores flag → "". A repeated key keeps its last
	 * value. The result is never null: a url without a query gives an empty map.
	 */
	public static Map<String, String> parseQueryParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		String query = extractQuery(url);
		if (query != null) {
			String[] pairs = query.split("[&]");
			if (pairs != null) {
				for (String pair : pairs) {
					String[] paramPair = pair.split("[=]");
					if (paramPair.length > 1) {
						params.put(paramPair[0], paramPair[1]);
					} else if (paramPair[0] != "") {
						params.put(paramPair[0], "");
					}
				}
			}
		}
		return params;
	}

	/**
	 * Returns the text between the first and second '?', or null when there is none. Examples:
	 * "p.htm?x=1" gives "x=1", "p.htm?" gives null because split drops trailing empty pieces, and
	 * a one-character url gives null. url must be non-null.
	 */
	private static String extractQuery(String url) {
		String query = url.trim();
		String query2 = query;
		String[] splits = query.split("[?]");
		if (query2.length() > 1 && splits.length > 1 && splits[1] != null) {
			query = splits[1];
		} else {
			query = null;
		}

		return query;
	}

	/**
	 * The last entry in AppState.openPages is treated as the visible page. An empty or null list
	 * gives null.
	 */
	public static MenuFragment getCurrentPage() {
		return AppState.openPages != null && AppState.openPages.size() > 0 ? AppState.openPages
				.get(AppState.openPages.size() - 1) : null;
	}

	/**
	 * Only the text size is taken from tv. Its typeface and letter spacing are not applied, so the
	 * width matches the rendered text only for the default typeface.
	 */
	public static float measureTextWidth(TextView tv, String txt) {
		Paint paint = new Paint();
		paint.setTextSize(tv.getTextSize());
		return paint.measureText(txt);
	}

	/**
	 * Starts the system package installer for apkPath. Returns 1 for an empty or null path, 2 when
	 * ApkDownloader.getApkFile finds no file, 0 once the install activity is started, and -1 if
	 * anything throws, including a missing activity. An appType other than 1 or 2 skips the
	 * permission step, even for a path inside the files directory.
	 */
	public static int installApk(Context context, String apkPath, int appType) {
		int result;
		try {
			result = 2;
			if (apkPath != null && apkPath.length() > 0) {
				if (apkPath.contains(context.getFilesDir().getAbsolutePath())) {
					// 安装包位于私有目录时，先开放目录和文件的读取权限
					if (appType == 1) {
						String[] dirCmd = {"chmod", "705", context.getFilesDir().getAbsolutePath() + "/mmbclient"};
						String[] apkDirCmd = {"chmod", "705", context.getFilesDir().getAbsolutePath() + "/mmbclient/apk"};
						String[] fileCmd = {"chmod", "604", apkPath};
						ApkDownloader.runCommand(dirCmd);
						ApkDownloader.runCommand(apkDirCmd);
						ApkDownloader.runCommand(fileCmd);
					} else if (appType == 2) {
						String[] dirCmd = {"chmod", "705", context.getFilesDir().getAbsolutePath() + "/mmbichat"};
						String[] apkDirCmd = {"chmod", "705", context.getFilesDir().getAbsolutePath() + "/mmbichat/apk"};
						String[] fileCmd = {"chmod", "604", apkPath};
						ApkDownloader.runCommand(dirCmd);
						ApkDownloader.runCommand(apkDirCmd);
						ApkDownloader.runCommand(fileCmd);
					}
				}
				// FLAG_ACTIVITY_NEW_TASK below lets this work from a non-Activity context, which
				// cannot start activities without it.
				File apkFile = ApkDownloader.getApkFile(context, apkPath);
				if (apkFile != null) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					context.startActivity(intent);
					result = 0;
				}
			} else {
				result = 1;
			}
		} catch (Exception e) {
			result = -1;
		}
		return result;
	}

	/**
	 * Adds up the natural heights of all adapter rows. Each row view is created fresh, with no
	 * recycled view, and measured with unspecified constraints. Dividers and list padding are not
	 * included. A row whose measure throws adds nothing, and a null list or adapter gives 0.
	 */
	public static int getListViewHeight(ListView listView) {
		int totalHeight = 0;
		if (listView != null) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null) {
				int height = 0;
				for (int i = 0; i < listAdapter.getCount(); i++) {
					View listItem = listAdapter.getView(i, null, listView);
					if (listItem != null) {
						try {
							listItem.measure(0, 0);
							height += listItem.getMeasuredHeight();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				totalHeight = height;
			}
		}
		return totalHeight;
	}

	/**
	 * Shows a short toast near the top of the screen, built from publish_tip_layout with the given
	 * string resource. The text view width is scaleWidth(1040), and the vertical offset and
	 * padding come from scaleHeight, so the layout depends on initScreenMetrics having run. A new
	 * Toast is created on every call, unlike showToast.
	 */
	public static void showCustomToast(Activity activity, int resId) {
		if (activity != null) {
			View view = activity.getLayoutInflater().inflate(
					R.layout.publish_tip_layout, null);
			TextView textV = (TextView) view.findViewById(R.id.tip_textview);
			textV.setText(activity.getString(resId));
			textV.setTextColor(Color.WHITE);
			textV.setPadding(0, scaleHeight(10), 0, scaleHeight(10));
			textV.setTextSize(TypedValue.COMPLEX_UNIT_PX,TextSizes.toastSize);
			textV.setBackgroundResource(R.drawable.prom_bg);
			textV.getLayoutParams().width = scaleWidth(1040);
			Toast toast = new Toast(activity.getApplicationContext());
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, scaleHeight(170));
			toast.setView(view);
			toast.show();
		}
	}

	/**
	 * file must be non-null. Regular files are deleted directly, while a directory's children are
	 * removed depth-first before the directory itself.
	 */
	public static void deleteRecursively(File file) { // 递归方式删除文件
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}

			// Runs after the children are gone because File.delete removes a directory only when
			// it is empty. For a plain file this second call just returns false.
			file.delete();
		}
	}

	/**
	 * Copies through Java serialization, so src and every object reachable from it must be
	 * Serializable, or writeObject throws NotSerializableException. Transient fields come back
	 * with their default values.
	 */
	public static Object deepCopy(Object src) throws IOException,
			ClassNotFoundException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(src);

		ByteArrayInputStream byteIn = new ByteArrayInputStream(
				byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn); // 以流的方式读取对象
		Object des = in.readObject();
		return des;
	}
	/**
	 * Time of the last accepted click for isRapidClick. It starts at 0, so the first click is
	 * always accepted.
	 */
	private static long lastClickTime;

	/**
	 * Saves the ad card into "ADVERSIMG_INFOS", the same store that markAdClicked and
	 * clearAdFirstFlag write. The stored keys do not follow the getters: title goes under
	 * "version", kind under "id", tag under "linkUrl" and status under "direction". commit writes
	 * synchronously. A null card writes nothing.
	 */
	public static void saveAdInfo(Context context, ProductCardVO advertisement) {
		if (advertisement != null) {
			SharedPreferences sp = context.getSharedPreferences(
					"ADVERSIMG_INFOS",
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putString("version", advertisement.getTitle());
			edit.putInt("id", advertisement.getKind());
			edit.putLong("beginTime", advertisement.getStartTime());
			edit.putLong("endTime", advertisement.getEndTime());
			edit.putString("linkUrl", advertisement.getTag());
			edit.putInt("direction", advertisement.getStatus());
			edit.commit();
		}
	}

	/**
	 * One Toast shared by every showToast call, so a new message replaces the visible text instead
	 * of queueing behind it. It is bound to the context from the first call.
	 */
	private static Toast toast;

	/**
	 * Later calls only change the text, so their context is not used once the shared Toast exists.
	 * A null context shows nothing.
	 */
	public static void showToast(Context context, String msg) {
		if (context != null) {
			if (toast == null) {
				toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}

	/**
	 * Returns the position of the first item whose id matches, or -1. index is bumped before each
	 * compare and reset to -1 when the last item misses. Example: ids [5, 7, 9] with id 7 gives 1,
	 * and id 4 reaches index 2 == size - 1 and gives -1. Empty or null lists give -1, and items
	 * must be non-null.
	 */
	public static int indexOfItemById(List<GoodsInfoVO2> goodsList, int id) {
		int index = -1;
		if (goodsList != null) {
			for (GoodsInfoVO2 info : goodsList) {
				index++;
				if (id == info.getId()) {// find
					break;
				} else {
					if (index == goodsList.size() - 1) {
						index = -1;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Looks through every Set-Cookie header for JSESSIONID and saves its value, cut at the first
	 * ';', as the new session id. Example: "JSESSIONID=ab12; Path=/" stores "ab12". Each matching
	 * header calls updateSid, so with several the last one wins, and an empty value is not saved.
	 */
	public static void saveSessionCookie(HttpURLConnection conn, Context context) {
		if (conn != null && context != null) {
			Map<String, List<String>> headers = conn.getHeaderFields();
			if (headers != null) {
				List<String> cookies = headers.get("Set-Cookie");
				if (cookies != null && cookies.size() > 0) {
					for (String cookie : cookies) {
						if (cookie.contains("JSESSIONID=")) {
							int i = cookie.indexOf("JSESSIONID=");
							i += new String("JSESSIONID=").length();
							if (i > -1) {
								cookie = cookie.substring(i);
								int j = cookie.indexOf(";");
								if (j > -1) {
									String sessionId = cookie.substring(0, j);
									if (!TextUtils.isEmpty(sessionId)) {
										UserSessionUtils.updateSid(context,
												sessionId);
									}
								} else {
									String sessionId = cookie.substring(0);
									if (!TextUtils.isEmpty(sessionId)) {
										UserSessionUtils.updateSid(context,
												sessionId);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Makes the same disconnect call that showExitDialog makes when not queued, with the first
	 * argument fixed to true.
	 */
	public static void disconnectLink(Context context, int direct) {
		DataManager.getInstance(context).disconnectedLink(true, direct);
	}

	/**
	 * Keeps up to 10 keywords, newest first. A repeated keyword is moved to the front instead of
	 * being added twice. Example: with 10 saved entries, a new keyword makes 11, and index 10, the
	 * oldest, is dropped. The whole list is loaded and saved again under "SEARCHHISTORY" on each
	 * call.
	 */
	public static void saveSearchHistory(String keyword, Context context) {
		if (!TextUtils.isEmpty(keyword) && context != null) {
			keyword = keyword.trim();
			FileObjectStore<String> fsp = new FileObjectStore<String>();
			ArrayList<String> result = fsp.loadList(context,
					"SEARCHHISTORY");
			if (result == null) {
				result = new ArrayList<String>();
			}
			if (result.contains(keyword)) {
				result.remove(keyword);
			}
			result.add(0, keyword);
			if (result.size() > 10) {
				result.remove(10);
			}
			fsp.saveList(context, "SEARCHHISTORY", result);
		}
	}

	/**
	 * Removes the url's entry from imageViews. A null url makes ConcurrentHashMap.remove throw,
	 * which the catch swallows, so the map stays unchanged.
	 */
	public static void removeImageView(String url, ConcurrentHashMap<String, ImageView> imageViews,
			MenuFragment page) {
		if (imageViews != null) {
			try {
				if (imageViews != null) {
					imageViews.remove(url);
				}
				if ((imageViews != null && imageViews.size() == 0 ? null : imageViews) == null && page != null
						&& !(page instanceof HomeFragment)) {
					boolean isSubPage = page instanceof SubPageFragment;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Maps the literal text of a drawable reference, such as "R.drawable.home_normal", to its
	 * resource id. Any other name gives 0, and picName must be non-null.
	 */
	public static int getDrawableResId(String picName) {
		int resId = 0;
		if (picName.equals("R.drawable.home_normal")) {
			resId = R.drawable.home_normal;
		} else if (picName.equals("R.drawable.home_press")) {
			resId = R.drawable.home_press;
		} else if (picName.equals("R.drawable.discovery_normal")) {
			resId = R.drawable.discovery_normal;
		} else if (picName.equals("R.drawable.discovery_press")) {
			resId = R.drawable.discovery_press;
		} else if (picName.equals("R.drawable.category_normal")) {
			resId = R.drawable.category_normal;
		} else if (picName.equals("R.drawable.category_press")) {
			resId = R.drawable.category_press;
		} else if (picName.equals("R.drawable.sc_normal")) {
			resId = R.drawable.sc_normal;
		} else if (picName.equals("R.drawable.sc_press")) {
			resId = R.drawable.sc_press;
		}else if(picName.equals("R.drawable.user_normal")){
			resId = R.drawable.user_normal;
		} else if (picName.equals("R.drawable.user_press")) {
			resId = R.drawable.user_press;
		}
		return resId;
	}
	
	/**
	 * 为指定区间添加加粗显示
	 */
	public static SpannableString boldSpan(String strSource, int start, int end) {
		SpannableString spStr = new SpannableString(strSource);
		StyleSpan sspBold = new StyleSpan(Typeface.BOLD);//加粗
		spStr.setSpan(sspBold, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spStr;
	}
	/**
	 * Colors the first len characters with colorValue1 and the rest with colorValue2. Example:
	 * "ABCDEF" with len 2 gives "AB" in the first color and "CDEF" in the second. len must be
	 * between 0 and the string length.
	 */
	public static SpannableString colorTwoParts(String validatePhone,
			int len, int colorValue1, int colorValue2) {
		SpannableString str = new SpannableString(validatePhone);
		ForegroundColorSpan span1 = new ForegroundColorSpan(colorValue1);
		ForegroundColorSpan span2 = new ForegroundColorSpan(colorValue2);
		str.setSpan(span1, 0, len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(span2, len, validatePhone.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return str;
	}
	/**
	 * Bold and color cover the same range, with the same bounds rules as boldSpan.
	 */
	public static SpannableString boldColorSpan(String strSource, int start, int end, int colorValue) {
		SpannableString spStr = new SpannableString(strSource);
		StyleSpan sspBold = new StyleSpan(Typeface.BOLD);//加粗
		ForegroundColorSpan fcs = new ForegroundColorSpan(colorValue);
		spStr.setSpan(sspBold, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		spStr.setSpan(fcs, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spStr;
	}
	
	/**
	 * Appends two parts, each bold and colored over its own range, with indices counted within
	 * that part and not within the joined text. A null or empty part is left out. If a range is
	 * out of bounds, the result becomes the plain concatenation without spans, where a null part
	 * shows as the text "null".
	 */
	public static SpannableStringBuilder buildTwoStyledText(String normalStr,
			String normalBoldStr, int start, int end, int colorValue, int start2,
			int end2, int colorValue2) {
		SpannableStringBuilder dealMsg = null;
		try {
			
			dealMsg = new SpannableStringBuilder();
			if (!DisplayTextUtils.isNullOrEmpty(normalStr)) {
				SpannableString normalSpan = new SpannableString(normalStr);
				StyleSpan bss = new StyleSpan(Typeface.BOLD);
				ForegroundColorSpan fcs = new ForegroundColorSpan(colorValue);
				normalSpan.setSpan(bss, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				normalSpan.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				dealMsg.append(normalSpan);
			}

			if (!DisplayTextUtils.isNullOrEmpty(normalBoldStr)) {
				StyleSpan nbss = new StyleSpan(Typeface.BOLD);
				SpannableString orderCodeSpan = new SpannableString(normalBoldStr);
				ForegroundColorSpan fcs = new ForegroundColorSpan(colorValue2);
				orderCodeSpan.setSpan(nbss, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				orderCodeSpan.setSpan(fcs, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				dealMsg.append(orderCodeSpan);
			}
		} catch (Exception e) {
			dealMsg = new SpannableStringBuilder(normalStr+normalBoldStr);
			e.printStackTrace();
		}

		return dealMsg;
	}
	
	/**
	 * 构建字符串
	 */
	public static SpannableStringBuilder buildThreeStyledText(String normalStr,
			int start, int end, int colorValue, String orderCode, int start2,
			int end2, int colorValue2, String normalStr2, int start3, int end3,
			int colorValue3) {

		SpannableStringBuilder dealMsg = null;
		try {
			
			// The first and third parts get normal style with a color, and the middle part gets
			// bold, 1.2 times the size and its own color. Ranges are relative to each part, and
			// the fallback on a bad range is plain concatenation as in buildTwoStyledText.
			dealMsg = new SpannableStringBuilder();
			if (!DisplayTextUtils.isNullOrEmpty(normalStr)) {
				SpannableString normalSpan = new SpannableString(normalStr);
				StyleSpan bss = new StyleSpan(Typeface.NORMAL);
				ForegroundColorSpan fcs = new ForegroundColorSpan(colorValue);
				normalSpan.setSpan(bss, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				normalSpan.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				dealMsg.append(normalSpan);
			}

			if (!DisplayTextUtils.isNullOrEmpty(orderCode)) {
				StyleSpan nbss = new StyleSpan(Typeface.BOLD);
				SpannableString orderCodeSpan = new SpannableString(orderCode);
				ForegroundColorSpan fcs = new ForegroundColorSpan(colorValue2);
				orderCodeSpan.setSpan(nbss, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				orderCodeSpan.setSpan(new RelativeSizeSpan(1.2f), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				orderCodeSpan.setSpan(fcs, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				dealMsg.append(orderCodeSpan);
			}
			if (!DisplayTextUtils.isNullOrEmpty(normalStr2)) {
				SpannableString normalSpan2 = new SpannableString(normalStr2);
				StyleSpan bss = new StyleSpan(Typeface.NORMAL);
				ForegroundColorSpan fcs2 = new ForegroundColorSpan(colorValue3);
				normalSpan2.setSpan(bss, start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				normalSpan2.setSpan(fcs2, start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				dealMsg.append(normalSpan2);

			}
		} catch (Exception e) {
			dealMsg = new SpannableStringBuilder(normalStr+orderCode+normalStr2);
			e.printStackTrace();
		}

		return dealMsg;
	}

	/**
	 * Writes the same AppState.statusBarHeight field as getStatusBarHeight. Whichever runs last wins.
	 */
	public static void saveVisibleTop(Activity act) {
		if (act != null) {
			Rect frame = new Rect();
			act.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			AppState.statusBarHeight = frame.top;
		}
	}

	public static void rateApp(Context context) {
		// The market scheme opens this package's listing in a store app. The chooser lets the user
		// choose when several apps handle it.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(Intent.createChooser(intent, "使用以下应用"));
	}

	public static void shareText(Context context, String subject, String content) {
		// Plain-text share through the system chooser, with subject and content as extras.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		context.startActivity(Intent.createChooser(intent, "使用以下应用"));
	}

	public static void recommendProduct(Context context, String title,
			String price) {
		// Both title and price must be non-empty, and the text gets a recommendation prefix.
		// shareProduct only requires non-null values and has no prefix.
		if (!DisplayTextUtils.isNullOrEmpty(title)
				&& !DisplayTextUtils.isNullOrEmpty(price)) {
			String content = "您的好友为您推荐商品：" + title + ":" + price + "  来源：" + context.getString(R.string.app_name);
			shareText(context, title, content);
		}
	}

	public static void shareProduct(Context context, String title,
			String price) {
		if (title != null && price != null) {
			String content = title + ":" + price + "  来源：" + context.getString(R.string.app_name);
			shareText(context, title, content);
		}
	}

	/**
	 * Sends a "mmbclick" analytics event whose "btn" parameter is the button name. A null context
	 * or empty name sends nothing.
	 */
	public static void trackClick(Context context, String buttonName) {
		if (context != null && !TextUtils.isEmpty(buttonName)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("btn", buttonName);
			EventAgent.onEvent(context, "mmbclick", params);
		}
	}

	/**
	 * 图片解析为空时上报统计，一天最多上报一次
	 */
	public static void reportImageDecodeFail(Context context, String url) {
		if (context != null) {
			SettingStore store = SettingStore.getInstance(context);
			// The time is stored before the event is sent, so a send that fails still blocks
			// retries for 86400000 ms, which is 24 hours. Example: a report at T skips calls at T
			// plus 23 hours and sends again at T plus 24 hours. A clock set backwards also gives a
			// negative gap, which skips.
			if (store.getLong2("BtDownloadFail", 0L) == 0L
					|| System.currentTimeMillis() - store.getLong2("BtDownloadFail", 0L) >= 86400000L) {
				store.putLong("BtDownloadFail", System.currentTimeMillis());
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("analysisfail", "图片解析为空：url = " + url + ", 版本：" + AppState.versionCode
						+ ", 渠道号：" + AppState.channel);
				EventAgent.onEvent(context, "mmbanalysis", params);
			}
		}
	}

	/**
	 * Returns the "guide" flag once and clears it, so only the first call after the flag is set
	 * returns true. If the flag is false, nothing is written.
	 */
	public static boolean consumeGuideFlag(Context context) {
		SharedPreferences sp;
		sp = context.getSharedPreferences("guide", Context.MODE_PRIVATE);
		boolean guide = sp.getBoolean("guide", false);
		if (guide) {
			Editor edit = sp.edit();
			edit.putBoolean("guide", false);
			edit.commit();
		}
		return guide;
	}

	public static void deleteLocalFile(Context context,String fileName){
		// fileName is joined to the app's private files directory. A missing file is skipped.
		String localfile = context.getFilesDir()+"/"+fileName;
		if (!TextUtils.isEmpty(localfile)) {
			File file = new File(localfile);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	/**
	 * 标记广告已点击
	 */
	public static void markAdClicked(Context context) {
		// Same "ADVERSIMG_INFOS" store as saveAdInfo. The flag is committed synchronously.
		SharedPreferences sp = context.getSharedPreferences("ADVERSIMG_INFOS", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean("hasClick", true);
		edit.commit();
	}

	public static void clearAdFirstFlag(Context context) {
		context.getSharedPreferences("ADVERSIMG_INFOS", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirst", false).commit();
	}

	/**
	 * 清空本地缓存的广告图片
	 */
	public static void clearAdCache(Context context) {
		// Deletion goes through ApkDownloader.deleteRecursively, not this class's method of the
		// same name.
		String desInPath = context.getFilesDir().getAbsolutePath() + "/ADVERSIMG_FOLDER";
		ApkDownloader.deleteRecursively(new File(desInPath));
	}

	/**
	 * An ad counts as expired outside [beginTime, endTime], and both ends are inclusive. Expiry
	 * also clears the cached ad images. Example: begin 1000, end 2000 and now 2500 gives true and
	 * a cache clear. now equal to 2000 gives false.
	 */
	public static boolean isAdExpired(Context context, long beginTime, long endTime) {
		boolean isExpired = false;
		long currentTime = System.currentTimeMillis();
		if (endTime < currentTime || beginTime > currentTime) {
			isExpired = true;
			clearAdCache(context);
		}
		return isExpired;
	}

	public static boolean containsInt(String[] array, int value) {
		boolean isContains = false;

		// When value is greater than array.length the result is false without scanning. For {"1",
		// "5"} and 5 the answer is false. Every entry scanned must parse as an int, or
		// NumberFormatException is thrown.
		if (array != null && array.length != 0 && value <= array.length) {
			for (String id : array) {
				if (Integer.parseInt(id) == value) {
					isContains = true;
					break;
				}
			}
		}

		return isContains;
	}

	/**
	 * Runs only while both fields are still 0, so later rotation or resize does not update them.
	 * screenWidth gets the width in pixels, screenHeight the height, and scale the density.
	 */
	public static void initScreenMetrics(Activity act) {
		if (AppState.screenWidth == 0 && AppState.screenHeight == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			act.getWindowManager().getDefaultDisplay().getMetrics(dm);
			AppState.screenWidth = dm.widthPixels;
			AppState.screenHeight = dm.heightPixels;
			AppState.scale = dm.density;
		}
	}

	/**
	 * True only when the user name, phone and verify code are all non-empty. After
	 * clearFindOrderInfo all three are "" and this returns false.
	 */
	public static boolean hasFindOrderInfo(Context context) {
		boolean hasInfo = false;

		if (context != null) {
			String name = SettingStore.getInstance(context).getString2(
					"findorder_username", "");
			String phone = SettingStore.getInstance(context).getString2(
					"findorder_phone", "");
			String code = SettingStore.getInstance(context).getString2(
					"findorder_verifycode", "");

			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
					&& !TextUtils.isEmpty(code)) {
				hasInfo = true;
			}
		}

		return hasInfo;
	}

	public static void clearFindOrderInfo(Context context) {
		if (context != null) {
			SettingStore.getInstance(context).putString(
					"findorder_username", "");
			SettingStore.getInstance(context).putString(
					"findorder_phone", "");
			SettingStore.getInstance(context).putString(
					"findorder_verifycode", "");
		}
	}

	/**
	 * Decodes in two passes. The first, with inJustDecodeBounds, reads only the dimensions and
	 * returns no pixels. The second decodes with a sample size taken from the longer side's
	 * integer ratio. Example: 4000x3000 with req 1000x1000 gives 4000/1000 = 4. BitmapFactory
	 * rounds a size that is not a power of two down, so a ratio of 3 acts as 2. reqWidth and
	 * reqHeight must be positive when the image is larger. An unreadable file leaves the size at 1
	 * and returns null. Out-of-memory gives null.
	 */
	public static Bitmap decodeSampledBitmap(String filePath,
                                             int reqWidth, int reqHeight) {
		Bitmap bmp = null;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bmp = BitmapFactory.decodeFile(filePath, options);
			final int width = options.outWidth;
			final int height = options.outHeight;
			int inSampleSize = 1;
			if (width > height) {
				if (width > reqWidth) {
					// 计算出实际宽度和目标宽度的比率
					final int widthRatio = width / reqWidth;
					inSampleSize = widthRatio;
				}
			} else {
				if (height > reqHeight) {
					// 计算出实际高度和目标高度的比率
					final int heightRatio = height / reqHeight;
					inSampleSize = heightRatio;
				}
			}

			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError oe) {
			bmp = null;
		}
		return bmp;
	}

	/**
	 * 根据文件路径以小尺寸解码bitmap
	 * 
	 * @param filePath
	 * @return
	 */
	public static Bitmap decodeSmallBitmap(String filePath) {
		Bitmap bitmap = null;
		FileInputStream is = null;
		try {
			final int captureWid = 10;
			final int captureHei = 10;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// outWidth and outHeight are output fields that decodeFile overwrites. With
			// inSampleSize 1 the image decodes at full size, and memory is limited only by the
			// ARGB_4444 config.
			options.outWidth = captureWid;
			options.outHeight = captureHei;
			options.inSampleSize = 1;
			options.inPreferredConfig = Config.ARGB_4444;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inDither = false;
			options.inTempStorage = new byte[12 * 1024];
			bitmap = BitmapFactory.decodeFile(filePath, options);

		} catch (OutOfMemoryError oe) {
			bitmap = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * While GlobalStaticVar.isQueue is set, asks before leaving with a dialog that cannot be
	 * dismissed by back. Its confirm slot is labeled to keep waiting and its cancel slot to
	 * confirm the exit. The choice goes to DisconnectDialogListener with direct and the caller's
	 * listener. When not queued it disconnects at once, and listener is not called here.
	 */
	public static void showExitDialog(Context context, int direct,final IChatExitListener listener) {
		LogUtil.logError("Util", "mmbIchatExitDialog===>"+GlobalStaticVar.isQueue);
		if(GlobalStaticVar.isQueue){
			String msgStr = "您正在排队中确定退出么？";
			String confirmBtnStr = "继续等待";
			String cancelBtnStr = "确定";
			TwoButtonDialog dialog = new TwoButtonDialog(context, msgStr,confirmBtnStr, cancelBtnStr);
			dialog.setCancelable(false);
			dialog.show();
			dialog.setListener(new DisconnectDialogListener(context, direct, dialog,listener));
		}else{
			DataManager.getInstance(context).disconnectedLink(true, direct);
		}
	}

	/**
	 * 注意bitmap大小过大问题
	 * 
	 * @param context
	 * @param bitmap
	 * @return
	 */
	public static boolean saveBitmapToGallery(final Context context,
			final Bitmap bitmap) {
		// Writes the bitmap as a PNG named with the current time into the public Pictures/mmb
		// folder, creating the folder if needed. The result is whatever compress reports, or false
		// if storage is not mounted or anything throws. The stream is flushed and closed in
		// finally.
		boolean result = false;
		final String mmbPictureFolder = "mmb";
		FileOutputStream fos = null;
		if (isSdCardMounted()) {
			try {
				String picPathAdres = Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES).getPath()+ File.separator + mmbPictureFolder;
				String fileName = mmbPictureFolder + "_" + System.currentTimeMillis() + ".png";
				File pictureFile = new File(picPathAdres + File.separator + fileName);
				if (!pictureFile.getParentFile().exists()
						|| !pictureFile.getParentFile().isDirectory()) {
					pictureFile.getParentFile().mkdirs();
				}
				pictureFile.createNewFile();

				fos = new FileOutputStream(pictureFile);

				result = bitmap.compress(CompressFormat.PNG, 100, fos);

				// From API 19 only the new file is scanned. Older versions rescan the whole
				// external storage by broadcasting a media-mounted intent.
				if (Build.VERSION.SDK_INT >= 19) {// Build.VERSION_CODES.KITKAT
					Intent mediaScanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri contentUri = Uri.fromFile(pictureFile);
					mediaScanIntent.setData(contentUri);
					context.sendBroadcast(mediaScanIntent);
				} else {

					context.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_MOUNTED, Uri
									.parse("file://"
											+ Environment
													.getExternalStorageDirectory())));
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = false;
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
		return result;
	}

	/**
	 * 缩放图片
	 * 
	 * @param path
	 *            原图路径
	 * @param dst_path
	 *            输出路径
	 * @param dst_w
	 *            输出宽度
	 * @param dst_h
	 *            输出高度
	 * @param degree
	 *            图片旋转角度
	 * @return 输出文件，失败时为null
	 */
	public static File compressImageToFile(String path, String dst_path,
			int dst_w, int dst_h, int degree) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int src_w = opts.outWidth;
		int src_h = opts.outHeight;
		// be is the integer ratio of the longer source side to its target, and inSampleSize is be
		// + 1. Example: 4000x3000 with dst_w 800 gives be 5 and dst_h 600, and sample size 6 is
		// rounded down by the decoder to 4, giving 1000x750. A source narrower than dst_w is
		// decoded at full size. Out-of-memory leaves src null and returns null.
		int be = 1;
		Bitmap src = null;
		try {
			if (src_w < dst_w) {
				src = BitmapFactory.decodeFile(path);
			}else{
				if (src_w > src_h) {
					be = (int) (src_w / (float)dst_w);
					dst_h = (int)(src_h/ (float)be);
				}else{
					be = (int) (src_h / (float)dst_h);
					dst_w = (int)(src_w/ (float)be);
				}
				
				BitmapFactory.Options optsR = new BitmapFactory.Options();
				optsR.inSampleSize = be+1;
				optsR.inJustDecodeBounds = false;
				optsR.outWidth = dst_w;
				optsR.outHeight = dst_h;
				src = BitmapFactory.decodeFile(path, optsR);
			}
		} catch (OutOfMemoryError e) {
		}
		
		if (src != null) {
			// Only exact right angles rotate. Any other degree, 0 included, keeps the decoded
			// orientation.
			if (degree == 90 || degree == 180 || degree == 270) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				src = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
						src.getHeight(), matrix, true);
			}
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(dst_path);
				// JPEG at quality 100. The compress result is not checked, so a file is returned
				// even if encoding wrote nothing.
				src.compress(CompressFormat.JPEG, 100, out);
				File file = new File(dst_path);// 保存到指定路径
				return file;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					out.flush();
					out.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			return null;
		}

	}

	/**
	 * Fills AppState from package and device data. versionCode and versionName come from
	 * the package, channel from the CHANNEL meta-data, defaulting to 130001, then imei, phoneNumber
	 * (the line number), deviceModel (brand-model), osVersion (the release) and macAddress (Wi-Fi).
	 * Any exception stops the remaining assignments. A missing
	 * meta-data bundle does this, and so does lacking the phone-state permission.
	 */
	public static void loadDeviceInfo(Context act) {
		PackageManager pm = act.getPackageManager();
		try {
			PackageInfo pinfo = pm.getPackageInfo(act.getPackageName(), 0);
			AppState.packageName = pinfo.packageName;
			AppState.versionCode = pinfo.versionCode;
			AppState.versionName = pinfo.versionName;
			ApplicationInfo appInfo = pm.getApplicationInfo(act.getPackageName(),PackageManager.GET_META_DATA);
			AppState.channel = appInfo.metaData.getInt("CHANNEL", 130001);

			TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
			AppState.imei = tm.getDeviceId();
			AppState.phoneNumber = tm.getLine1Number();
			if (AppState.phoneNumber == null) {
				AppState.phoneNumber = "";
			}
			AppState.deviceModel = android.os.Build.BRAND + "-"+ android.os.Build.MODEL;

			AppState.osVersion = android.os.Build.VERSION.RELEASE;

			WifiManager wifiManager = (WifiManager) act.getSystemService(Context.WIFI_SERVICE);
			AppState.macAddress = wifiManager.getConnectionInfo().getMacAddress();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Whatever failed above, imei is never left null. addRequestLog encodes it for
			// each entry.
			if (AppState.imei == null) {
				AppState.imei = "";
			} else {
				LogUtil.logWarn("GlobalStaticVar.IMEI==================="+ AppState.imei);
			}
		}

	}
	
	/**
	 * Returns false only when a stored activity exists and now lies within its start and end
	 * times, both inclusive. A stored but out-of-window activity is treated as expired: its record
	 * is removed and its image folder deleted. With no stored activity the result is true and
	 * nothing is cleaned.
	 */
	public static boolean checkShareActivityExpired(Context cx) {
        boolean isExpired = false;
        TimedActivityVO sheepInfo = (TimedActivityVO) SharedPrefsObjectStore
                .loadObject(cx, "sheep_sharesp");
        if (sheepInfo != null) {
            long beginTime = sheepInfo.getStartTime();
            long endTime = sheepInfo.getEndTime();
            LogUtil.logWarn(beginTime + "---" + endTime + "----"
                    + System.currentTimeMillis());
            if (beginTime <= System.currentTimeMillis()
                    && endTime >= System.currentTimeMillis()) {
                isExpired = false;
            } else {
                LogUtil.logWarn("抓羊活动已过期----");
                SharedPrefsObjectStore.removeObject(cx,
                        "sheep_sharesp");
                String desInPath = cx.getFilesDir().getAbsolutePath() + "/sheep_folder";
                ApkDownloader.deleteRecursively(new File(desInPath));// 过期则删除抓羊图片
                isExpired = true;
            }

        } else {
            isExpired = true;
        }

        return isExpired;
    }

	/**
	 * 函数描述:发起请求，结果不做处理
	 * 
	 * @param context
	 * @param request_type
	 * @param skitId
	 */
	public static void executeRequest(final Context context,
			int request_type, int skitId) {
		// Fires a request to the URL built by ServerUrls.getShakeUrl. The EmptyStreamCallback
		// listener is attached after execute starts the task, and a null context sends nothing.
		if (context != null) {
			HttpRequestTask aHttpRequestTask = new HttpRequestTask(context,
					null);
			aHttpRequestTask.execute(ServerUrls.getShakeUrl(request_type,
					skitId));
			// 添加回调监听
			aHttpRequestTask.setListener(new EmptyStreamCallback());
		}
	}

	/**
	 * A success is logged only when the body is empty, recorded with status 200. jsonString must
	 * not be null in that case. Failures are logged only while the network is connected, so
	 * failures that happen offline leave no entry. The connectivity check also updates
	 * AppState.isNetworkConnected.
	 */
	public static void recordRequestStatus(int state, Context context, HttpRequestTask task, String url,
			String jsonString) {
		if (task != null && context != null) {
			if (state == HttpRequestTask.STATE_SUCCESS) {
				if (jsonString.isEmpty()) {
					addRequestLog(context, 200, url, jsonString);
				}
			} else if (isNetworkConnected(context)) {
				addRequestLog(context, task.responseCode, url, null);
			}
		}
	}

	/**
	 * Appends one JSON entry to AppState.requestLogs, creating the array on first use. status is
	 * stored as a string. JSONObject.put with a null value removes the key, so failure entries,
	 * which pass null, have no "jsonString", and a null url leaves out "url". If a put throws, the
	 * partly filled object is still appended.
	 */
	private static void addRequestLog(Context context, int status, String url, String jsonString) {
		JSONObject log = new JSONObject();
		try {
			log.put("url", url);
			log.put("status", "" + status);
			log.put("en", 1);
			log.put("vscd", AppState.versionCode);
			log.put("cu", AppState.cu);
			log.put("imei", StringUtils.encode(AppState.imei));
			log.put("jsonString", jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (AppState.requestLogs == null) {
			AppState.requestLogs = new JSONArray();
		}
		AppState.requestLogs.put(log);
	}

	/**
	 * 获得头图的key
	 * 
	 * @param context
	 * @return
	 */
	public static String getHeadPicKey(Context context) {
		String headPicKey = "";
		if (context != null && UserSessionUtils.hasNewOpu(context)) { // 用户已登陆过的状态下才能获取头图的key
			headPicKey = GlobalStaticVar.getInfoFromSp(context,
					"HEADPICKEY");
		}
		return headPicKey;
	}

	public static String getUnreadMsgInfo(Context context) {
		String resultStr = "";
		if (context != null) {
			resultStr = GlobalStaticVar.getInfoFromSp(context,
					GlobalStaticVar.getAppUnReadMsgSpKey());
			// Normalizes a null or empty stored value to "". A null context also gives "".
			if (TextUtils.isEmpty(resultStr)) {
				resultStr = "";
			}
		}

		return resultStr;
	}

	/**
	 * Same flag that showExitDialog checks to decide whether to confirm before disconnecting.
	 */
	public static boolean isInQueue() {
		return GlobalStaticVar.isQueue;
	}
	
	/**
	 * 从本地路径加载bitmap，失败时返回null
	 */
	public static Bitmap loadBitmap(Context context, String pathName) {
		// Delegates to decodeSmallBitmap and returns null on failure.
		Bitmap bitmap = decodeSmallBitmap(pathName);
		if (bitmap == null) {
			return null;
		} else {
			return bitmap;
		}
	}
	
	/**
	 * Returns the value of the first pair in AppState.voiceKeyList whose key equals KEY. An absent
	 * key or a null list gives null.
	 */
	public static String getVoiceKeyValue(String KEY){
		LogUtil.logWarn("GlobalStaticVar.gVoiceKeyList=============="+AppState.voiceKeyList);
		if(AppState.voiceKeyList != null){
			for (PathPairVO pairVO : AppState.voiceKeyList) {
				String keyStr = pairVO.first;
				String value = pairVO.second;
				if (!TextUtils.isEmpty(keyStr) && keyStr.equals(KEY)) {
					return value;
				}
			}
		}
		return null;
	}
	
	//将url转换为全路径
	public static String toAbsoluteUrl(String url) {
		if(TextUtils.isEmpty(url)) return null;
        // Absolute http or https URLs pass through unchanged. A path starting with "/wap" gets
        // only the client host in front. Any other relative path gets the client host plus
        // "/wap/". An empty or null url gives null.
        if(!url.startsWith("http://") && !url.startsWith("https://")){
            if (url.startsWith("/wap")) {
                url = "http://client.shop.example" + url;
            } else {
                url = "http://client.shop.example/wap/" + url;
            }
        }
		return url;
	}

	// 将客户端域名的地址替换为主站域名
	public static String toPublicUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			url = "";
		} else if (url.startsWith("http://client.shop.example/wap/")) {
			// replaceFirst treats its first argument as a regex, but the startsWith check already
			// fixed the match at index 0, so only that prefix changes. Other hosts pass through
			// unchanged, and null or empty becomes "".
			url = url.replaceFirst("http://client.shop.example/wap/", "http://shop.example/wap/");
		} else if (url.startsWith("https://client.shop.example/wap/")) {
			url = url.replaceFirst("https://client.shop.example/wap/", "https://shop.example/wap/");
		}
		return url;
	}
	
	/**
	 * When a context is given and the device is offline, returns the last stored value, default 3.
	 * Otherwise a forced AppState.netVersion of 2 wins. Failing that, a NetworkTypeUtil type above
	 * 3 maps to 4 and anything else to 3. The connectivity check also updates
	 * AppState.isNetworkConnected.
	 */
	public static int getNetworkType(Context c){
		int version = 3;
		if (c != null && !ClientUtils.isNetworkConnected(c)) {
			version = c.getSharedPreferences("net_type_sp", Context.MODE_PRIVATE).getInt("lastNetVersion", 3);
		}else if (AppState.netVersion == 2) {
			version = 2;
		}else{
			int networkType = NetworkTypeUtil.getNetworkType(c);
			version = networkType>3 ? 4 : 3;
		}
		
		return version;
	}

	public static void hideKeyboard(Context cx, View currentView){
        if(cx!=null && currentView!=null) {
            InputMethodManager imm = (InputMethodManager) cx.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hides only while the input method is active, using the window token of currentView.
            // Null arguments do nothing.
            if (imm.isActive()) {
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
            }
        }
    }
	
	public static boolean deleteFileInFilesDir(Context context, String filePath){
		String realPath = context.getFilesDir()+File.separator+filePath;
		File f = new File(realPath);
		// Returns File.delete's result, which is false for a missing file or a non-empty
		// directory.
		return f.delete();
	}
	
	public static void setGridViewHeight(GridView gridLayout,int spacing, int totalCount, int totalRowSpace){
		if (gridLayout != null) {
			ListAdapter listAdapter = gridLayout.getAdapter();
			if (listAdapter != null) {
				int totalHeight = 0;// 总高度
				
				// spacing is used as the number of items per row, so count is the number of rows,
				// rounded up. Example: 7 items with spacing 3 gives 3 rows. spacing must be
				// nonzero.
				int count = totalCount%spacing==0? (totalCount/spacing):(totalCount/spacing+1);
				int firstHeight = 0;
				if (0 < listAdapter.getCount()) {
			         // 获取gridview的第一个item
					View listItem = listAdapter.getView(0, null, gridLayout);
					listItem.measure(0,0);
					firstHeight = listItem.getMeasuredHeight();
				}
				// Every row is assumed to be as tall as item 0. Example: 3 rows of 100 px plus 2
				// gaps of scaleHeight(totalRowSpace) each.
				totalHeight = count*firstHeight;
				// 获取gridview的布局参数
				LayoutParams params = gridLayout.getLayoutParams();
				// 设置高度
				params.height = totalHeight + (ClientUtils.scaleHeight(totalRowSpace)*(count-1));
				// 设置layout参数
				gridLayout.setLayoutParams(params);
			}
		}
		
	}
	
}
