/*
 * The main-thread handler HomeFragment owns as mainHandler. Message 2, sent by sendMainMessage,
 * calls MainActivity.getAllConfig when the host activity is a MainActivity and
 * AppConfigUtils.hasCimEntry is false. Message 1 and any other value do nothing.
 */
package cn.raldevex.mmbclient.order;

import android.os.Handler;
import android.os.Message;

import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.AppConfigUtils;

class HomeHandler extends Handler {
    private final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {

        int requestId = message.what;
        switch (requestId) {
            case 1:
                break;

            case 2:
                BaseActivity baseActivity = (BaseActivity)fragment.getActivity();
                if(baseActivity != null && baseActivity instanceof MainActivity && !AppConfigUtils.hasCimEntry(fragment.getActivity())) {
                    //调用配置接口
                    ((MainActivity)baseActivity).getAllConfig();
                }
                break;
        }
    }
}
