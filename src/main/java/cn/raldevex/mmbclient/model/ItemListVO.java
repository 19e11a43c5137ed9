/*
 * Wraps a public list of NamedValueVO name-value pairs.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * item list
 */
public class ItemListVO implements Serializable {
	
	public ArrayList<NamedValueVO>		items;
}
