/*
 * Opens a fragment by id in the fragment_show container, building it through
 * FragmentFactory.newFragment and committing at once. When addToBack is true, the fragment is also
 * appended to FragmentFactory.backStackFragment, the list that initFragment fills.
 */
package cn.raldevex.ichat.fragmentwork;

import android.os.Bundle;

import cn.raldevex.ichat.fragment.BaseFragment;
import cn.raldevex.ichat.fragment.BigImgFragment;
import cn.raldevex.ichat.fragment.OrderFragment;
import cn.raldevex.ichat.fragment.SerIntroduceFragment;
import cn.raldevex.ichat.fragment.WarnFragment;
import cn.raldevex.mmbclient.R;

import com.raldevex.android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class FragmentSkipUtil {
	
	public static BaseFragment gotoFragment(FragmentActivity fa,int fragmentId,boolean addToBack,Bundle b){
		BaseFragment baseFragment = null;
		
		// A null activity, or an id of zero or below, returns null before any transaction is
		// begun.
		if(fa == null || fragmentId <= 0){
			return baseFragment;
		}
		if(b==null){
			b = new Bundle();
		}
		
		FragmentTransaction fragmT = fa.getSupportFragmentManager().beginTransaction();
		
		// HOMEFRAGMENT and HOMEFRAGMENT_RIGHT have no case here, so only ids 3 to 6 build a
		// fragment; each cast matches the class newFragment creates for that id.
		switch (fragmentId) {
		case FragmentId.ORDERFRAGMENT:
			
			baseFragment = (OrderFragment) FragmentFactory.newFragment(fragmentId, b);
			break;
		case FragmentId.WARNFRAGMENT:
			
			baseFragment = (WarnFragment) FragmentFactory.newFragment(fragmentId, b);
			break;
		case FragmentId.BIGIMGFRAGMENT:
			
			baseFragment = (BigImgFragment) FragmentFactory.newFragment(fragmentId, b);
			break;	
		case FragmentId.SERINTRODUCEFRAGMENT:
			
			baseFragment = (SerIntroduceFragment) FragmentFactory.newFragment(fragmentId, b);
			break;
		
		default:
			break;
		}

			
		// Both branches add to the same container; the flag only decides whether the fragment is
		// recorded in the shared list.
		if(addToBack){
			fragmT.add(R.id.fragment_show, baseFragment);
			FragmentFactory.backStackFragment.add(baseFragment);
		}else{
			fragmT.add(R.id.fragment_show, baseFragment);
		}
		
		fragmT.commit();
		
		return baseFragment;
	}
	
	
	
	
}
