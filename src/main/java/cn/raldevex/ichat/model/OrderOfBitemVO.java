/*
 * Serializable product entry for OrderofBVO.productList; toString prints only img and pid, leaving
 * out disCountInfo and num.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;

public class OrderOfBitemVO implements Serializable{
	private static final long serialVersionUID = 1L;

	public String img;
	public String pid;
	public String disCountInfo;
	public int num;
	@Override
	public String toString() {
		return "OrderOfBitemVO [img=" + img + ", pid=" + pid + "]";
	}
	
	
}
