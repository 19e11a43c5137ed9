/*
 * Null check for a View: true exactly when the reference is null.
 */
package cn.raldevex.mmbclient.util;

import android.view.View;

public class ViewUtils {

	
	public static boolean isNull(View view){
		if(view == null){
			return true;
		}
		return false;
	}
}
