/*
 * Rating summary: a boxed rating that starts at 5.0, a rating count that starts at 0, and a total.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class RatingVO implements Serializable {
	public Float rating = 5.0F;
	public int ratingCount = 0;
	public int total;
}
