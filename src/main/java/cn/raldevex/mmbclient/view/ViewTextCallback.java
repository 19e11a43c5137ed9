/*
 * Callback interface told which View was selected together with its text.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

public interface ViewTextCallback {

	void onViewTextSelected(View view, String txt);
}
