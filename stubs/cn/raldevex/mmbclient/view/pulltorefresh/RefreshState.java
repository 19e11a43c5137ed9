// Stand-in for the PullToRefresh library's State.
package cn.raldevex.mmbclient.view.pulltorefresh;

public class RefreshState {
	public static final RefreshState RESET = new RefreshState("RESET");
	public static final RefreshState REFRESHING = new RefreshState("REFRESHING");

	private final String name;

	RefreshState(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
