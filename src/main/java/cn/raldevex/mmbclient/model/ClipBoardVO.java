/*
 * Carries product data for one item: a title, a price, an image URL, a link and an id.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class ClipBoardVO implements Serializable {

    /**
     * title, imgUrl and link start as empty strings, while productId starts null, which toString
     * prints as id='null'.
     */
    public String title = "";
    public float price;
    public String imgUrl = "";
    public String link = "";
    public String productId;

    @Override
    public String toString() {
        return "ClipBoardVO{" +
                "title='" + title + '\'' +
                ", price=" + price +
                ", imgUrl='" + imgUrl + '\'' +
                ", link='" + link + '\'' +
                ", id='" + productId + '\'' +
                '}';
    }
}
