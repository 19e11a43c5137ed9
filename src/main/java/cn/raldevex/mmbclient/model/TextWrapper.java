/*
 * Holds one public mutable text string, which the empty constructor leaves null.
 */
package cn.raldevex.mmbclient.model;

public class TextWrapper {

	public String text;
	
	public TextWrapper() {
		
	}
}
