/*
 * String keys for title-bar settings; each key's value equals its constant's own name.
 */
package cn.raldevex.ichat;

public interface Constant$TitleState
{
	public static final String TITLE="TITLE";
	public static final String SHOWSTATE="SHOWSTATE";
	public static final String SHOWBACK="SHOWBACK";
	public static final String SHOWRIGHT="SHOWRIGHT";
}
