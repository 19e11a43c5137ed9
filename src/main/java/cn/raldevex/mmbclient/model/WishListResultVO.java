/*
 * Result of a wish-list call: a public response code and a public message.
 */
package cn.raldevex.mmbclient.model;

public class WishListResultVO {
    public int          resCode;
    public String       message;

    @Override
    public String toString() {
        return "WishListsVO [rescode=" + resCode + ", msg=" + message + "]";
    }
}
