/*
 * Serializable result extending SelfServiceRootVO. Its three strings default to empty rather than
 * null and resCode to 0; toString prints all four fields.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;

public class OpenRedPagVO extends SelfServiceRootVO implements Serializable{
	private static final long serialVersionUID = 1L;
	public String title = "";
	public String rule = "";
	public String price = "";
	public int resCode;
	@Override
	public String toString() {
		return "OpenRedPagVO [title=" + title + ", rule=" + rule + ", price="
				+ price + ", rescode=" + resCode + "]";
	}
}
