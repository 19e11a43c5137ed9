// Stand-in for the location SDK the app was built with: its location listener (short name e).
package com.baidu.location;

public interface e {
	void onReceiveLocation(BDLocation location);
}
