/*
 * Serializable row of a common-questions card, holding a title, a link and a numeric type code
 * that decides how the row is handled.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;

public class SomeQuestionItemVO implements Serializable {
	/**
	 * 常见问题子项
	 */
	private static final long serialVersionUID = 1L;

	public String title;
	public String link;
	public int type;// 类型 1:问题链接 2:自动发一句话

	@Override
	public String toString() {
		return "SomeQuestionItemVO [title=" + title + ", link=" + link
				+ ", type=" + type + "]";
	}

}
