// Stand-in for the PullToRefresh library's Mode.
package cn.raldevex.mmbclient.view.pulltorefresh;

public class PullMode {
	public static final PullMode PULL_FROM_START = new PullMode("PULL_FROM_START");
	public static final PullMode PULL_FROM_END = new PullMode("PULL_FROM_END");

	private final String name;

	PullMode(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
