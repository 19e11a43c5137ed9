/*
 * Keeps a static, lock-guarded list of push listeners. CIMPushManager takes a copy of the list
 * each time it notifies, so listeners can add or remove themselves during a callback.
 */
package cn.raldevex.cim.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类别: 推送事件监听者的登记表
 */
public class CIMListenerManager {

	/**
	 * Every access goes through the synchronized static methods, which share the class lock.
	 */
	private static final List<OnCIMMessageListener> listeners = new ArrayList<OnCIMMessageListener>();

	/** 同一个监听者只登记一次 */
	public static synchronized void registerMessageListener(OnCIMMessageListener listener, Context context) {
		// Null is ignored, and a listener already present by equals is not added again.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeMessageListener(OnCIMMessageListener listener) {
		listeners.remove(listener);
	}

	/** 当前监听者的副本, 通知时可以安全地增删 */
	static synchronized List<OnCIMMessageListener> getMessageListeners() {
		return new ArrayList<OnCIMMessageListener>(listeners);
	}
}
