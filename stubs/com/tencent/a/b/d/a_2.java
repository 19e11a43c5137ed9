// Stand-in for the WeChat OpenSDK's request base (obfuscated name); no members are called.
package com.tencent.a.b.d;

public abstract class a_2 {
}
