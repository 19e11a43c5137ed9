/*
 * Static helpers that keep client settings in a file at the root of external storage with a
 * SharedPreferences fallback, start HttpRequestTask requests and pick search keywords. Each
 * request method builds a URL from ServerUrls, attaches a callback object (PrefsSyncCallback,
 * HistoryCallback, CuCallback, ProfileCallback or PostMachineCallback) and runs the task, so
 * responses are handled in those callbacks. The methods share state through AppState: fetchMacCode
 * fills AppState.cu and normalises AppState.macAddress, fetchMiUrl only posts while
 * AppState.isMachineMsgPosted is false, and saveCuToPrefs stores AppState.cu.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.AppConfigVO;
import cn.raldevex.mmbclient.model.SearchKeyVO;
import cn.raldevex.mmbclient.model.StringWrapper;
import cn.raldevex.mmbclient.model.TimedActivityVO;

import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppConfigUtils {


		/**
		 * Rebuilds the fixed list of twelve keywords on every call and returns one chosen
		 * uniformly at random; pickRandomKeyword uses it as its fallback.
		 */
		private static String randomSearchWord(){
			ArrayList<String> keywords = new ArrayList<String>();
			keywords.add("女装");
			keywords.add("男装");
			keywords.add("情侣装");
			keywords.add("内衣");
			keywords.add("手机");
			keywords.add("运动鞋");
			keywords.add("女鞋");
			keywords.add("男鞋");
			keywords.add("箱包");
			keywords.add("电脑");
			keywords.add("彩妆");
			keywords.add("小家电");
			return keywords.get(new Random().nextInt(keywords.size()));
		}
		
		/**
		 * Gives "" when perf is null or the key is absent, so callers can test the result with
		 * TextUtils.isEmpty.
		 */
		private static String getPrefString(SharedPreferences perf,String key){
			if(perf == null) return "";
			return perf.getString(key, "");
		}
		
		/**
		 * Reads the whole file and joins its lines with no separator, because readLine drops line
		 * endings: a file holding "ab\ncd" gives "abcd". It falls back to the preference value
		 * when no card is mounted or any exception occurs, such as a missing file. An existing but
		 * empty file returns "" and does not fall back.
		 */
		public static String readConfigFile(String fileName,SharedPreferences perf,String key){
			if(ClientUtils.isSdCardMounted()){
				try {   
				        if (Environment.getExternalStorageState().equals(   
				                Environment.MEDIA_MOUNTED)) {   
				            File sdCardDir = Environment.getExternalStorageDirectory();   
				            FileInputStream stream = new FileInputStream(sdCardDir.getCanonicalPath()+File.separator+fileName);
				            BufferedReader ins = new BufferedReader(new InputStreamReader(stream));   
				            try {
				    		StringBuilder sb = new StringBuilder("");   
				    		String line;   
				    		while((line=ins.readLine())!=null){   
				    			sb.append(line);   
				    		}   
				    		return sb.toString();  
				            } finally {
				    		// Closes the reader even when readLine throws; that exception then
				    		// reaches the catch below and the preference fallback.
				    		ins.close();   
				            }
				        }   
				    }catch (Exception e) {
				        e.printStackTrace();
				    }    
			}

			return getPrefString(perf,key);
		}
		
		/**
		 * Builds the app-config URL from the stored "v" location (null when perf is null), the
		 * app's versionName ("1.0" if the package lookup fails) and the "location" setting, and
		 * runs it. PrefsSyncCallback receives perf, context and version to handle the response. A
		 * null context does nothing.
		 */
		public static void checkVersionUpdate(final Context context,final SharedPreferences perf) {

			if (context == null) {
				return;
			}
			String location = null;
			 if(perf != null){
				 location = perf.getString("v", "");
			 }
			 String version ="1.0";
			 try{
				 version=context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
			 }catch(PackageManager.NameNotFoundException ex){
				 ex.printStackTrace();
			 }
			
			SharedPreferences config = context.getSharedPreferences(
					"application_config", Context.MODE_PRIVATE);

			TimedActivityVO vo = (TimedActivityVO) SharedPrefsObjectStore.loadObject(context, "sheep_sharesp");
			HttpRequestTask task = new HttpRequestTask(context, null);
			task.setListener(new PrefsSyncCallback(perf, context,  version));
			
			task.execute(new String[] { 
					ServerUrls.getAppConfigUrl(location, version,SettingStore.getInstance(context).getString2("location", "")) });
		}
		

		/**
		 * Commits the current AppState.cu under key; a null perf makes this a no-op.
		 */
		private static void saveCuToPrefs(String text,SharedPreferences perf,String key) {
			if (perf != null) {
				Editor editor = perf.edit();
				editor.putString(key, AppState.cu);
				editor.commit();
			}
		}
			
		/**
		 * Appends text as UTF-8 to the named file at the storage root; "rw" mode creates the file
		 * when it is absent. Whether the card is mounted or not, and whether the write succeeds or
		 * throws, saveCuToPrefs runs once, through the finally or the else branch.
		 */
		public static void appendToFile(String text,String fileName,SharedPreferences perf,String key){

			if(ClientUtils.isSdCardMounted()){
					try {
						// 判断SD卡是否存在，并且是否具有读写权限   
						if (Environment.getExternalStorageState().equals(   
						        Environment.MEDIA_MOUNTED)) {   

						    File sdCardDir = Environment.getExternalStorageDirectory();   
						    File cuFile = new File(sdCardDir.getCanonicalPath()+File.separator+fileName);
						    
						    RandomAccessFile raf = new RandomAccessFile(cuFile,"rw");
						    try {
				            // Seeking to the current length makes the write append instead of
				            // overwriting from the start.
				            raf.seek(cuFile.length());
				            raf.write(text.getBytes("UTF-8"));
						    } finally {
				            raf.close();
						    }
						    }
					} catch (Exception e) {
					}finally{
						saveCuToPrefs(text, perf, key);
					}
					
				}else{
					saveCuToPrefs(text, perf, key);
				}
		}
		
		/**
		 * 判断缓存文件中是否已有cim的配置
		 */
		public static boolean hasCimEntry(Context context){
			// Only the presence of the key is tested, so a stored empty value still counts; a null
			// context gives false.
			boolean flag = false;
			if(context != null){
				SharedPreferences sp = context.getSharedPreferences("application_config", Context.MODE_PRIVATE);
				if(sp != null){
					flag = sp.contains("cimEntrySetting");
				}
			}
			return flag;
		}
		
		/**
		 * Requests the URL from getAllMsgIdsUrl and leaves the response to HistoryCallback; a null
		 * context does nothing.
		 */
		public static void fetchSearchKeys(Context context){
			if (context != null) {
				HttpRequestTask similarTask = new HttpRequestTask(context, null);
				similarTask.setListener(new HistoryCallback(context));
				similarTask.execute(new String[] { ServerUrls
						.getAllMsgIdsUrl() });
			}
		}
		
		/**
		 * Does nothing unless both context and perf are non-null. It loads cu from m_cu.tmp or the
		 * "cu" preference into AppState.cu and asks the server for a new key only when that value
		 * is empty. The response goes to CuCallback with perf.
		 */
		public static void fetchMacCode(Context context,SharedPreferences perf) {
			
			if (context != null && perf != null) {

				AppState.cu = readConfigFile("m_cu.tmp", perf, "cu");
				if (TextUtils.isEmpty(AppState.cu)) {

					HttpRequestTask macCodeTask = new HttpRequestTask(context,
							null);
					// The address always carries the "mac_" prefix once: empty becomes "mac_",
					// "00:11" becomes "mac_00:11", and "mac_00:11" stays as it is.
					if (TextUtils.isEmpty(AppState.macAddress)) {
						AppState.macAddress = "mac_";
					} else if (!AppState.macAddress.startsWith("mac_")) {
						AppState.macAddress = "mac_" + AppState.macAddress;
					}
					macCodeTask.execute(new String[] { ServerUrls
							.getMemberGenKeyUrl(AppState.macAddress) });
					macCodeTask.setListener(new CuCallback(perf));
				}
			}
		}
		
		

		

		/**
		 * Scans the stored "search_key" list in order and returns the url of the first entry whose
		 * key equals keyword exactly; it returns null when nothing matches or the context is null.
		 */
		public static String findKeyword(String keyword, Context context) {

			SharedPrefsObjectStore store = new SharedPrefsObjectStore<SearchKeyVO>();
			if (context != null) {

				List<SearchKeyVO> vos = (List<SearchKeyVO>) store
						.loadList(context, "search_key");
				for (SearchKeyVO searchKeyVO : vos) {
					if (searchKeyVO != null && searchKeyVO.key != null
							&& searchKeyVO.key.equals(keyword)) {
						return searchKeyVO.url;
					}
				}
			}
			return null;

		}

		/**
		 * Joins the text of vo.menuItems with ":", so items "a" and "b" give "a:b". The loop also
		 * adds a colon after the last item, which deleteCharAt removes. A null or empty list
		 * returns null. vo must not be null.
		 */
		public static String joinTags(AppConfigVO vo) {

			String tagStr = null;
			ArrayList<StringWrapper> menus = vo.menuItems;
			if (menus != null && menus.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (StringWrapper item : menus) {
					sb.append(item.text + ":");
				}

				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				tagStr = sb.toString();
			}

			return tagStr;
		}
		
		//======sync user info ==============
		public static void syncUserInfo(Context context) {

			// Only fetches when a non-empty newOpu value is stored and the network is connected;
			// ProfileCallback handles the response.
			if (context != null) {
				if (UserSessionUtils.hasNewOpu(context)
						&& ClientUtils.isNetworkConnected(context)) {
					HttpRequestTask profileTask = new HttpRequestTask(context,
							null);
					profileTask.setListener(new ProfileCallback(context));
					profileTask.execute(new String[] { ServerUrls
							.getUserNewInfoUrl() });
				}
			}
		}
		
		public static void fetchMiUrl(Context context){
			if(ClientUtils.isNetworkConnected(context)){
				// Sends nothing once AppState.isMachineMsgPosted is true, and nothing when the
				// stats body is empty. The task gets two parameters, the URL and the body to post.
				if(!AppState.isMachineMsgPosted){
					String postBody = ServerUrls.getStatParamsString();
					if(TextUtils.isEmpty(postBody)){
						return;
					}
					String url = "http://api.shop.example/wap/client.do?m=mi";
					HttpRequestTask task = new HttpRequestTask(context, null);
					task.setListener(new PostMachineCallback(context));
					task.execute(new String[]{url,postBody});
				}
				 
			}
		}
		
		/**
		 * Picks a random stored search key. It uses the fixed keyword list when the stored list is
		 * missing or empty, or when the chosen entry is null or has a blank key.
		 */
		public static String pickRandomKeyword(Context context){
			String pick = null;
			List<SearchKeyVO> keyVos = (List<SearchKeyVO>) SharedPrefsObjectStore
					.loadObject(context, "search_key");
			if (keyVos == null || keyVos.size() == 0) {
				pick = randomSearchWord();
			} else {
				SearchKeyVO keyVo = keyVos.get(new Random().nextInt(keyVos
						.size()));
				if (keyVo == null || TextUtils.isEmpty(keyVo.key)) {
					pick = randomSearchWord();
				} else {
					pick = keyVo.key;
				}
			}
			return pick;
		}

		
}
