/*
 * Two public strings, first and second, with no behaviour.
 */
package cn.raldevex.mmbclient.model;

public class NamePairVO {
	public String first;
	public String second;
}
