/*
 * Carries a DBChatMessages and a BackStateVO together as one object.
 */
package cn.raldevex.ichat.model;

public class CommunicationVO {
	public DBChatMessages dbChatMessages;
	public BackStateVO backStateVO;
}
