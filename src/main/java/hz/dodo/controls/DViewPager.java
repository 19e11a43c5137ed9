/*
 * A ViewPager whose pages are the given Views, sized w by h. The adapter reads childList on every
 * call. It adds a page's view to the container when the pager instantiates that page and removes
 * the view on destroy. It calls PageInitListener.onInitView each time a page is instantiated,
 * which can happen again for a page that was destroyed after scrolling away.
 */
package hz.dodo.controls;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <b>视图翻页</b></br></br>
 * 每页一个 View, 页面第一次显示时回调 PageInitListener
 */
public class DViewPager extends ViewPager {
	List<View> childList;
	PageInitListener listener;

	public DViewPager(Context ctx, PageInitListener listener, List<View> list, int w, int h) {
		super(ctx);
		this.listener = listener;
		this.childList = list;
		setLayoutParams(new ViewGroup.LayoutParams(w, h));
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return childList == null ? 0 : childList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}

			@Override
			public Object instantiateItem(View container, int position) {
				View v = childList.get(position);
				((ViewGroup) container).addView(v);
				if (DViewPager.this.listener != null) {
					DViewPager.this.listener.onInitView(v, position);
				}
				return v;
			}

			@Override
			public void destroyItem(View container, int position, Object obj) {
				((ViewGroup) container).removeView((View) obj);
			}
		});
	}

	public List<View> getChildList() {
		return childList;
	}
}
