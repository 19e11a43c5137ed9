/*
 * Callback interface with a single method that receives a chosen string.
 */
package cn.raldevex.mmbclient.view;

public abstract interface TextCallback {
	
	public abstract void onTextChosen(String text);
}
