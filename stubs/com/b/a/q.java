// Stand-in for the animation library's ObjectAnimator (obfuscated com.b.a.q): hands on to android.animation.ObjectAnimator.
package com.b.a;

import android.animation.ObjectAnimator;

public class q extends a_2 {
	q(ObjectAnimator animator) {
		super(animator);
	}

	/** ofFloat: animates the named float property of target through values. */
	public static q a(Object target, String propertyName, float... values) {
		return new q(ObjectAnimator.ofFloat(target, propertyName, values));
	}

	/** setDuration */
	public q b(long duration) {
		animator.setDuration(duration);
		return this;
	}
}
