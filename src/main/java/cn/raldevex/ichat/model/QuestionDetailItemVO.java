/*
 * Serializable title, link and integer type for one entry of QuestionDetailVO.qds; toString prints
 * all three fields.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;

public class QuestionDetailItemVO implements Serializable{
	private static final long serialVersionUID = 1L;
	public String title;
	public String link;
	public int type;
	@Override
	public String toString() {
		return "QuestionDetailItemVO [title=" + title + ", link=" + link
				+ ", type=" + type + "]";
	}
	
	
}
