/*
 * Serializable entry with title, image, link and an integer type, used as the element of
 * CheckPromotionVO.data; toString lists all four fields.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;

public class MoreItemVO implements Serializable{
	private static final long serialVersionUID = 1L;
	public String title;
	public String img;
	public String link;
	public int type;
	@Override
	public String toString() {
		return "MoreItemVO [title=" + title + ", img=" + img + ", link="
				+ link + ", type=" + type + "]";
	}
	
	
}
