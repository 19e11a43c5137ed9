/*
 * Serializable second-level category node: an id and name, plus the list of third-level entries
 * shown under it.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 品类二级分类JavaBean
 * 
 */
public class GoodsCategorySecondVO implements Serializable {

    /**
     * 类型Id
     */
    public int catId;
    /**
     * 该大类下的所有二类别列表
     */
    public List<GoodsCategoryThirdVO> subCategories;

    /**
     * 该大类的名称文字
     */
    public String catName;

    /**
     * Prints the nested subCategories list as well, so the output also carries each element's own
     * toString text.
     */
    @Override
    public String toString() {
        return "GoodsCategorySecondVO [catId=" + catId + ", catName=" + catName
                + "  catSubCats=" + subCategories + "]";
    }

}
