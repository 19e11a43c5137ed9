/*
 * One tag: an int id and a name, read and written through plain accessors, with the id 0 and the
 * name null by default.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class TagVO implements Serializable {

	private int tagId;

	private String tagName;

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagName() {
		return tagName;
	}
}
