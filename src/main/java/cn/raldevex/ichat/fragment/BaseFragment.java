/*
 * Base for the app's fragments: onAttach keeps the host as an IchatBaseActivity and, if the host
 * also implements TitleStateListener, stores it as the title-bar target. onCreate then reads the
 * title and three visibility flags from the arguments and pushes them to that target. Subclasses
 * call super.onCreate first, so every fragment created with arguments re-applies these settings.
 */
package cn.raldevex.ichat.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.raldevex.ichat.activity.IchatBaseActivity;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.StringUtil;

import com.raldevex.android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

	/**
	 * Set in onAttach; onCreate falls back to getActivity() if it is still null.
	 */
	protected IchatBaseActivity mContext;
	public TitleStateListener titleStateListener;

	public interface TitleStateListener {
		public void setTitle(String title);

		public void showState(boolean isShow);
		
		public void showBack(boolean isShow);
		
		public void showRight(boolean isShow);
	}

	@Override
	public void onAttach(Activity activity) {
		mContext = (IchatBaseActivity) activity;
		super.onAttach(activity);
		
		try {
			// A host without the interface only prints the exception, so the listener stays null
			// and onCreate skips every title update.
			titleStateListener = (TitleStateListener) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (mContext == null) {
			mContext = (IchatBaseActivity) getActivity();
		}

		MmbUtil.getScreenWH(mContext);

		Bundle b = getArguments();

		// getArguments() must be non-null here. The flags below default to true, so a bundle
		// holding only TITLE shows state, back and right.
		String title = b.getString("TITLE");
		
		boolean showRight = b.getBoolean("SHOWRIGHT", true);
		boolean showBack = b.getBoolean("SHOWBACK", true);
		boolean showState = b.getBoolean("SHOWSTATE", true);

		if (titleStateListener != null) {
			// An empty or missing title leaves the host's current title unchanged.
			if (StringUtil.isNotEmpty(title)) {
				titleStateListener.setTitle(title);
			}
			
			titleStateListener.showState(showState);
			titleStateListener.showBack(showBack);
			titleStateListener.showRight(showRight);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
