/*
 * Holds three label strings with a count and a total. The five-argument constructor sets all of
 * them, the no-argument one leaves the strings null and the numbers 0, and no setters exist.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class TripleLabelVO implements Serializable {

    private String first;
    private String second;
    private String third;
    private int count;

    private int total;
    
    public TripleLabelVO() {
    	super();
    }
    
    public TripleLabelVO(String first, String second, String third, int count, int total) {
    	this.first = first;
    	this.second = second;
    	this.third = third;
    	this.count = count;
    	this.total = total;
    }
    
    public int getCount() {
		return count;
	}

	public String getFirst() {
		return first;
	}

	public String getSecond() {
		return second;
	}

	public int getTotal() {
		return total;
	}

	public String getThird() {
        return third;
    }
	
	/**
	 * Joins the three labels with === and then ==, so labels a, b and c print as a===b==c; count
	 * and total are not shown.
	 */
	@Override
	public String toString() {
		return first + "===" + second + "==" + third;
	}
}
