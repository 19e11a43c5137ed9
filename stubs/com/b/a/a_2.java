// Stand-in for the animation library's Animator (obfuscated com.b.a.a): hands on to android.animation.
package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Interpolator;

public abstract class a_2 {
	final Animator animator;

	a_2(Animator animator) {
		this.animator = animator;
	}

	/** setDuration */
	public a_2 a(long duration) {
		animator.setDuration(duration);
		return this;
	}

	/** setInterpolator */
	public void a(Interpolator interpolator) {
		animator.setInterpolator(interpolator);
	}

	/** start */
	public void a() {
		animator.start();
	}

	/** addListener: b_2.a is the end, b the start, c the cancel. */
	public void a(final b_2 listener) {
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.b(a_2.this);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.a(a_2.this);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				listener.c(a_2.this);
			}
		});
	}
}
