// Stand-in for the page-analytics SDK (com.stats.tracker): records nothing.
package com.stats.tracker;

import android.content.Context;

public final class PageTracker {
	private PageTracker() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
