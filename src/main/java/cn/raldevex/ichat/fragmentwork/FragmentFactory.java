/*
 * Creates fragments from the integer ids in FragmentId and adds them to the activity's layout
 * containers. initFragment builds the fragment through newFragment, adds it to the container named
 * by viewGroupId, and commits the transaction. Only fragments placed in the fragment_show
 * container through its own case are recorded in the shared static backStackFragment list.
 * FragmentSkipUtil.gotoFragment appends to that same list.
 */
package cn.raldevex.ichat.fragmentwork;

import android.os.Bundle;

import cn.raldevex.ichat.fragment.BaseFragment;
import cn.raldevex.ichat.fragment.BigImgFragment;
import cn.raldevex.ichat.fragment.HomeFragmentRight;
import cn.raldevex.ichat.fragment.OrderFragment;
import cn.raldevex.ichat.fragment.SerIntroduceFragment;
import cn.raldevex.ichat.fragment.WarnFragment;
import cn.raldevex.mmbclient.R;

import com.raldevex.android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentFactory {
	/**
	 * Process-wide list filled by initFragment and by FragmentSkipUtil.gotoFragment; nothing in
	 * this class removes entries from it.
	 */
	public static ArrayList<BaseFragment> backStackFragment = new ArrayList<BaseFragment>();
	public static BaseFragment initFragment(FragmentActivity fa,Bundle b,int viewGroupId,int fragmentId){
		BaseFragment frag = null;
		// A null activity returns null and begins no transaction.
		if(fa != null){
			FragmentTransaction fragmT = fa.getSupportFragmentManager().beginTransaction();
			
			// The fragment is built before the container is chosen; ids without a case in
			// newFragment give null here.
			frag = newFragment(fragmentId,b);
			
			switch(viewGroupId){
			case R.id.fragment_show:
				fragmT.add(R.id.fragment_show, frag);
				backStackFragment.add(frag);
				break;
			case R.id.fragment_show_right:
				fragmT.add(R.id.fragment_show_right, frag);
				break;
			// Unknown container ids still go to fragment_show but, unlike the case above, are not
			// recorded in backStackFragment.
			default:
				fragmT.add(R.id.fragment_show, frag);
				break;
			}
			
			// commit schedules the transaction, so the fragment is not attached yet when this
			// method returns.
			fragmT.commit();
		}
		return frag;
	}
	
	
	public static BaseFragment newFragment(int fragmentId,Bundle b){
		BaseFragment frag = null;
		// A null bundle is replaced so that every fragment built here gets non-null arguments.
		if(b==null){
			b = new Bundle();
		}
		// Ids with no case here, such as HOMEFRAGMENT (1), leave frag null.
		switch(fragmentId){
		case FragmentId.HOMEFRAGMENT_RIGHT:
			frag = new HomeFragmentRight();
			frag.setArguments(b);
			break;
		case FragmentId.ORDERFRAGMENT:
			frag = new OrderFragment();
			frag.setArguments(b);
			break;	
		case FragmentId.WARNFRAGMENT:
			frag = new WarnFragment();
			frag.setArguments(b);
			break;
		case FragmentId.BIGIMGFRAGMENT:
			frag = new BigImgFragment();
			frag.setArguments(b);
			break;	
		case FragmentId.SERINTRODUCEFRAGMENT:
			frag = new SerIntroduceFragment();
			frag.setArguments(b);
			break;		
		}
		return frag;
	}

	
	
}
