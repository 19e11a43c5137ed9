// Stand-in for the animation library's AnimatorSet (obfuscated com.b.a.d): hands on to android.animation.AnimatorSet.
package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

public class d extends a_2 {
	public d() {
		super(new AnimatorSet());
	}

	/** playTogether */
	public void a(a_2... items) {
		Animator[] animators = new Animator[items.length];
		for (int i = 0; i < items.length; i++) {
			animators[i] = items[i].animator;
		}
		((AnimatorSet) animator).playTogether(animators);
	}
}
