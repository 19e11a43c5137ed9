/*
 * Opens its page through FragmentNavigator.showFlashPriceDrop with no arguments. If AppState holds
 * hour-grab goods ids, it then hands their text form to AdvanceGrabHelper.removeGrabs.
 */
package cn.raldevex.mmbclient.page;

import android.os.Bundle;
import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.AdvanceGrabHelper;
import cn.raldevex.mmbclient.util.FragmentNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * 整点抢界面
 * 
 */
public class HourGrabActivity extends BaseActivity {
	
	private void setContentView() {
		// Casting null to Bundle picks which showFlashPriceDrop overload is called.
		FragmentNavigator.showFlashPriceDrop((FragmentActivity)this, (Bundle) null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView();
		
		// This runs after the page is set up. Only non-empty hourGrabGoodsIds text is passed to
		// removeGrabs.
		if (AppState.hourGrabGoodsIds != null && !TextUtils.isEmpty(AppState.hourGrabGoodsIds.toString())) {
			// The last argument is passed as a fixed 0.
			AdvanceGrabHelper.removeGrabs(this, AppState.hourGrabGoodsIds.toString(), 0);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
