/*
 * Callback interface that receives a single string result.
 */
package cn.raldevex.mmbclient.view;

public interface StringCallback {

	void onResult(String code);
}
