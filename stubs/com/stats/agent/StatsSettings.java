// Stand-in for the page-statistics SDK (an analytics service): its settings, a no-op.
package com.stats.agent;

public class StatsSettings {
	public static void setDebugMode(boolean debug) {
	}
}
