/*
 * Serializable page of comments, holding the overall total, this page's number and the items on
 * it.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

public class CommentPageVO implements Serializable {
    public int totalCount, pageNo;
    public List<CommentItemVO> items;
}
