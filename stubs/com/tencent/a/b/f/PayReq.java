// Stand-in for the WeChat OpenSDK's pay request (obfuscated package): appid, partnerid, prepayid,
// noncestr, timestamp, package and sign.
package com.tencent.a.b.f;

import com.tencent.a.b.d.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
