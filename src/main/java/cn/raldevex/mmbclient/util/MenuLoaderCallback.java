/*
 * Fired by BitmapLoader when image loading ends; it marks the menu loaded and notifies the
 * loader's listener, without finishLoading's local-icon flagging.
 */
package cn.raldevex.mmbclient.util;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.image.OnFinishedListener;

class MenuLoaderCallback implements OnFinishedListener
{
    final MenuLoader loader;

    MenuLoaderCallback(MenuLoader this0)
    {
        loader = this0;
    }

    @Override
    public void onFinished()
    {
        AppState.isMenuLoaded = true;
        if (loader.listener != null)
            loader.listener.onReady();

    }
}
