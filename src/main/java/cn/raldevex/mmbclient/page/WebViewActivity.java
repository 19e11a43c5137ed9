package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * Opens the web page of the "loading_url" extra (PageNavigator.openWebPage).
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = new Bundle();
		bundle.putString("loading_url", getIntent().getStringExtra("loading_url"));
		FragmentNavigator.showWebPage(this, bundle);
	}
}
