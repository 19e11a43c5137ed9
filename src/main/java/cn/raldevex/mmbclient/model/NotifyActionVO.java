/*
 * Serializable action attached to a push message: its label and the URL it opens.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 推送消息操作数据封装实体
 * 
 */
public class NotifyActionVO implements Serializable {
	/** 操作文字说明 */
	public String actionName;
	/** 操作链接地址 */
	public String actionUrl;

	@Override
	public String toString() {
		// Wraps both values in single quotes, so a null value prints as 'null'.
		return "NotifyActionVO{" +
				"actionName='" + actionName + '\'' +
				", actionUrl='" + actionUrl + '\'' +
				'}';
	}
}
