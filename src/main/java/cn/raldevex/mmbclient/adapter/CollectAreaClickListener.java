/*
 * Makes a tap anywhere on a collected-goods row act like a tap on that row's check icon, so both
 * run the same listener.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.view.CheckableImageView;

/*
 * 选背对钮时点击整行的监听器
 */
class CollectAreaClickListener implements OnClickListener {
	final CollectListAdapter adapter;

	public CollectAreaClickListener(CollectListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		// The icon is looked up inside the clicked view on each tap; if the view has no such icon,
		// the tap is ignored.
		CheckableImageView check = (CheckableImageView) arg0.findViewById(R.id.i_shopping_check);
		if(null != check){
			check.performClick();
		}
	}
}
