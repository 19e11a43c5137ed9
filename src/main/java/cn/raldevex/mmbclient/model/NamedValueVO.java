/*
 * A serializable name-value pair made of two public strings.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * key-value
 */
public class NamedValueVO implements Serializable {
	public String	name;
	public String	value;
}
