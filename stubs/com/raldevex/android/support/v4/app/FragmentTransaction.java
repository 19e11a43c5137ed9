// Stand-in for the repackaged support-v4 library the app was built with: its FragmentTransaction
// under the short names the app calls, handing on to com.google.android:support-v4:r7.
package com.raldevex.android.support.v4.app;

public class FragmentTransaction {
	private final android.support.v4.app.FragmentTransaction t;

	FragmentTransaction(android.support.v4.app.FragmentTransaction t) {
		this.t = t;
	}

	/** add */
	public FragmentTransaction a(int containerViewId, android.support.v4.app.Fragment fragment) {
		t.add(containerViewId, fragment);
		return this;
	}

	/** add */
	public FragmentTransaction a(int containerViewId, android.support.v4.app.Fragment fragment, String tag) {
		t.add(containerViewId, fragment, tag);
		return this;
	}

	/** addToBackStack */
	public FragmentTransaction a(String name) {
		t.addToBackStack(name);
		return this;
	}

	/** remove */
	public FragmentTransaction a(android.support.v4.app.Fragment fragment) {
		t.remove(fragment);
		return this;
	}

	/** hide */
	public FragmentTransaction b(android.support.v4.app.Fragment fragment) {
		t.hide(fragment);
		return this;
	}

	/** commit */
	public int b() {
		return t.commit();
	}
}
