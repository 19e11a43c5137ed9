/*
 * Groups purchase-history entries with a total count and a title.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BuyHistoryVO implements Serializable {
	public int total;
	public String title;
	public ArrayList<BuyHistoryItemVO> items;

}
