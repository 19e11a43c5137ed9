// Stand-in for the animation library's Animator listener (obfuscated com.b.a.b).
package com.b.a;

public interface b_2 {
	/** The animation ended. */
	void a(a_2 animator);

	/** The animation started. */
	void b(a_2 animator);

	/** The animation was cancelled. */
	void c(a_2 animator);
}
