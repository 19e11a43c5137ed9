/*
 * Runs WXEntryActivity's cleanup on the thread that created this handler: a message with what 0
 * resets the activity's cached request state and then finishes it, and any other message is
 * ignored.
 */
package cn.raldevex.touchscreenandroidclient.wxapi;

import android.os.Handler;
import android.os.Message;

class CleanupHandler extends Handler {
    final WXEntryActivity activity;

    CleanupHandler(WXEntryActivity paramWXEntryActivity)
    {
    super();
    this.activity=paramWXEntryActivity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 0:
        	this.activity.cleanCache();
            this.activity.finish();
            break;
        default:
            break;
        }
    }
}
