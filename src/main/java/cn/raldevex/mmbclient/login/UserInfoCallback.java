/*
 * Receives the parsed QQ user info, or null when it could not be obtained.
 */
package cn.raldevex.mmbclient.login;

import cn.raldevex.mmbclient.model.QQMessage;

public interface UserInfoCallback {
	public abstract void onUserInfo(QQMessage userInfoQQ);
}
