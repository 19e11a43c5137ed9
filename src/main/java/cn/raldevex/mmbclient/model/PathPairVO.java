/*
 * A serializable pair of two public strings, first and second.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class PathPairVO implements Serializable{
	public String first;
	public String second;
}
