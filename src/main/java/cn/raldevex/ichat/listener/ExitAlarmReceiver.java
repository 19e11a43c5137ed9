package cn.raldevex.ichat.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.raldevex.ichat.util.AlarmUtil;
import cn.raldevex.ichat.util.DataManager;

/**
 * Closes the chat link when the exit alarm that leaving the chat sets (AlarmUtil.startExitAlarm)
 * fires.
 */
public class ExitAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && AlarmUtil.CONNECTION_EXITALARM.equals(intent.getAction())) {
			DataManager.getInstance(context).destroyLink(0);
		}
	}
}
