// Stand-in for the iFlytek MSC speech SDK: its engine start-up callback.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
