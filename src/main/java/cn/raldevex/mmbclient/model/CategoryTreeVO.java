/*
 * Top-level category data with a title, image and link URLs, a sort order, the first-level
 * categories and a separate sub-category list.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryTreeVO implements Serializable {

	public String title;
	public ArrayList<GoodsCategoryFirstVO> categories;
	public String imgUrl;
	public String loadUrl;
	public String baseUrl;
	public int sortOrder;
	public ArrayList<GoodsCategorySecondVO> subCategories;
}
