/*
 * Holds one public mutable string, null until assigned.
 */
package cn.raldevex.mmbclient.model;

public class StringWrapper {

	public String text;
}
