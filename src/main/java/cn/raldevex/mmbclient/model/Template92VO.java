/*
 * Template data with one list of BaseDataPictureVO picture entries, plus the level and remark from
 * BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 模板92
 * 
 */
public class Template92VO extends BaseVO implements Serializable {

	private List<BaseDataPictureVO>	list;

	public List<BaseDataPictureVO> getList() {
		return list;
	}

	public void setList(List<BaseDataPictureVO> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "Template92VO [list=" + list + "]";
	}
}
