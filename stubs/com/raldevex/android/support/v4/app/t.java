// Stand-in for the repackaged support-v4 library the app was built with: its FragmentPagerAdapter
// under the short name the app uses, handing on to com.google.android:support-v4:r7.
package com.raldevex.android.support.v4.app;

public abstract class t extends android.support.v4.app.FragmentPagerAdapter {
	public t(android.support.v4.app.FragmentManager fm) {
		super(fm);
	}
}
