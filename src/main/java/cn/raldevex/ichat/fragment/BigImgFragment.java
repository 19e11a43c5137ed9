/*
 * Shows one image full-screen: onCreate takes imgUrl from the arguments, onCreateView fills the
 * ImageView from it, and tapping the image calls onBackPressed on the host, which must be a
 * SystemMessageActivity. onResume and onPause call MobclickAgent's page start and end with the
 * same label.
 */
package cn.raldevex.ichat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.raldevex.ichat.R;
import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.ichat.util.FileUtil;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.ichat.util.loadingimg.ImgUtil;

import com.c.a.MobclickAgent;

public class BigImgFragment extends BaseFragment {

	/**
	 * Hides BaseFragment.mContext; this class uses this field, set from getActivity() in onCreate.
	 */
	Context mContext;
	private ImageView img;
	String  imgUrl;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();

		Bundle b = getArguments();

		if (b != null) {
			imgUrl = b.getString("imgUrl");
		}
		
		Logger.e("==BigImgFragment=imgUrl=======>" + imgUrl);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.view_bigimg, null);

		// Setting even a null listener makes the root clickable, so taps on empty areas stop here
		// instead of reaching views underneath.
		rootView.setOnClickListener(null);

		img = (ImageView) rootView.findViewById(R.id.img);
		
		if (StringUtil.isNotEmpty(imgUrl)) {
			// A non-empty imgUrl is read as a local file path.
			img.setImageBitmap(FileUtil.getBitMapFromFile(imgUrl));
		} else {
			ImgUtil.setImgCache(mContext, imgUrl, img);
		}

		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((SystemMessageActivity) mContext).onBackPressed();
			}
		});

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("放大图片界面");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("放大图片界面");
	}
}
