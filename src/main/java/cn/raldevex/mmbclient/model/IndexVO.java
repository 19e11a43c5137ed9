/*
 * Wraps a single int index behind a getter and a setter.
 */
package cn.raldevex.mmbclient.model;

public class IndexVO {
	
	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
}
