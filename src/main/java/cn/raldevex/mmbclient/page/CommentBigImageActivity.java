package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * Opens the comment photos with the "bundle" extra.
 */
public class CommentBigImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentNavigator.showDetailPage(this, getIntent().getBundleExtra("bundle"));
	}
}
