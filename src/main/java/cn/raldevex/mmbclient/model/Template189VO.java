/*
 * Serializable data for template 189. It extends BaseVO and adds the list of category columns.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 品类覆盖189模板封装JavaBean
 * 
 */
public class Template189VO extends BaseVO implements Serializable  {

    
    private List<Template189CategoryVO> categories;
    
   

    /**
     * Null until setCategories is called.
     */
    public List<Template189CategoryVO> getCategories() {
	return categories;
    }

    public void setCategories(List<Template189CategoryVO> categories) {
	this.categories = categories;
    }

    @Override
    public String toString() {
	return "Template189VO [list=" + categories + "]";
    }


}
