// Stand-in for the PullToRefresh library's State. The callers name it RefreshState, State and the
// obfuscated ab; those extend this class, so RefreshState.REFRESHING, State.REFRESHING and
// ab.REFRESHING are one value.
package cn.raldevex.mmbclient.view.pulltorefresh;

public class RefreshState {
	public static final RefreshState RESET = new RefreshState("RESET");
	public static final RefreshState PULL_TO_REFRESH = new RefreshState("PULL_TO_REFRESH");
	public static final RefreshState RELEASE_TO_REFRESH = new RefreshState("RELEASE_TO_REFRESH");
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
