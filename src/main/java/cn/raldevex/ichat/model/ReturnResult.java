/*
 * Result whose code defaults to 0 and whose msg and tips default to empty, with an optional
 * SerInfoDb; toString returns JSON.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

public class ReturnResult {
	
	public int resCode = 0;
	public String msg = "";
	public SerInfoDb serInfo;
	
	public String tips = "";
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}

}
