// Stand-in for the location SDK's listener (com.baidu.location): called members only.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
