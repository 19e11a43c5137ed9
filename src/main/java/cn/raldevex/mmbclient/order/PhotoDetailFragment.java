/*
 * Reads the "url" argument in onCreate and inflates the photo layout. It hands that url to a new
 * ImageLoader that decodes at the screen's width and height, and tapping the image ends the host
 * activity.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.image.ImageLoader;

/**
 * 图册：全屏显示参数url的图片，点击图片关闭
 */
public class PhotoDetailFragment extends MenuFragment implements View.OnClickListener {
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments url stays null and is still passed to display.
		if (getArguments() != null) {
			url = getArguments().getString("url");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.photo_detail_layout, container, false);
		setupViews(rootView);
		ImageView photo = (ImageView) rootView.findViewById(R.id.photo_detail_image);
		photo.setOnClickListener(this);
		// A new loader is created on each view creation and must be initialised with the activity
		// before display is called.
		ImageLoader imageLoader = new ImageLoader();
		imageLoader.init(getActivity());
		// 按屏幕宽高解码
		imageLoader.display(url, photo, AppState.screenWidth, AppState.screenHeight, 0);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// getActivity is null once the fragment is detached, so a late tap does nothing.
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
}
