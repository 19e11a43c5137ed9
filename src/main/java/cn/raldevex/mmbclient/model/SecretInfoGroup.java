/*
 * A group of four SecretItemInfo slots, one public field each, every slot null until assigned.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 宝秘栏目四格信息
 */
public class SecretInfoGroup implements Serializable{
	public SecretItemInfo firstItem;
	public SecretItemInfo secondItem;
	public SecretItemInfo thirdItem;
	public SecretItemInfo fourthItem;

}
