// Stand-in for the PullToRefresh library's Mode (also used under the obfuscated name s, which
// extends this class, so s.PULL_FROM_END is PullMode.PULL_FROM_END).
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
