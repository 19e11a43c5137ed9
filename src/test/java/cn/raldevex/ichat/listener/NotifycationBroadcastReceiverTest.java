/*
 * Checks that DataManagerUtil.showNotify, given an agent message, hands the message text to a
 * registered OnGetNoReadListener and posts one notification whose tap opens SystemMessageActivity.
 * The test registers a recording listener, calls showNotify, drains the main looper, then reads
 * the posted notifications through the NotificationManager shadow.
 */
package cn.raldevex.ichat.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.ichat.util.DataManagerUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An agent message that arrives while the chat is not shown: unread listeners hear it and a notification opens the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotifycationBroadcastReceiverTest {
	/**
	 * Each string the listener is handed, in arrival order; exactly one is expected.
	 */
	private final List<String> heard = new ArrayList<String>();
	private final OnGetNoReadListener listener = new OnGetNoReadListener() {
		@Override
		public void onNoRead(String msgCount) {
			heard.add(msgCount);
		}
	};

	@After
	public void tearDown() {
		// Registration goes through NotifyListenerManager's static methods, so removing the
		// listener here keeps it from hearing messages sent by later tests.
		NotifyListenerManager.removeMessageListener(listener);
	}

	@Test
	public void unreadMessageReachesListenersAndTheNotificationBar() {
		Context context = RuntimeEnvironment.getApplication();
		NotifyListenerManager.registerMessageListener(listener);
		Message message = new Message();
		message.mType = "2";
		message.cType = "0";
		// The content is a JSON array of objects; the listener is expected to receive the t value
		// of its single item.
		message.content = "[{\"t\":\"在吗\"}]";

		DataManagerUtil.showNotify(context, message);
		// Runs anything showNotify queued on the main looper before the counts are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, heard.size());
		assertEquals("在吗", heard.get(0));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		// The notification's PendingIntent is unwrapped through its shadow to get the Intent it
		// would fire, which must carry fromNotification set to 1.
		Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(SystemMessageActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals(1, opens.getIntExtra("fromNotification", 0));
	}
}
