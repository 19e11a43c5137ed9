// Stand-in for the WeChat OpenSDK's pay request (obfuscated name): appid, partnerid, prepayid,
// noncestr, timestamp, package and sign.
package com.tencent.a.b.f;

public class a_2 extends com.tencent.a.b.d.a_2 {
	public String c;
	public String d;
	public String e;
	public String f;
	public String g;
	public String h;
	public String i;
}
