/*
 * Callback interface told which View was selected.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

public interface ViewCallback {

	void onViewSelected(View view);
}
