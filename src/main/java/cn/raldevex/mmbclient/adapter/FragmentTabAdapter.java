/*
 * Pager adapter over a fixed list of fragments. Position 0 is created through
 * FragmentPagerAdapter's own path; every other position is added to the container in its own
 * committed transaction. getItemPosition reports every page as changed. commitFragments removes
 * all listed fragments from the manager.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.ViewGroup;

import com.raldevex.android.support.v4.app.Fragment;
import com.raldevex.android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Iterator;

public class FragmentTabAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private FragmentManager fragmentManager;
	private ArrayList<Fragment> fragments;

	public FragmentTabAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	public void commitFragments() {
		if (fragments != null) {
			// All fragments are removed in one transaction. executePendingTransactions runs it
			// right away, so the removal is done when the method returns.
			FragmentTransaction ft = fragmentManager.beginTransaction();
			Iterator<Fragment> it = fragments.iterator();
			while (it.hasNext()) {
				ft.remove(it.next());
			}
			ft.commit();
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		if (fragments != null)
			count = fragments.size();
		return count;
	}

	@Override
	public Fragment getItem(int pos) {
		return (fragments != null ? fragments.get(pos) : null);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager treat every page as gone after notifyDataSetChanged,
		// so all pages are instantiated again.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int pos) {
		Object fm = null;
		try {
			// Only the first page goes through the superclass. Other pages are added directly by
			// container id, and any exception is printed and leaves null as the returned object.
			if (pos == 0) {
				fm = super.instantiateItem(container, pos);
			} else {
				Fragment fragment = fragments.get(pos);
				fm = fragment;
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.add(container.getId(), fragment);
				ft.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fm;
	}
}
