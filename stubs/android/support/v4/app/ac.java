// Stand-in for the repackaged support-v4 library the app was built with: its fragment pager
// adapter under the short name the app uses, handing on to com.google.android:support-v4:r7.
package android.support.v4.app;

public abstract class ac extends FragmentStatePagerAdapter {
	public ac(FragmentManager fm) {
		super(fm);
	}
}
