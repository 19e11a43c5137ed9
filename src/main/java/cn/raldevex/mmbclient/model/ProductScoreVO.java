/*
 * Score block: a title, a sort index, a tag list, and a star score that starts at -1 until set.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

public class ProductScoreVO implements Serializable {
	public String title;
	public int sortIndex;
	/** 星级 */
	public float score = -1;
	/** 标签 */
	public List<TagVO> tags;
}
