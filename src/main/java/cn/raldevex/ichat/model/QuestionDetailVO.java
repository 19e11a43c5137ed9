/*
 * Serializable detail result extending SelfServiceRootVO with title, image link, description and a
 * QuestionDetailItemVO list. toString prints the list first, then the three strings.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;
import java.util.List;

public class QuestionDetailVO extends SelfServiceRootVO implements Serializable{
	private static final long serialVersionUID = 1L;
	public String title;//标题
	public String img;//图片链接
	public String describe;//服务描述
	public List<QuestionDetailItemVO> qds;

	@Override
	public String toString() {
		return "QuestionDetailVO [qds=" + qds + ", title=" + title + ", img="
				+ img + ", describe=" + describe + "]";
	}
	
}
