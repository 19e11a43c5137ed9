/*
 * A first-level category with an id, a name, image and link URLs, a version string, a sort index
 * and its list of second-level categories.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsCategoryFirstVO implements Serializable {
	public int			catId;	// 一级分类ID
	public String		catName;// 一级分类名字
	
	public String		imgUrl;
	public String 		loadUrl;
	public String		baseUrl;
	public ArrayList<GoodsCategorySecondVO> subCatList; //  二级分类List
	public String		version;  // 版本信息
	public int			sortIndex;
	
	@Override
	public String toString() {
		// Prints sortIndex under the key id and version under the key v.
		return "GoodsCategoryFirstVO [catId=" + catId + ", catName=" + catName + "  subCatList=" + subCatList + ", imgUrl=" + imgUrl + ", loadUrl=" + loadUrl + ", v= " + version + ", id=" + sortIndex + ", baseUrl="+ baseUrl+ "]";
	}
}
