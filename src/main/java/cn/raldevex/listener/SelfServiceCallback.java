/*
 * Callback contract for self-service replies keyed by a local id, plus image download and timer
 * changes.
 */
package cn.raldevex.listener;

import cn.raldevex.ichat.model.SelfServiceRootVO;

public interface SelfServiceCallback {
	public void onBackSuccess(int success, long localId, SelfServiceRootVO data);

	public void onBackError(long localId, String errorMsg);

	public void downLoadImg(String type);

	public void onTimerOffChanged(long state);

}
