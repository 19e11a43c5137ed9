// Stand-in for the repackaged support-v4 library the app was built with: its FragmentActivity,
// handing on to com.google.android:support-v4:r7.
package com.raldevex.android.support.v4.app;

public class FragmentActivity extends android.support.v4.app.FragmentActivity {
	private FragmentManager manager;

	@Override
	public FragmentManager getSupportFragmentManager() {
		if (manager == null) {
			manager = new FragmentManager(super.getSupportFragmentManager());
		}
		return manager;
	}
}
