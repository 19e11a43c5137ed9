// Stand-in for the repackaged support-v4 library the app was built with: its Fragment,
// handing on to com.google.android:support-v4:r7.
package com.raldevex.android.support.v4.app;

public class Fragment extends android.support.v4.app.Fragment {
	/** The library's field; FlashSaleFragment and EarlyGrabFragment clear it by reflection on detach. */
	FragmentManager mChildFragmentManager;

	/** r7 has no child fragment managers: pages nested in a pager go to the activity's. */
	public FragmentManager getChildFragmentManager() {
		return ((FragmentActivity) getActivity()).getSupportFragmentManager();
	}
}
