// Stand-in for the WeChat OpenSDK's request base (obfuscated package); no members are called.
package com.tencent.a.b.d;

public abstract class BaseReq {
}
