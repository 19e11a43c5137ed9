// Stand-in for the location SDK's listener (com.baidu.location, obfuscated name): called members only.
package com.baidu.location;

public interface e {
	void onReceiveLocation(BDLocation location);
}
