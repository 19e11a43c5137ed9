/*
 * Common-questions card: the root card fields, plus a header title and an ordered list of question
 * entries.
 */
package cn.raldevex.ichat.model;

import java.util.List;

public class SomeQuestionVO extends SelfServiceRootVO {
	/**
	 * 常见问题
	 */
	private static final long serialVersionUID = 1L;
	public List<SomeQuestionItemVO> someQuestions;
	public String title;// 表头

	@Override
	public String toString() {
		return "SomeQuestionVO [someQuestions=" + someQuestions + ", title="
				+ title + "]";
	}

}
