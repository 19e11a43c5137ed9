/*
 * Template data with a public current index and a public list of CharacterBaseData entries; it is
 * serializable through BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.util.List;

/**
 * 模板649
 */
public class Template649VO extends BaseVO {
	
	public int					curIndex;
	public List<CharacterBaseData>	all;

	@Override
	public String toString() {
		return "Template649VO [curIndex=" + curIndex + ", all=" + all + "]";
	}
}
