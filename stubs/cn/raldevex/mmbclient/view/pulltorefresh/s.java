// Stand-in for the PullToRefresh library's Mode under its obfuscated name: the values are PullMode's.
package cn.raldevex.mmbclient.view.pulltorefresh;

public final class s extends PullMode {
	private s() {
		super(null);
	}
}
