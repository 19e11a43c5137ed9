/*
 * Template data holding one list of CharacterBaseData text entries, plus the level and remark from
 * BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通用模板360
 */
public class Template360VO extends BaseVO implements Serializable{

	private List<CharacterBaseData> list;

	public List<CharacterBaseData> getList() {
		return list;
	}

	public void setList(List<CharacterBaseData> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "Template360VO [list=" + list + "]";
	}
}
