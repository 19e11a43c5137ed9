// Stand-in for the PullToRefresh library's State under its plain name: the values are RefreshState's.
package cn.raldevex.mmbclient.view.pulltorefresh;

public final class State extends RefreshState {
	private State() {
		super(null);
	}
}
