/*
 * Handles the notification broadcast in two steps. When the app is in the background, it posts a
 * system notification that opens SystemMessageActivity. It then forwards the intent's "message"
 * extra to every listener held by NotifyListenerManager.
 */
package cn.raldevex.ichat.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.mmbclient.R;

/**
 * Reacts only to the "cn.raldevex.notifycation" action and passes the message to every registered
 * listener.
 */
public class NotifycationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null&&intent.getAction().equals("cn.raldevex.notifycation")){
			
			// The system notification is posted only in the background, but listeners are called
			// either way.
			if(MmbUtil.isInBackground(context)){
				MmbUtil.showNotifacation(context, SystemMessageActivity.class,R.drawable.message);
			}
			
			// getStringExtra returns null when the extra is absent, and listeners then receive
			// null.
			String msg = intent.getStringExtra("message");
			
			Logger.w("notifyCationBroadcastReceiver", "==onReceive===>"+msg);
			// The list is fetched again on each pass, so its size is read fresh every iteration.
			for(int i=0;i<NotifyListenerManager.getListeners().size();i++){
				
				NotifyListenerManager.getListeners().get(i).onNoRead(msg);
			}
		}
		
	}

}
