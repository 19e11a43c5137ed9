/*
 * Forwards the caller's "bundle" extra to fragment index 6, adding the title 客服资料 and hiding the
 * right icon and state area.
 */
package cn.raldevex.ichat.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.ichat.fragmentwork.FragmentSkipUtil;

public class SerIntroduceActivity extends IchatBaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gotoSerIntroduceFragment();
	}

	private void gotoSerIntroduceFragment() {
		//传递过来的参数
		Intent intent = getIntent();
		// With no intent, no fragment is opened at all.
		if(intent != null){
			Bundle bu = intent.getBundleExtra("bundle");
			// A missing extra is replaced by an empty bundle; an existing one has its TITLE and
			// SHOWRIGHT/SHOWSTATE keys overwritten.
			if(bu == null){
				bu = new Bundle();
			}
			bu.putString("TITLE", "客服资料");
			bu.putBoolean("SHOWRIGHT", false);
			bu.putBoolean("SHOWSTATE", false);
			FragmentSkipUtil.gotoFragment(this, 6,
					true, bu);
		}
	}
}
