/*
 * Holds a count, a list of Coupon items, and a title and subtitle that start empty.
 */
package cn.raldevex.mmbclient.model;

import java.util.ArrayList;

public class TemplateHolderVO {
	public int					count;
	public ArrayList<Coupon>	items;
	public String				title		= "";
	public String				subtitle	= "";
}
