/*
 * Static, lock-guarded list of unread-message listeners. getListeners returns a copy, so callers
 * can loop over it while listeners are added or removed.
 */
package cn.raldevex.ichat.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读消息监听者的登记表, NotifycationBroadcastReceiver 收到广播时逐个通知
 */
public class NotifyListenerManager {

	private static final List<OnGetNoReadListener> listeners = new ArrayList<OnGetNoReadListener>();

	/** 同一个监听者只登记一次 */
	public static synchronized void registerMessageListener(OnGetNoReadListener listener) {
		// Null is ignored, and a listener already present by equals is not added again.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeMessageListener(OnGetNoReadListener listener) {
		listeners.remove(listener);
	}

	/** 当前监听者的副本, 通知时可以安全地增删 */
	public static synchronized List<OnGetNoReadListener> getListeners() {
		return new ArrayList<OnGetNoReadListener>(listeners);
	}
}
