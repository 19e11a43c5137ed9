// Stand-in for the event-statistics SDK (an analytics service): a plain no-op.
package com.analytics.agent;

import java.util.Map;

import android.content.Context;

public class EventAgent {
	public static void onEvent(Context context, String eventId, Map<String, String> params) {
	}
}
