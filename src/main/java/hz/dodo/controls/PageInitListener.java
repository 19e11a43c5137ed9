/*
 * Called by DViewPager with a page's view and index each time that page is instantiated.
 */
package hz.dodo.controls;

import android.view.View;

/**
 * <b>DViewPager 页面初始化回调</b>
 */
public interface PageInitListener {
	void onInitView(View view, int index);
}
