/*
 * Serializable third-level category entry with an id, a name, an image URL and the URL opened when
 * it is chosen.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 品类三级分类显示项
 * 
 */
public class GoodsCategoryThirdVO implements Serializable {
    public String imgUrl;
    public String loadUrl;
    public int id;
    public String name;

}
