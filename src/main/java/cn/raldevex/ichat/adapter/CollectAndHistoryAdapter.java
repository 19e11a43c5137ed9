/*
 * Serves a fixed list of fragments as ViewPager pages, one page per list entry in list order.
 * Reporting POSITION_NONE for every object makes the pager drop and rebuild all pages whenever the
 * data set changes.
 */
package cn.raldevex.ichat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.raldevex.ichat.fragment.BaseFragment;

import com.raldevex.android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CollectAndHistoryAdapter extends FragmentPagerAdapter {
	
	private Context mContext;
	private List<BaseFragment> fragments;
	
	public CollectAndHistoryAdapter(FragmentManager fm,Context context,List<BaseFragment> fragments) {
		super(fm);
		this.mContext= context;
		this.fragments = fragments;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the fragment's view is removed from the container; super is not called, so the base
		// adapter's detach of the fragment is skipped.
		container.removeView(((Fragment)object).getView());
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches an object when it is that fragment's root view.
		return view == ((Fragment)object).getView();
	}

}
