// Stand-in for the multi-column list library's (PinterestLikeAdapterView) OnItemClickListener.
package cn.raldevex.mmbclient.lib.internal;

import android.view.View;

public interface OnItemClickCallback {
	void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
}
