/*
 * Stores the login session (sid, newOpu, mmbuid) and the user profile in two private
 * SharedPreferences files and mirrors them into AppState.loginUser. saveSession and updateSid
 * write the session, and saveUserInfo writes the profile. restoreSession reads both back into
 * AppState.loginUser, and buildCookieString turns the in-memory session into a cookie string.
 * clearNewOpu and clearUserInfos remove stored values.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.LoginResultVO;
import cn.raldevex.mmbclient.model.UserInfo;

public class UserSessionUtils {

	/**
	 * Cookie names used by buildCookieString.
	 */
	private static final String JSESSIONID = "JSESSIONID";
	private static final String newOpu = "newOpu";
	private static final String mmbuid = "mmbuid";
	private static final String userSession_sharedprefs = "userSession_sharedprefs";
	private static final String userInfos_sharedprefs = "userInfos_sharedprefs";

	/**
	 * Keys inside the session preferences file.
	 */
	private static final String userSession_sid = "userSession_sid";
	private static final String userSession_newopu = "userSession_newopu";
	private static final String userSession_mmbuid = "userSession_mmbuid";

	/**
	 * Keys inside the profile preferences file; getUserInfoValue and restoreSession read these.
	 */
	private static final String userInfos_un = "userInfos_un";
	private static final String userInfos_p = "userInfos_p";
	private static final String userInfos_l = "userInfos_l";
	private static final String userInfos_m = "userInfos_m";
	private static final String userInfos_nickname = "userInfos_nickname";

	/**
	 * Point keys that only the saveUserInfo methods write; nothing here reads them back.
	 */
	private static final String user_info_clsp = "user_info_clsp";
	private static final String user_info_cp = "user_info_cp";
	private static final String user_info_nlsp = "user_info_nlsp";

	/**
	 * Requires AppState.loginUser to be set. It joins the non-empty values with ";" in the order
	 * mmbuid, newOpu, JSESSIONID: mmbuid "u1", empty newOpu and sid "abc" give
	 * "mmbuid=u1;JSESSIONID=abc;v=4".
	 */
	public static String buildCookieString(){
		String cookies = "";
		String sid = AppState.loginUser.getSid();
		String _mmbuid = AppState.loginUser.getMmbuid();
		String _newOut = AppState.loginUser.getNewopu();
			if (_mmbuid != null && !_mmbuid.equals("")) {
				cookies += ((cookies.length() == 0) ? "" : ";")
						+ mmbuid + "=" + _mmbuid;
			}
			if (_newOut != null && !_newOut.equals("")) {
				cookies += ((cookies.length() == 0) ? "" : ";") + newOpu + "="
						+ _newOut;
			}
			if (sid != null && !sid.equals("")) {
				cookies += ((cookies.length() == 0) ? "" : ";") + JSESSIONID
						+ "=" + sid;
			}
			// "v=4" is always appended, so with no session values the result is just "v=4".
			cookies += ((cookies.length() == 0) ? "" : ";") + "v=4";
		return cookies;
	}
	
	/**
	 * Writes only non-empty strings and positive numbers, so a skipped field keeps its old stored
	 * value; level 0, for example, leaves the previous level. Everything goes in one commit.
	 */
	public static void saveUserInfo(Context context, UserInfo userInfo) {
		if (userInfo == null || context == null) {
			return;
		}
		Editor editor = context.getSharedPreferences(userInfos_sharedprefs, Context.MODE_PRIVATE)
				.edit();

		String username = userInfo.username;
		String nickname = userInfo.nickname;
		String password = userInfo.password;
		int level = userInfo.level;
		float curLevelStartPoint = userInfo.curLevelStartPoint;
		float curPoint = userInfo.curPoint;
		float nextLevelStartPoint = userInfo.nextLevelStartPoint;
		if (!TextUtils.isEmpty(username)) {
			editor.putString(userInfos_un, username);
		}
		if (!TextUtils.isEmpty(nickname)) {
			editor.putString(userInfos_nickname, nickname);
		}
		if (!TextUtils.isEmpty(password)) {
			editor.putString(userInfos_p, password);
		}
		if (level > 0) {
			editor.putInt(userInfos_l, level);
		}
		if (curLevelStartPoint > 0) {
			editor.putFloat(user_info_clsp, curLevelStartPoint);
		}
		if (curPoint > 0) {
			editor.putFloat(user_info_cp, curPoint);
		}
		if(nextLevelStartPoint>0){
			editor.putFloat(user_info_nlsp, nextLevelStartPoint);
		}
		editor.commit();
		
	}
	
	/**
	 * Uses the same filters as the UserInfo overload. The phone goes under the userInfos_p key,
	 * and loginMethod is written every time, including 0.
	 */
	public static void saveUserInfo(Context context, LoginResultVO userInfo) {
		if (userInfo == null || context == null) {
			return;
		}
		Editor editor = context.getSharedPreferences(userInfos_sharedprefs, Context.MODE_PRIVATE)
				.edit();

		String nickname = userInfo.getNickname();
		String username = userInfo.getUsername();
		String password = userInfo.getPhone();
		int level = userInfo.getLevel();
		int loginMethod = userInfo.loginMethod;
		if (!TextUtils.isEmpty(nickname)) {
			editor.putString(userInfos_nickname, nickname);
		}
		if (!TextUtils.isEmpty(username)) {
			editor.putString(userInfos_un, username);
		}
		if (!TextUtils.isEmpty(password)) {
			editor.putString(userInfos_p, password);
		}
		if (level > 0) {
			editor.putInt(userInfos_l, level);
		}
		float curLevelStartPoint = userInfo.curLevelStartPoint;
		if (curLevelStartPoint > 0) {
			editor.putFloat(user_info_clsp, curLevelStartPoint);
		}
		float curPoint = userInfo.curPoint;
		if (curPoint > 0) {
			editor.putFloat(user_info_cp, curPoint);
		}
		float nextLevelStartPoint = userInfo.nextLevelStartPoint;
		if(nextLevelStartPoint>0){
			editor.putFloat(user_info_nlsp, nextLevelStartPoint);
		}
		editor.putInt(userInfos_m, loginMethod);
		editor.commit();
	}


	
	public static void saveSession(Context context, String sid, String newOpu, String mmbUid) {
		if (context != null) {
			SharedPreferences share = context.getSharedPreferences(userSession_sharedprefs, Context.MODE_PRIVATE);
			// Each value is committed on its own, which means three separate synchronous writes.
			share.edit().putString(userSession_sid, sid).commit();
			share.edit().putString(userSession_newopu, newOpu).commit();
			share.edit().putString(userSession_mmbuid, mmbUid).commit();
		}
	}

	
	/**
	 * Reads the stored value rather than AppState, and is true only when it is non-empty.
	 */
	public static boolean hasNewOpu(Context context){
		if(context != null){ 
			SharedPreferences share = context.getSharedPreferences(userSession_sharedprefs, Context.MODE_PRIVATE);
			String newopu = share.getString(userSession_newopu, "");
			
			return !DisplayTextUtils.isNullOrEmpty(newopu);
		}	
		return false;
	}

	/**
	 * key must be non-null and match one of the private session keys; any other key returns "".
	 */
	public static String getSessionValue(Context context, String key) {
		String value = "";
		if (context == null) {
			return value;
		}
		SharedPreferences share = context.getSharedPreferences(userSession_sharedprefs, Context.MODE_PRIVATE);

		if (key.equals(userSession_sid)) {
			value = share.getString(userSession_sid, "");
		}
		if (key.equals(userSession_newopu)) {
			value = share.getString(userSession_newopu, "");
		}
		if (key.equals(userSession_mmbuid)) {
			value = share.getString(userSession_mmbuid, "");
		}
		return value;
	}

	/**
	 * Integer fields come back as decimal strings and default to "0"; restoreSession relies on
	 * this for parseInt. An unknown key returns "".
	 */
	public static String getUserInfoValue(Context context, String key) {
		String value = "";

		if (context == null) {
			return value;
		}
		SharedPreferences share = context.getSharedPreferences(userInfos_sharedprefs, Context.MODE_PRIVATE);
		if (key.equals(userInfos_un)) {
			value = share.getString(userInfos_un, "");
		} else if (key.equals(userInfos_nickname)) {
			value = share.getString(userInfos_nickname, "");
		} else if (key.equals(userInfos_p)) {
			value = share.getString(userInfos_p, "");
		} else if (key.equals(userInfos_l)) {
			value = String.valueOf(share.getInt(userInfos_l, 0));
		} else if (key.equals(userInfos_m)) {
			value = String.valueOf(share.getInt(userInfos_m, 0));
		}
		return value;
	}

	/**
	 * Clears newOpu both in memory and in storage, so hasNewOpu turns false.
	 */
	public static void clearNewOpu(Context context) {
		if (context != null) {
			if(AppState.loginUser != null){
				AppState.loginUser.setNewopu("");				
			}
			context.getSharedPreferences(userSession_sharedprefs, Context.MODE_PRIVATE)
					.edit().remove(userSession_newopu).commit();
		}
	}
	
	/**
	 * Empties only the profile file; the session file is left as it is.
	 */
	public static void clearUserInfos(Context context){
		if (context != null) {
			Editor editor = context.getSharedPreferences(userInfos_sharedprefs, Context.MODE_PRIVATE)
					.edit();
			editor.clear();
			editor.commit();
		}
	}
	
	public static void updateSid(Context context, String sid){
		// Skips an empty sid, a missing loginUser and a sid equal to the current one, so storage
		// is written only when the value changes.
		if(context != null && sid != null && !sid.equals("") && AppState.loginUser != null){
			String sid_t = AppState.loginUser.getSid();
			if(sid_t == null || !sid_t.equals(sid)){
				AppState.loginUser.setSid(sid);
				SharedPreferences share = context.getSharedPreferences(userSession_sharedprefs, Context.MODE_PRIVATE);
				share.edit().putString(userSession_sid, sid).commit();
				LogUtil.logWarn("updateJSession============");
			}
		}
	}
	
	/**
	 * Creates loginUser when it is absent, then overwrites its session and profile fields from
	 * storage; the point values are not restored.
	 */
	public static void restoreSession(Context context){
		if(context != null){
			if(AppState.loginUser == null){
				AppState.loginUser = new LoginResultVO();
			}
			String sid = getSessionValue(context, userSession_sid);
			String mmbUid = getSessionValue(context, userSession_mmbuid);
			String newopu = getSessionValue(context, userSession_newopu);
			String nickname = getUserInfoValue(context, userInfos_nickname);
			String uname = getUserInfoValue(context, userInfos_un);
			String phone = getUserInfoValue(context, userInfos_p);
			// parseInt does not fail on missing entries because getUserInfoValue returns "0" for
			// them.
			int level = Integer.parseInt(getUserInfoValue(context, userInfos_l));
			int method = Integer.parseInt(getUserInfoValue(context, userInfos_m));
			
			AppState.loginUser.setSid(sid);
			AppState.loginUser.setMmbuid(mmbUid);
			AppState.loginUser.setNewopu(newopu);
			AppState.loginUser.setNickname(nickname);
			AppState.loginUser.setUsername(uname);
			AppState.loginUser.setPhone(phone);
			AppState.loginUser.setLevel(level);
			AppState.loginUser.loginMethod = method;
		}
	}
	
	
}
