// Stand-in for the QQ Connect SDK (sign-in): its UI listener (cancel, error, complete).
package com.tencent.tauth;

public interface b_2 {
	/** cancelled */
	void a();

	/** error */
	void a(d error);

	/** complete */
	void a(Object response);
}
