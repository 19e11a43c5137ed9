/*
 * Touch handler for the search box. On the down event it opens the search page with the typed
 * text, or with a random configured keyword when the box is empty.
 */
package cn.raldevex.mmbclient.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.order.ListPageFragment;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.AppConfigUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;

class SearchTouchListener implements View.OnTouchListener {
		
		final EnterSearchView searchView;
		
		SearchTouchListener(EnterSearchView parent) {
			searchView = parent;
		}
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN acts; moves and ups fall through to the return.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// With no context or input field the touch is ignored.
					if (searchView.context != null && searchView.searchInput != null) {
						String str = searchView.searchInput.getText().toString();
						if (TextUtils.isEmpty(str)) {
							str = AppConfigUtils.pickRandomKeyword(searchView.context);
						}
						
						MenuFragment fragment = ClientUtils.getCurrentPage();
						Bundle param = new Bundle();
						param.putString("keyword", str);
						// isListPage is added only when the current page is a ListPageFragment;
						// otherwise the key is absent from the bundle.
						if (fragment instanceof ListPageFragment) {
							param.putBoolean("isListPage", true);
						}
						// The context is cast to FragmentActivity, so any other kind of context
						// throws ClassCastException here.
						PageNavigator.openSearch(param, (FragmentActivity) searchView.context, false);
					}
					break;
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}
	}
