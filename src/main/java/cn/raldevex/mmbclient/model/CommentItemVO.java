/*
 * Serializable record of one comment: the author name, the comment text and its list of tag
 * entries.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

public class CommentItemVO implements Serializable {
    public String name;
    public String content;
    public List<OrderInfo> tags;
}
