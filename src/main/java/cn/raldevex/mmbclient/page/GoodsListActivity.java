/*
 * Opens the goods list through FragmentNavigator.showStringPage with a Bundle built from intent
 * extras. It also relays every touch event to listeners registered on it. A caller-supplied
 * "bundle" extra becomes the base. Page, keyword and filterId are added only when they hold a
 * value.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.raldevex.mmbclient.util.FragmentNavigator;
import cn.raldevex.mmbclient.model.PageUrlVO;

import java.util.ArrayList;

/**
 * 商品列表页
 * 
 */
public class GoodsListActivity extends BaseActivity {
	/**
	 * 关键字
	 */
	private String keyword = "";
	/**
	 * 过滤器id
	 */
	private int filterId = -1;
	/**
	 * 对应url
	 */
	private PageUrlVO page;
	private Bundle mBundle = null;
	
	/**
	 * Listeners are called in registration order. A listener added twice is called twice, and one
	 * unregister call removes only its first occurrence.
	 */
	private ArrayList<TouchListener> onTouchListeners = new ArrayList<TouchListener>(10);

	private void setContentView() {
		if(mBundle == null)
			mBundle = new Bundle();
		
		if(page != null) 
			mBundle.putSerializable("page", page);
		if(!TextUtils.isEmpty(keyword)) 
			mBundle.putString("keyword", keyword);
		// filterId stays -1 without the extra. An extra of 0 or less is also skipped, so the
		// fragment then sees no filterId key.
		if(filterId > 0) 
			mBundle.putInt("filterId", filterId);
		
		FragmentNavigator.showStringPage(this, mBundle);
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onTouchListeners != null) {
        	for (TouchListener listener : onTouchListeners) {
        		listener.onTouchEvent(ev);
        	}
        }
        return super.dispatchTouchEvent(ev);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if(intent != null) {
			if(intent.hasExtra("page"))
				page = (PageUrlVO) intent.getSerializableExtra("page");
			if(intent.hasExtra("keyword")) 
				keyword = intent.getStringExtra("keyword");
			if(intent.hasExtra("filterId"))
				filterId = intent.getIntExtra("filterId", 0);
			if(intent.hasExtra("bundle"))
				mBundle  = intent.getBundleExtra("bundle");
		}
		
		setContentView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void registerMyOnTouchListener(TouchListener listener) {
        if (onTouchListeners != null)
            onTouchListeners.add(listener);
    }
	
    public void unregisterMyOnTouchListener(TouchListener listener) {
        if (onTouchListeners != null)
            onTouchListeners.remove(listener);
    }
}
