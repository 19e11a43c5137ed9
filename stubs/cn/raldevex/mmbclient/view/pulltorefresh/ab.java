// Stand-in for the PullToRefresh library's State under its obfuscated name: the values are RefreshState's.
package cn.raldevex.mmbclient.view.pulltorefresh;

public final class ab extends RefreshState {
	private ab() {
		super(null);
	}
}
