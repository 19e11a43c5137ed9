/*
 * A block with a title, an ItemListVO of name-value pairs, an image URL and a link URL.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * template block
 */
public class TemplateBlockVO implements Serializable {
	public String		title;
	public ItemListVO	items;
	public String		imgUrl;
	public String		linkUrl;
}
