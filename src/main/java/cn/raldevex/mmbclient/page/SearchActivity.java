package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.PageNavigator2;

/**
 * Opens the search page with the "bundle" extra (PageNavigator.openSearch).
 */
public class SearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageNavigator2.showBlankPage(getIntent().getBundleExtra("bundle"), this);
	}
}
