/*
 * Touch listener that WebViewFragment sets on the shared WebView. It returns false for every
 * event, so the WebView still handles all touches itself.
 */
package cn.raldevex.mmbclient.order;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final WebViewFragment owner;

    WebViewTouchListener(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
