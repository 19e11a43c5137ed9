/*
 * Sets up the application at process start. onCreate records the running instance, starts the
 * speech component with an app id from resources, starts a background task, loads device info and
 * restores the user session. It also keeps a list of activities that callers add and remove.
 */
package cn.raldevex.mmbclient.application;

import android.app.Activity;
import android.app.Application;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.util.ClientUtils;

import com.iflytek.cloud.SpeechUtility;

import java.util.LinkedList;

public class MmbApplication extends Application {

	/** 日志签名。 */
	public static String logTag = "LocTestDemo";

	private static MmbApplication instance;

	/**
	 * Returns the instance recorded in onCreate; if called earlier, it builds a plain object with
	 * the constructor, which is not the one Android created.
	 */
	public static MmbApplication getInstance() {
		if (instance == null) {
			instance = new MmbApplication();
		}
		return instance;
	}

	/**
	 * Activities are kept in the order added, and the same activity can appear more than once.
	 */
	private LinkedList<Activity> activities = new LinkedList<Activity>();

	public void addActivity(Activity activity) {
		if (activities == null) {
			activities = new LinkedList<Activity>();
		}
		activities.add(activity);
	}
	
	/**
	 * Removes only the first matching entry, as LinkedList.remove does.
	 */
	public void removeActivity(Activity activity) {
		if (activities != null && activities.size() > 0) {
			activities.remove(activity);
		}
	}

	@Override
	public void onCreate() {
		// Recorded first, so getInstance returns this object during the rest of startup.
		instance = this;
		
		// 初始化语音组件，参数为应用程序ID
		SpeechUtility.createUtility(this, "appid="+getString(R.string.voice_id));
		
		super.onCreate();
		new ImageLoadTask(this).execute("");
		// 加载设备信息
		ClientUtils.loadDeviceInfo(this);
		
		LogUtil.logInfoTagged(logTag, "... Application onCreate... pid=" + android.os.Process.myPid());
		
		// 恢复Session信息。
		UserSessionUtils.restoreSession(this);
	}

}
