/*
 * Template data holding a single CharacterPictureBaseData entry instead of a list, plus the level
 * and remark from BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 模板467
 * 
 */
public class Template467VO extends BaseVO implements Serializable {

	private CharacterPictureBaseData data;

	public CharacterPictureBaseData getData() {
		return data;
	}

	public void setData(CharacterPictureBaseData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Template467VO [data=" + data + "]";
	}
}
