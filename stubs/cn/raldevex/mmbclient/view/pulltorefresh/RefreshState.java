// Stand-in for the PullToRefresh library's State; the callers' names State and the obfuscated ab
// extend it, so RefreshState.REFRESHING, State.REFRESHING and ab.REFRESHING are one value.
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
