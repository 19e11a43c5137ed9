// Stand-in for the PullToRefresh library's ILoadingLayout: the texts of the pull indicator.
package cn.raldevex.mmbclient.view.pulltorefresh;

public interface ILoadingLayout {
	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
